package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;

import com.lenovo.lsf.lenovoid.LenovoIDApi;

/**
 * Stand-in for the account SDK's sign-out: the local account is signed out and, when asked, the
 * SDK's status broadcast (status "1", signed out) goes to this app.
 */
class LogoutHelper {
    static final String ACTION_STATUS = "com.lenovo.lsf.sdk.LENOVOUSER_STATUS";

    static void logout(Context context, String realm, boolean notify) {
        LenovoIDApi.logout(context);
        if (notify) {
            Intent intent = new Intent(ACTION_STATUS).putExtra("status", "1").setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STATUS).putExtra("status", "1"));
        }
    }
}
