package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the IoT platform's seek bar (not served here), on Android's: its progress moves in
 * steps, and it tells whether a move came from the user. No value popup is drawn.
 */
public class SeekBar extends android.widget.SeekBar {
    private int step = 1;

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
    }

    /** The bar's look (0 plain); one look here. */
    public void setProgressType(int type) {
    }

    public void setStep(int step) {
        this.step = Math.max(1, step);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromUser) {
                int snapped = getMin() + (progress - getMin()) / step * step;
                if (snapped != progress) {
                    setProgress(snapped);
                    return;
                }
                listener.onProgressChanged(SeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar bar) {
                listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar bar) {
                listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }
}
