package com.calverex.smart.widget.common.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Stand-in for the IoT platform's common button: a plain button. */
public class ThingCommonButton extends AppCompatButton {
    public ThingCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
