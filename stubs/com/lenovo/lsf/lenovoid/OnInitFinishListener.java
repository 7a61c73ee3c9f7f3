package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's listener told when the SDK is ready.
 */
public interface OnInitFinishListener {
    void onInitFinish();
}
