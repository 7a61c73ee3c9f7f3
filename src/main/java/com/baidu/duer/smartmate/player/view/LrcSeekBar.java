/*
 * Draws a custom seek bar: a rounded track inset by half the thumb width on each side,
 * secondary-progress and progress fills over it, and a scaled bitmap thumb centred on the progress
 * point. The paints and thumb bitmap are built once in the constructors, and the colours are set
 * on the first draw. All positions are recomputed from getWidth, getHeight and the current
 * progress on every draw.
 */
package com.baidu.duer.smartmate.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.baidu.duer.sdk.R;
import com.baidu.duer.smartmate.util.ColorParser;

public class LrcSeekBar extends SeekBar {

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint secondaryProgressPaint;

    private Paint thumbPaint;
    private Bitmap thumbBitmap;

    private boolean colorsInitialized = false;

    public LrcSeekBar(Context context) {
        super(context);
        initContext(context);
    }

    public LrcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public LrcSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        initPaints();
    }


    private void initPaints() {

        trackPaint = new Paint();
        trackPaint.setDither(true);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setDither(true);
        progressPaint.setAntiAlias(true);

        secondaryProgressPaint = new Paint();
        secondaryProgressPaint.setDither(true);
        secondaryProgressPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setDither(true);
        thumbPaint.setAntiAlias(true);

        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.du_player_volume_cursor);
        Matrix matrix = new Matrix();
        matrix.postScale(0.6f, 0.6f);
        // The cursor drawable is scaled to 60% once here; its width then sets the track inset in
        // onDraw.
        thumbBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        if (!colorsInitialized) {
            trackPaint.setColor(ColorParser.parseColor("#e9e9ea,255"));
            progressPaint.setColor(ColorParser.parseColor("#282832,255"));
            secondaryProgressPaint.setColor(ColorParser.parseColor("#282832,255"));
            colorsInitialized = true;
        }
        // Half the thumb width, so a thumb centred at either end of the track stays within the
        // view.
        int startX = thumbBitmap.getWidth() / 2;
        int endX = getWidth() - startX;
        int y = getHeight() / 2;
        // The track and fills are 6px tall, 3px above and below the vertical centre.
        int offsetY = 3;

        RectF bounds1 = new RectF(startX, y - offsetY, endX, y + offsetY);
        trackPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bounds1, 10, 10, trackPaint);

        // Skipped when max is zero to avoid dividing by zero; only the bare track is drawn then.
        if (getMax() != 0) {
            // Scales across the inset track from startX to endX. For example, with a 300px
            // view, startX 15 and progress 50 of 100, the fill ends at 150.
            int endSecondX = startX + getSecondaryProgress() * (endX - startX) / getMax();
            RectF bounds2 = new RectF(startX, y - offsetY, endSecondX, y + offsetY);
            // The secondary fill is drawn first so the progress fill covers it where they overlap.
            canvas.drawRoundRect(bounds2, 10, 10, secondaryProgressPaint);

            int endProgX = startX + getProgress() * (endX - startX) / getMax();
            RectF bounds3 = new RectF(startX, y - offsetY, endProgX, y + offsetY);
            canvas.drawRoundRect(bounds3, 10, 10, progressPaint);

            // Keep the thumb inside the view bounds
            int cursorX = startX + getProgress() * (endX - startX) / getMax();
            if (cursorX > endX) {
                cursorX = getWidth() - startX * 2;
            } else {
                // Shifts left by half the thumb width so the bitmap is centred on the progress
                // point. In the 300px example, cursorX 150 becomes 135, and a 30px thumb spans 135
                // to 165.
                cursorX = Math.max(cursorX - startX, 0);
            }
            // Centres the thumb vertically on the track.
            int cursorY = getHeight() / 2 - thumbBitmap.getHeight() / 2;
            canvas.drawBitmap(thumbBitmap, cursorX, cursorY, thumbPaint);
        }

    }
}
