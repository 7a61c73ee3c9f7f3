package com.jph.takephoto.model;

import android.app.Activity;

/**
 * Stand-in for the TakePhoto library's holder of the screen a pick runs from.
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
