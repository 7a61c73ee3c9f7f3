package com.calverex.smart.camera.uiview.adapter;

/** Stand-in for the IoT platform camera panel's list-row listener: what a row's control did, by the row's key. */
public interface OnItemOperateListener {
    void onSwitched(String key, boolean isChecked);

    void onChecked(String key, boolean isChecked);

    void onClick(String key);

    void onProgressChanged(String key, int progress);
}
