/*
 * Draws a seek bar as flat rectangles instead of the platform drawable: a full-size background,
 * then a secondary-progress bar and a progress bar whose widths scale with the view width. Colours
 * are set on the first draw. Touches are refused, so the bar only reflects progress set in code.
 */
package com.baidu.duer.smartmate.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.baidu.duer.sdk.R;

public class BaseSeekBar extends SeekBar {
    private Context context;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint secondaryProgressPaint;
    private boolean colorsInitialized = false;

    public BaseSeekBar(Context context) {
        super(context);
        initContext(context);
    }

    public BaseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public BaseSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setDither(true);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setDither(true);
        progressPaint.setAntiAlias(true);

        secondaryProgressPaint = new Paint();
        secondaryProgressPaint.setDither(true);
        secondaryProgressPaint.setAntiAlias(true);

    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        // Colours are applied once, on the first draw. The background and secondary layers are
        // transparent, so only the progress bar shows.
        if (!colorsInitialized) {
            backgroundPaint.setColor(Color.TRANSPARENT);
            progressPaint.setColor(getResources().getColor(R.color.def_bar_title_color));
            secondaryProgressPaint.setColor(Color.TRANSPARENT);
            colorsInitialized = true;
        }

        Rect bounds1 = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(bounds1, backgroundPaint);
        // A max of zero would divide by zero, so in that case only the background is drawn.
        if (getMax() != 0) {
            if (getSecondaryProgress() != 0) {
                Rect bounds2 = new Rect(0, 0, getSecondaryProgress() * getWidth() / getMax(), getHeight());
                canvas.drawRect(bounds2, secondaryProgressPaint);
            }
            // The width is progress scaled to the view: with width 200, max 100 and progress 25,
            // the bar spans 0 to 50. Multiplying before dividing keeps the integer division from
            // truncating to zero.
            Rect bounds3 = new Rect(0, 0, getProgress() * getWidth() / getMax(), getHeight());
            canvas.drawRect(bounds3, progressPaint);
        }

    }

    // Display only: touch input is ignored.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }



}
