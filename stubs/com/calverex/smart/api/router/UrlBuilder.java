package com.calverex.smart.api.router;

import android.content.Context;

/** Stand-in for the IoT platform's page route (its pages are not served here). */
public class UrlBuilder {
    public final Context context;
    public final String target;

    public UrlBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }
}
