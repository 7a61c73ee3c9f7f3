/*
 * Reusable title bar that inflates its own layout of a back control, a title and an OK control,
 * and passes clicks on the two controls to whichever OnBackListener or OnOkListener was last
 * registered. After construction, callers show or hide each control, set the title and register
 * listeners. A click with no listener registered does nothing.
 */
package com.alratec.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;

/*
 *自定义view
 */
public class ActionBar extends FrameLayout {
    /**
     * Both listeners are read when a click happens, so they may be set, replaced or cleared with
     * null at any time after construction.
     */
    private OnOkListener mOnOkListener;
    private OnBackListener mOnbackListener;
    private View mBack;
    private View mOk;
    private TextView mTitle;

    public ActionBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this. The layout must be inflated into this view before the
     * child lookups, or findViewById returns null and attaching the click listeners below throws a
     * NullPointerException.
     */
    void initView(Context content) {
        View.inflate(content, R.layout.action_bar, this);
        // Full width and content height, for a bar created in code without layout params of its
        // own.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBack = findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.action_bar_title);
        mOk = findViewById(R.id.btn_ok);

        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnbackListener != null) {
                    mOnbackListener.onBack();
                }
            }
        });

        mOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOkListener != null) {
                    mOnOkListener.onOk();
                }
            }
        });
    }

    public void showBackButton() {
        mBack.setVisibility(VISIBLE);
    }

    public void hintBackButton() {
        mBack.setVisibility(GONE);
    }

    public void showOkButton() {
        mOk.setVisibility(VISIBLE);
    }

    public void hintOkButton() {
        mOk.setVisibility(GONE);
    }

    public void setmOnbackListener(OnBackListener mOnbackListener) {
        this.mOnbackListener = mOnbackListener;
    }

    public void setmOnOkListener(OnOkListener mOnOkListener) {
        this.mOnOkListener = mOnOkListener;
    }

    /**
     * A null title is ignored and keeps the current text, while an empty string clears it.
     */
    public void setTitle(String title) {
        if (title != null)
            this.mTitle.setText(title);
    }

    public  interface OnBackListener {
        void onBack();
    }

    public  interface OnOkListener {
        void onOk();
    }
}
