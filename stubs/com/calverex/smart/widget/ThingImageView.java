package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Stand-in for the IoT platform's themed image view: a plain image view. */
public class ThingImageView extends AppCompatImageView {
    public ThingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
