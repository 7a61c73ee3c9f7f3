package com.lenovo.lsf.lenovoid.api;

/**
 * Stand-in for the account service's answer about an account: its name and user id, whether the
 * name is verified, its bound phone, or an error code.
 */
public class AccountResult {
    private final String accountName;
    private final String userId;
    private final boolean verified;
    private final BindInfo bindInfo;
    private final String errorCode;

    public AccountResult(String accountName, String userId, boolean verified, BindInfo bindInfo, String errorCode) {
        this.accountName = accountName;
        this.userId = userId;
        this.verified = verified;
        this.bindInfo = bindInfo;
        this.errorCode = errorCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isVerified() {
        return verified;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
