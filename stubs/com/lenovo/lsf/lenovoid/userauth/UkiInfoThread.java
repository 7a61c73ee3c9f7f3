package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnUkiInfoListener;

/**
 * Stand-in for the account SDK's profile thread: Fetches the local account's profile and hands it
 * to the listener, on this thread.
 */
class UkiInfoThread extends Thread {
    private final Context context;
    private final String realm;
    private final OnUkiInfoListener listener;

    UkiInfoThread(UserAuthManager manager, Context context, String realm, OnUkiInfoListener listener) {
        this.context = context.getApplicationContext();
        this.realm = realm;
        this.listener = listener;
    }

    @Override
    public void run() {
        LenovoIDApi.getUkiInfo(context, listener, realm);
    }
}
