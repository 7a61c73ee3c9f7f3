/*
 * Replacement for Android-PickerView (com.contrarywind:Android-PickerView, package
 * com.bigkoo.pickerview), which Maven Central does not serve. A picker is a row of NumberPicker
 * wheels under a cancel / confirm bar, held in a dialog when built with isDialog(true); confirming
 * reports the wheels' values to the builder's listener. The members are those the screens call.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/** The wheels, the button bar and the optional dialog shared by both pickers. */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    private final FrameLayout dialogContainer;
    private Dialog dialog;

    protected BasePickerView(Context context, int cancelColor, int bgColor, boolean isDialog, boolean outSideCancelable) {
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", cancelColor);
        TextView confirm = button("确定", 0xFF057DFF);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        content.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        content.addView(wheels);
        dialogContainer = new FrameLayout(context);
        dialogContainer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.setCancelable(outSideCancelable);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            dialog.setContentView(dialogContainer);
        }
    }

    /** Hands the wheels' values to the listener. */
    protected abstract void returnData(View confirmButton);

    /** The dialog the picker is shown in, or null when it was not built as a dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The layout holding the picker inside its dialog. */
    public ViewGroup getDialogContainerLayout() {
        return dialogContainer;
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(16);
        b.setTextColor(color == 0 ? Color.DKGRAY : color);
        int p = Math.round(12 * context.getResources().getDisplayMetrics().density);
        b.setPadding(p, p, p, p);
        return b;
    }

    /** Adds a wheel showing the labels, with unit as a caption after it when not empty. */
    protected NumberPicker addWheel(String[] labels, String unit) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) {
            wheel.setDisplayedValues(labels);
        }
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel);
        if (unit != null && !unit.isEmpty()) {
            TextView caption = new TextView(context);
            caption.setText(unit);
            wheels.addView(caption);
        }
        return wheel;
    }
}
