package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's logout listener: told when the local account has signed out.
 */
public interface OnLogoutFinishListener {
    void onLogoutFinish();
}
