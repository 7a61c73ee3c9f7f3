package com.lenovo.device.dolphin.sdk;

/** Stand-in for the Dolphin printer SDK's error: a code and a message. */
public class DolphinException extends Exception {
    private final int errorCode;

    public DolphinException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
