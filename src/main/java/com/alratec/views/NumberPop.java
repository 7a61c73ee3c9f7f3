package com.alratec.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lenovo.octopus.R;

/**
 * A popup with two hour pickers ("0时" ... "24时") for a start and an end hour, e.g. the quiet
 * hours of the messages. Confirm hands both labels to CallBack, cancel calls LeftCallBack; either
 * closes the popup.
 */
public class NumberPop extends PopupWindow {
    private static final String[] HOURS = new String[25];

    static {
        for (int i = 0; i < HOURS.length; i++) {
            HOURS[i] = i + "时";
        }
    }

    private final Context context;
    private final NumberPicker leftPicker;
    private final NumberPicker rightPicker;
    private CallBack callBack;
    private LeftCallBack leftCallBack;

    /** Gets the chosen start and end labels. */
    public interface CallBack {
        void callBack(String textLeft, String textRight);
    }

    /** Hears the cancel button. */
    public interface LeftCallBack {
        void callBack();
    }

    public NumberPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_number_utils, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View view = getContentView();
        leftPicker = (NumberPicker) view.findViewById(R.id.np_pop_left);
        rightPicker = (NumberPicker) view.findViewById(R.id.np_pop_right);
        for (NumberPicker picker : new NumberPicker[]{leftPicker, rightPicker}) {
            picker.setDisplayedValues(HOURS);
            picker.setMinValue(0);
            picker.setMaxValue(HOURS.length - 1);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftCallBack != null) {
                    leftCallBack.callBack();
                }
            }
        });
        view.findViewById(R.id.tv_pop_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.callBack(HOURS[leftPicker.getValue()], HOURS[rightPicker.getValue()]);
                }
            }
        });
    }

    /** Sets the listeners and the hours the pickers start at. */
    public void setData(CallBack callBack, int startHour, int endHour, LeftCallBack leftCallBack) {
        this.callBack = callBack;
        this.leftCallBack = leftCallBack;
        leftPicker.setValue(Math.max(0, Math.min(24, startHour)));
        rightPicker.setValue(Math.max(0, Math.min(24, endHour)));
    }

    /** Dims the screen behind the popup (1 = not dimmed). */
    public void backgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }
}
