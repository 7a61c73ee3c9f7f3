package com.alratec.thirdparty.ximalaya;

import android.app.Activity;
import android.os.Bundle;

import com.alratec.communication.sdk.Commander;
import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler;

/**
 * Binds the user's content service (Ximalaya) account: signs in with the service's SDK, then has
 * the cloud bind the signed-in account (its token) to the user; the listener hears the end.
 */
public class XimalaAuthManager {
    private final Activity mActivity;
    private final XimalaAuthListaner mListener;

    /** Hears how binding the account ended. */
    public interface XimalaAuthListaner {
        void onAuthonComplete(Bundle bun);

        void onAuthonError(XmlyException e);

        void onAuthonCancel();
    }

    private XimalaAuthManager(Activity activity, XimalaAuthListaner listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public static XimalaAuthManager getInstance(Activity activity, XimalaAuthListaner listener) {
        return new XimalaAuthManager(activity, listener);
    }

    /**
     * Starts the sign-in; the returned handler must get the screen's onActivityResult
     * (authorizeCallBack) for sign-ins that go through the service's own screen.
     */
    public XmlySsoHandler getHandlerAndstartXMAuth() {
        XmlySsoHandler handler = new XmlySsoHandler(mActivity);
        handler.authorize(new IXmlyAuthListener() {
            @Override
            public void onComplete(final Bundle bundle) {
                Commander.bindThirdPartyAccount("himalayan", bundle.getString("access_token"), bundle.getString("uid"),
                        (result, code) -> mActivity.runOnUiThread(() -> {
                            if (code == 0) {
                                mListener.onAuthonComplete(bundle);
                            } else {
                                mListener.onAuthonError(new XmlyException("bind failed: " + code));
                            }
                        }));
            }

            @Override
            public void onXmlyException(XmlyException e) {
                mListener.onAuthonError(e);
            }

            @Override
            public void onCancel() {
                mListener.onAuthonCancel();
            }
        });
        return handler;
    }
}
