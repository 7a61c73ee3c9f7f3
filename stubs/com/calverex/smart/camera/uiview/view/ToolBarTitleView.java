package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the camera panel's title-bar title: a plain text view. */
public class ToolBarTitleView extends androidx.appcompat.widget.AppCompatTextView {
    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
