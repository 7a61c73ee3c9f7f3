package com.huawei.hms.hmsscankit;

/** Stand-in for the HMS Scan Kit's listener told when the flashlight button should show. */
public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
