package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's service ticket: the ticket, or an error code when none was given.
 */
public class STInfo {
    private final String st;
    private final String errorCode;

    public STInfo(String st, String errorCode) {
        this.st = st;
        this.errorCode = errorCode;
    }

    /** Whether this holds a ticket. */
    public boolean isStinfo() {
        return st != null;
    }

    public String getSt() {
        return st;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
