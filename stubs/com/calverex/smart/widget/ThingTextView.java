package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Stand-in for the IoT platform's themed text view: a plain text view. */
public class ThingTextView extends AppCompatTextView {
    public ThingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
