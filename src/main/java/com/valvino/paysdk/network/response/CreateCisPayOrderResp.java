/*
 * Keeps the decrypted response data unchanged as the returnUrl string.
 */
package com.valvino.paysdk.network.response;

public class CreateCisPayOrderResp extends Resp {
    public String returnUrl;

    @Override
    public void formatBean() {
        returnUrl = decodeData;
    }
}
