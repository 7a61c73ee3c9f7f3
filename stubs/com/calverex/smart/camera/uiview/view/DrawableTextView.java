package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera panel's text with an icon: a plain text view. */
public class DrawableTextView extends androidx.appcompat.widget.AppCompatTextView {
    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
