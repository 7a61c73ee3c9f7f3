package com.calverex.android.universal.base;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the mini-app container's plugin base: the mini app's context it serves. */
public class ThingBaseUniPlugin {
    private final TUNIContext uniContext;

    public ThingBaseUniPlugin(TUNIContext uniContext) {
        this.uniContext = uniContext;
    }

    public TUNIContext getUniContext() {
        return uniContext;
    }

    public Context getContext() {
        return uniContext == null ? null : uniContext.getContext();
    }

    public Activity getActivity() {
        return uniContext == null ? null : uniContext.getActivity();
    }

    public void onContainerDestroy() {
    }
}
