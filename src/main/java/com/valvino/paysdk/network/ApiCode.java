package com.valvino.paysdk.network;

import com.valvino.paysdk.network.response.Resp;

/**
 * Result codes of the pay API and the error responses the SDK makes itself (for example for
 * invalid request parameters).
 */
public class ApiCode {

    public static Resp generateErrorResp(int httpCode, int resultCode, String msg) {
        Resp resp = new Resp();
        resp.httpCode = httpCode;
        resp.result_code = resultCode;
        resp.msg = msg;
        return resp;
    }
}
