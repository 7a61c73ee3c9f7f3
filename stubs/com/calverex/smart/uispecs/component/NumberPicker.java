package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the IoT platform's number wheel: Android's number picker. */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
