/*
 * A TextView that acts as a two-state toggle. Each click flips mIsChecket, tells the listener the
 * new state and then redraws with the on or off text, colour and background. setChecket sets the
 * state from code without notifying the listener. The button starts in the off appearance.
 */
package com.alratec.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lenovo.octopus.R;

@SuppressLint("AppCompatCustomView")
public class StateButton extends TextView implements View.OnClickListener {
    boolean mIsChecket;
    private OnChangeListener onChangeListener;

    public StateButton(Context context) {
        super(context);
        initView(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The off appearance matches the default false value of mIsChecket.
        switchOffUI();
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    public void setOnCheckListener(OnChangeListener o) {
        onChangeListener = o;
    }

    public void setChecket(boolean checket) {
        // An unchanged value skips the redraw, and this path never calls the listener, unlike a
        // click.
        if (mIsChecket != checket) {
            mIsChecket = checket;
            if (mIsChecket) {
                switchOnUI();
            } else {
                switchOffUI();
            }
        }
    }

    @Override
    public void onClick(View v) {
        mIsChecket = !mIsChecket;
        // The listener runs before the redraw and receives the state that was just flipped.
        if (onChangeListener != null) {
            onChangeListener.stateChange(mIsChecket);
        }
        if (mIsChecket) {
            switchOnUI();
        } else {
            switchOffUI();
        }
    }

    private void switchOffUI() {
        setText("禁用");
        setTextColor(getResources().getColor(R.color.gray));
        setBackgroundDrawable(getResources().getDrawable(
                R.drawable.state_off));
    }

    private void switchOnUI() {
        setText("启用");
        setTextColor(getResources().getColor(R.color.white));
        setBackgroundDrawable(getResources().getDrawable(
                R.drawable.state_on));
    }


    /**
     * Receives the state after each user click, not after setChecket.
     */
    public interface OnChangeListener {
        void stateChange(boolean checked);
    }
}
