package com.alratec.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler that the user drags under a fixed centre mark to pick a value (the weight
 * rulers of the profile). The value is counted in marks: every ticksPerHigh-th mark is a long one
 * labelled with its whole unit (10 marks of 0.1 kg each make one labelled kilogram). The listener
 * hears each new value while dragging.
 */
public class SliderRuler extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable highDrawable;
    private Drawable shortDrawable;
    private Drawable highlightDrawable;
    private int gap = 1;
    private int ticksPerHigh = 10;
    private int maxValue;
    private int current;
    private float offset;
    private float lastX;
    private SliderChangedListener listener;

    /** Hears the value under the centre mark whenever it changes. */
    public interface SliderChangedListener {
        void OnChanged(int current);
    }

    public SliderRuler(Context context) {
        this(context, null);
    }

    public SliderRuler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the ruler up and puts value current under the centre mark.
     *
     * @param current      starting value, in marks (100 = 10.0 with 10 marks a unit)
     * @param high         long mark, drawn every ticksPerHigh marks
     * @param shortMark    the other marks
     * @param highlight    the fixed centre mark
     * @param gapDp        distance between two marks, in dp
     * @param textSizeSp   size of the unit labels under the long marks, in sp
     * @param ticksPerHigh marks per labelled unit
     * @param maxUnits     last labelled unit; the ruler ends at maxUnits * ticksPerHigh
     */
    public void reset(int current, Drawable high, Drawable shortMark, Drawable highlight, int gapDp,
            int textSizeSp, int ticksPerHigh, int maxUnits) {
        float density = getResources().getDisplayMetrics().density;
        this.highDrawable = high;
        this.shortDrawable = shortMark;
        this.highlightDrawable = highlight;
        this.gap = Math.max(1, (int) (gapDp * density));
        this.ticksPerHigh = Math.max(1, ticksPerHigh);
        this.maxValue = maxUnits * this.ticksPerHigh;
        textPaint.setTextSize(textSizeSp * getResources().getDisplayMetrics().scaledDensity);
        this.current = clamp(current);
        this.offset = this.current * gap;
        invalidate();
    }

    public void setSliderChangedListener(SliderChangedListener listener) {
        this.listener = listener;
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(maxValue, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the ruler left brings higher values under the centre mark.
                offset = Math.max(0, Math.min(maxValue * gap, offset + lastX - event.getX()));
                lastX = event.getX();
                setCurrent(Math.round(offset / gap));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest mark.
                offset = current * gap;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setCurrent(int value) {
        value = clamp(value);
        if (value != current) {
            current = value;
            if (listener != null) {
                listener.OnChanged(current);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highDrawable == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float centre = width / 2f;
        int markWidth = Math.max(2, gap / 4);
        int first = Math.max(0, (int) ((offset - centre) / gap) - 1);
        int last = Math.min(maxValue, (int) ((offset + centre) / gap) + 1);
        for (int i = first; i <= last; i++) {
            int x = (int) (centre + i * gap - offset);
            boolean high = i % ticksPerHigh == 0;
            Drawable mark = high ? highDrawable : shortDrawable;
            int markHeight = high ? height / 2 : height / 4;
            if (mark != null) {
                mark.setBounds(x - markWidth / 2, 0, x + markWidth / 2 + 1, markHeight);
                mark.draw(canvas);
            }
            if (high) {
                canvas.drawText(String.valueOf(i / ticksPerHigh), x, height - textPaint.descent(), textPaint);
            }
        }
        if (highlightDrawable != null) {
            int x = (int) centre;
            highlightDrawable.setBounds(x - markWidth, 0, x + markWidth, height * 2 / 3);
            highlightDrawable.draw(canvas);
        }
    }
}
