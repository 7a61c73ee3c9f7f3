package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;

/**
 * Stand-in for the account SDK's sign-in through the account app. No such app is on this host;
 * were one there, it would hold the same local account, so each answer is the embedded one's.
 */
class ApkUserAuth {
    static int getLoginState(Context context) {
        return LocalUserAuth.getLoginState(context);
    }

    static String getAccount(Context context) {
        return LocalUserAuth.getAccount(context);
    }

    static String getUserId(Context context, String busiid, String deviceid) {
        String id = LocalUserAuth.getCachedUserId(context);
        return id != null ? id : UserIdRequest.request(context, busiid, deviceid).getUserId();
    }

    static STInfo getStInfo(Context context, String realm, boolean relogin, OnSTInfoListener listener, Bundle params) {
        STInfo info = LocalUserAuth.getStInfo(context, realm, relogin);
        if (listener != null) {
            listener.onFinished(info);
        }
        return info;
    }
}
