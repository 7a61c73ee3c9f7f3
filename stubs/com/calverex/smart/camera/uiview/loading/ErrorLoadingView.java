package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera panel's loading view: a plain progress spinner. */
public class ErrorLoadingView extends android.widget.ProgressBar {
    public ErrorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
