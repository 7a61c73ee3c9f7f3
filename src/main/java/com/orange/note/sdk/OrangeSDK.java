package com.orange.note.sdk;

import android.app.Activity;

/**
 * What the notes module asks of the app that hosts it: the host's sign-in token, a membership
 * purchase and sharing files, each answered through a callback.
 */
public interface OrangeSDK {
    /** One answer of the host app. */
    interface Callback<T, E> {
        void callback(T t);
    }

    /** The host app's side of the notes module. */
    interface OrangeBizListener {
        /** Hands the host's sign-in token to the callback. */
        void getToken(Activity activity, Callback<String, Void> callback);

        /** Offers membership; the callback says whether it was bought. */
        void needVip(Activity activity, Callback<Boolean, Void> callback);

        /** Shares a PDF or Word file under a name. */
        void shareFile(Activity activity, String pdfPath, String wordPath, String name, int type);
    }
}
