package com.calverex.smart.uispecs.component.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the IoT platform's page title bar (not served here): back button, title and text
 * actions on the right, over a line; its setters chain.
 */
public class CommonToolbar extends LinearLayout {
    private final TextView title;

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (56 * getResources().getDisplayMetrics().density));
        setElevation(2);
        title = new TextView(context);
        title.setTextSize(18);
        title.setPadding(24, 0, 24, 0);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public CommonToolbar setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public CommonToolbar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public CommonToolbar setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public CommonToolbar hideTitleBarLine() {
        setElevation(0);
        return this;
    }

    public CommonToolbar addBackAction(View.OnClickListener listener) {
        ImageView back = new ImageView(getContext());
        back.setImageResource(ToolbarIcon.BACK.getResId());
        back.setContentDescription("返回");
        back.setOnClickListener(listener);
        addView(back, 0);
        return this;
    }

    /** A text action on the right, such as "save". */
    public TextView addRightTextAction(int resId, View.OnClickListener listener) {
        TextView action = new TextView(getContext());
        action.setText(resId);
        action.setPadding(24, 0, 24, 0);
        action.setOnClickListener(listener);
        addView(action);
        return action;
    }
}
