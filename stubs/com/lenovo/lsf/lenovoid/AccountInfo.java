package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's account description: the local account's id and name, or (as
 * the account query fills it) whether a phone number is bound, or an error code.
 */
public class AccountInfo {
    private String userId;
    private String userName;
    private String errorMessage;
    private boolean binded;
    private String phoneNumber;

    public AccountInfo() {
    }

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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
