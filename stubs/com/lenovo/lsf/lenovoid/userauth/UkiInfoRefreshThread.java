package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.OnUkiInfoListener;

/**
 * Stand-in for the account SDK's profile refresh thread: fetches the local account's profile
 * again, as UkiInfoThread does.
 */
class UkiInfoRefreshThread extends UkiInfoThread {
    UkiInfoRefreshThread(UserAuthManager manager, Context context, String realm, OnUkiInfoListener listener) {
        super(manager, context, realm, listener);
    }
}
