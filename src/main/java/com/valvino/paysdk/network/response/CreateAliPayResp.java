/*
 * Keeps the decrypted response data unchanged as the formData string.
 */
package com.valvino.paysdk.network.response;

public class CreateAliPayResp extends Resp {
    public String formData;

    @Override
    public void formatBean() {
        formData = decodeData;
    }
}
