/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve; see view/BasePickerView.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/** Sets up a TimePickerView. */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private OnTimeSelectChangeListener changeListener;
    private boolean[] type = {true, true, true, false, false, false};
    private boolean outSideCancelable = true;
    private int cancelColor;
    private int bgColor = Color.WHITE;
    private boolean isDialog;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute and second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** Whether the picker is shown in its own dialog. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, changeListener, type, cancelColor, bgColor, isDialog, outSideCancelable);
    }
}
