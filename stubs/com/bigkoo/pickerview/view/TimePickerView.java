/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve; see BasePickerView.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A picker of a date and time; type tells which of year, month, day, hour, minute and second get a
 * wheel. It starts at the current time; the fields without a wheel keep it.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar time = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener selectListener,
            OnTimeSelectChangeListener changeListener, boolean[] type, int cancelColor, int bgColor,
            boolean isDialog, boolean outSideCancelable) {
        super(context, cancelColor, bgColor, isDialog, outSideCancelable);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                addFieldWheel(i);
            }
        }
    }

    private void addFieldWheel(int index) {
        final int field = FIELDS[index];
        int min = field == Calendar.YEAR ? 1900 : time.getActualMinimum(field);
        int max = field == Calendar.YEAR ? 2100 : time.getActualMaximum(field);
        String[] labels = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            // Months are counted from 0 in Calendar and shown from 1.
            labels[v - min] = String.valueOf(field == Calendar.MONTH ? v + 1 : v);
        }
        NumberPicker wheel = addWheel(labels, UNITS[index]);
        wheel.setValue(time.get(field) - min);
        final int offset = min;
        wheel.setOnValueChangedListener((p, oldVal, newVal) -> {
            time.set(field, newVal + offset);
            if (changeListener != null) {
                changeListener.onTimeSelectChanged(time.getTime());
            }
        });
    }

    @Override
    protected void returnData(View confirmButton) {
        if (selectListener != null) {
            selectListener.onTimeSelect(new Date(time.getTimeInMillis()), confirmButton);
        }
    }
}
