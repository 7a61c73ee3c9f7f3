package com.ximalaya.ting.android.opensdk.auth.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;

/**
 * Stand-in for the content service's account SDK sign-in: there is no outside service here, so
 * authorize signs in the one local account at once and hands its token, user id and nickname to
 * the listener.
 */
public class XmlySsoHandler {
    /** The local account of the content service. */
    public static final String LOCAL_UID = "xm-local-1";
    public static final String LOCAL_NICKNAME = "喜马拉雅用户";

    private final Activity activity;

    public XmlySsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(IXmlyAuthListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", "xm-token-" + LOCAL_UID);
        bundle.putString("uid", LOCAL_UID);
        bundle.putString("nickname", LOCAL_NICKNAME);
        listener.onComplete(bundle);
    }

    /** The sign-in screen's answer; the local sign-in has none. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
