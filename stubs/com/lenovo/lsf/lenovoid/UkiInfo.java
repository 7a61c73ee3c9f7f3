package com.lenovo.lsf.lenovoid;

import android.graphics.Bitmap;

/**
 * Stand-in for the account SDK's profile: alias, picture, and an error code (empty on success).
 */
public class UkiInfo {
    private final String alias;
    private final Bitmap avatar;
    private final String errorcode;

    public UkiInfo(String alias, Bitmap avatar, String errorcode) {
        this.alias = alias;
        this.avatar = avatar;
        this.errorcode = errorcode;
    }

    public String getAlias() {
        return alias;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public String getErrorcode() {
        return errorcode;
    }
}
