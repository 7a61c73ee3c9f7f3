package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's account description: the local account's id and name.
 */
public class AccountInfo {
    private final String userId;
    private final String userName;

    public AccountInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
