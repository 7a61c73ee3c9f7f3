package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's listener asked for a profile picture (none is asked for here).
 */
public interface OnPhotoCallBackListener {
    void onPhotoCallBack(String path);
}
