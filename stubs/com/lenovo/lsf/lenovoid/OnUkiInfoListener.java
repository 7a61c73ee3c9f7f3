package com.lenovo.lsf.lenovoid;

/**
 * Stand-in for the account SDK's profile listener.
 */
public interface OnUkiInfoListener {
    void onUkiInfo(UkiInfo ukiInfo);
}
