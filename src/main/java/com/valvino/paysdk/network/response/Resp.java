/*
 * Base response: decodeData decrypts the raw data string through ApiEntryUtils, then calls the
 * formatBean hook that subclasses override to fill their own fields.
 */
package com.valvino.paysdk.network.response;

import android.text.TextUtils;

import com.valvino.paysdk.network.ApiEntryUtils;

public class Resp {
    public int httpCode;

    /**
     * Encrypted payload; only decodeData turns it into readable text.
     */
    public String data;

    public int result_code;
    public String msg;

    /**
     * Decrypted payload, read by the subclasses' formatBean.
     */
    protected String decodeData;

    public Resp() {

    }

    public boolean success() {
        // 2000 is the only result code treated as success.
        return result_code == 2000;
    }

    public void decodeData() {
        // With null or empty data, nothing is decrypted and formatBean is not called, so subclass
        // fields stay null.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        decodeData = ApiEntryUtils.decryptData(data);
        formatBean();
    }

    public void formatBean() {

    }


    @Override
    public String toString() {
        return "Resp{" +
                "httpCode=" + httpCode +
                ", result_code=" + result_code +
                ", msg='" + msg + '\'' +
                '}';
    }


    /**
     * Falls back to a message containing result_code when msg is null or empty.
     */
    public String getSafeMsg() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }

        return "错误信息解析异常:"+result_code;
    }
}
