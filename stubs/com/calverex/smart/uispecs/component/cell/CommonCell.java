package com.calverex.smart.uispecs.component.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the IoT platform's list cell (not served here): an icon, a title with a caption
 * under it, an info area (a custom view) and an arrow, in one row.
 */
public class CommonCell extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView caption;
    private final FrameLayout info;
    private final ImageView arrow;

    public CommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        addView(icon, new LayoutParams(pad * 2, pad * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad / 2, 0, pad / 2, 0);
        title = new TextView(context);
        title.setTextSize(16);
        caption = new TextView(context);
        caption.setVisibility(GONE);
        texts.addView(title);
        texts.addView(caption);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        info = new FrameLayout(context);
        addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrow = new ImageView(context);
        arrow.setVisibility(GONE);
        addView(arrow, new LayoutParams(pad * 3 / 2, pad * 3 / 2));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public TextView getTitleView() {
        return title;
    }

    public void setCaption(CharSequence text) {
        caption.setText(text);
        caption.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setShowIcon(boolean show) {
        icon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowArrow(boolean show) {
        arrow.setVisibility(show ? VISIBLE : GONE);
    }

    public void setArrowImage(int resId) {
        arrow.setImageResource(resId);
        arrow.setImageTintList(null);
    }

    public void setArrowImage(int resId, int tint) {
        arrow.setImageResource(resId);
        arrow.setImageTintList(ColorStateList.valueOf(tint));
    }

    /** How the info area shows; 4 is a custom view (the only kind used here). */
    public void setInfoType(int type) {
        info.setVisibility(type == 4 ? VISIBLE : GONE);
    }

    public void setInfoCustomView(View view) {
        info.removeAllViews();
        info.addView(view);
    }
}
