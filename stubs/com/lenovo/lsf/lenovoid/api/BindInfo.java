package com.lenovo.lsf.lenovoid.api;

/**
 * Stand-in for the account service's bound phone or mail of an account: the bound account and its
 * status ("1" bound).
 */
public class BindInfo {
    private final String account;
    private final String status;

    public BindInfo(String account, String status) {
        this.account = account;
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public String getStatus() {
        return status;
    }
}
