package com.alratec.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The icon of a message row (an image view in the message lists' layouts).
 */
public class RedTipImageView extends AppCompatImageView {

    public RedTipImageView(Context context) {
        super(context);
    }

    public RedTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
