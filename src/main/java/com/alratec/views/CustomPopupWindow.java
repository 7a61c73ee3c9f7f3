package com.alratec.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup of a layout that opens at the bottom of the screen as soon as it is made; the owner
 * finds its parts with findViewByID and closes it with dismissWindow.
 */
public class CustomPopupWindow extends PopupWindow {
    /** How visible the activity behind an open popup stays. */
    private static final float DIM_ALPHA = 0.5f;
    private final View contentView;

    public CustomPopupWindow(Context context, int layoutId, int width, View parent) {
        super(LayoutInflater.from(context).inflate(layoutId, null), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView = getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public View findViewByID(int id) {
        return contentView.findViewById(id);
    }

    public void dismissWindow() {
        dismiss();
    }

    /**
     * Dims the activity behind the popup while popup shows and brings it back when popup is
     * dismissed.
     */
    public void setPopwindowState(PopupWindow popup, final Activity activity) {
        setWindowAlpha(activity, DIM_ALPHA);
        popup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
