package com.alratec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * The number wheel of the scene condition pickers (temperature, humidity, PM value): a
 * NumberPicker whose number shows in the app's text colour and size.
 */
public class CustormNumberPicker extends NumberPicker {

    public CustormNumberPicker(Context context) {
        super(context);
    }

    public CustormNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            EditText text = (EditText) child;
            text.setTextColor(0xFF333333);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }
}
