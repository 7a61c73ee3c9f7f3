// Stand-in for the GDT ad SDK: an ad error (code and message).
package com.qq.e.comm.util;

public class AdError {
    /** The code this stand-in reports: no ad to fill the request. */
    public static final int NO_FILL = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
