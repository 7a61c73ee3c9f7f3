package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.AccountInfo;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.AccountDataStore;

/**
 * Stand-in for the account SDK's embedded sign-in, over the one local account of LenovoIDApi:
 * login state 2 signed in, 1 signed out; asking for a ticket signs the account in.
 */
class LocalUserAuth {
    static int getLoginState(Context context) {
        return LenovoIDApi.getStatus(context) == LOGIN_STATUS.ONLINE ? 2 : 1;
    }

    static String getAccount(Context context) {
        return LenovoIDApi.getUserName(context);
    }

    /** The user id stored for the signed-in account, if one was stored. */
    static String getCachedUserId(Context context) {
        String account = getAccount(context);
        return account == null ? null : AccountDataStore.get(context, "Userid", account);
    }

    /** "userid=ID&username=NAME" of the ticket's account, or "USS-C0203" for an unknown ticket. */
    static String getUserInfo(Context context, String st, String realm) {
        AccountInfo info = LenovoIDApi.getAccountInfo(context, st, realm);
        return info == null ? "USS-C0203" : "userid=" + info.getUserId() + "&username=" + info.getUserName();
    }

    static STInfo getStInfo(Context context, String realm, boolean relogin) {
        return new STInfo(LenovoIDApi.getStData(context, realm, relogin), null);
    }

    static void requestStInfo(Context context, String realm, OnSTInfoListener listener, boolean relogin, Bundle params) {
        listener.onFinished(getStInfo(context, realm, relogin));
    }
}
