package com.orange.note.sdk;

import android.app.Activity;

/**
 * Holds the host app's listener for the notes module's screens.
 */
public final class OrangeSDKImpl {
    private static SimpleOrangeBizListener bizListener;

    private OrangeSDKImpl() {
    }

    public static SimpleOrangeBizListener getBizListener() {
        return bizListener;
    }

    public static void setBizListener(SimpleOrangeBizListener listener) {
        bizListener = listener;
    }

    /** A host listener that answers nothing unless the host overrides a call. */
    public static class SimpleOrangeBizListener implements OrangeSDK.OrangeBizListener {
        @Override
        public void getToken(Activity activity, OrangeSDK.Callback<String, Void> callback) {
        }

        @Override
        public void needVip(Activity activity, OrangeSDK.Callback<Boolean, Void> callback) {
        }

        @Override
        public void shareFile(Activity activity, String pdfPath, String wordPath, String name, int type) {
        }
    }
}
