package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera panel's round progress bar: a plain progress bar. */
public class CircularProgressBar extends android.widget.ProgressBar {
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
