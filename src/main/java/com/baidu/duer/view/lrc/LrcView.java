/*
 * Draws a lyric list as a centred block: the current line in one colour, with neighbouring lines
 * above and below it in another. A caller loads lines with setLrc and moves the highlight either
 * by time (seekTo, updateLineIndex) or by index (setCurrentIndex). When playing is true, drawing
 * the current line starts a timed line animation. That animation feeds progress, which slides an
 * over-wide current line sideways. When the line's time runs out, the animation advances
 * currentIndex and starts a short vertical scroll that slides every line up by one row.
 */
package com.baidu.duer.view.lrc;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.duer.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class LrcView extends View {

    /**
     * Shared by all drawing, so each draw method sets the colour it needs before it draws text.
     */
    private Paint paint;

    private int normalColor;
    private int currentColor;
    /**
     * Maps a line's elapsed fraction to progress. If it is null, progress stops updating but
     * redraws still happen.
     */
    private LrcInterpolator interpolator;

    private ArrayList<LrcLine> lines = new ArrayList<>();

    /**
     * Index into lines of the highlighted line. onDraw reads lines.get(currentIndex) without a
     * range check.
     */
    private int currentIndex;
    /**
     * Time the current line's animation is keyed to. drawCurrentLine increments it once after
     * starting an animation, so the start condition fails on later frames.
     */
    private long currentTime;
    /**
     * Timestamp of the last seek. While currentTime still equals it, the animation resumes
     * part-way through the line instead of from the line's start.
     */
    private long startTime;

    /**
     * Fraction of the current line already shown. drawCurrentLine uses it to decide how far to
     * slide an over-wide line left.
     */
    private float progress;

    /**
     * Vertical pixel offset added to every drawn line. It animates from one row height down to 0
     * after the index advances.
     */
    private int scrollOffset;
    private int lineHeight;

    private ValueAnimator scrollAnimator;
    private ValueAnimator lineAnimator;

    private int textSize;
    private int lineGap;
    private int contentWidth;
    private int contentHeight;
    private int maxDrawLines;

    /**
     * The code shown here never sets this to true, so a line animation starts only after a caller
     * makes it true.
     */
    private boolean playing = false;
    /**
     * 1 draws only the current line, 2 adds the lines before it, and any other value draws both
     * sides.
     */
    private int drawLrcCount = 3;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Row height uses the font's ascent-to-descent span. It is computed once here at the 14sp
        // text size, and lineGap separates rows.
        normalColor = getResources().getColor(R.color._aeaeb3);
        currentColor = getResources().getColor(R.color._282832);

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        paint.setTextSize(textSize);

        Paint.FontMetrics fr = paint.getFontMetrics();
        lineHeight = (int) Math.ceil(fr.descent - fr.ascent);
        lineGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                getResources().getDisplayMetrics());

        // No practical cap, so the number of side lines is limited only by the view height.
        maxDrawLines = Integer.MAX_VALUE;

        interpolator = new DefaultLrcInterpolator();
    }

    public void setLrc(List<LrcLine> newLines) {
        // Reset runs before the list is replaced, so any running line animation is cancelled and
        // the index returns to 0.
        reset();

        lines.clear();
        if(newLines==null||newLines.isEmpty()){
            // A null or empty list becomes a single placeholder line with zero times, so onDraw
            // always has a line at index 0.
            LrcLine noLrc=new LrcLine("无歌词，请欣赏",0L,0L);
            lines.add(noLrc);
        }else {
            lines.addAll(newLines);
        }
        invalidate();
    }

    public void setInterpolator(LrcInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void seekToCurrentTime(){
        seekTo(currentTime);
    }

    public void seekTo(long timestamp) {
        removeCallbacks(null);

        if (lineAnimator != null && lineAnimator.isRunning()) {
            lineAnimator.removeAllUpdateListeners();
            lineAnimator.removeAllListeners();
            lineAnimator.cancel();
        }
        playing = false;

        // Both fields take the seek time, which marks the next animation as a resume from
        // mid-line.
        currentTime = startTime = timestamp;

        // Searches only when the current line does not cover the timestamp. If no line covers it,
        // or currentIndex is out of range, the index stays as it was.
        if (currentIndex >= 0 && currentIndex < lines.size() && (timestamp < lines.get(currentIndex).startTime
                || timestamp >= lines.get(currentIndex).endTime)) {
            for (int i = 0; i < lines.size(); i++) {
                LrcLine line = lines.get(i);
                if (line.startTime <= timestamp && line.endTime > timestamp) {
                    currentIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * Picks the index purely from start times and never touches the animators. Example: starts 0,
     * 5000, 10000 with timeMs 2000 shift to 6000, which selects index 1.
     */
    public void updateLineIndex(long timeMs){
        if(lines==null||lines.size()==0)
            return;

        timeMs = timeMs + 4000;//向后偏移4秒，来提前将歌词滚动到当前
        for(int position = 0; position < lines.size(); position++ ) {
            LrcLine curr_line = lines.get(position);
            LrcLine next_line = null;
            if(position + 1 == lines.size()) next_line = null;
            else next_line = lines.get(position + 1);

            // The first match wins, so an earlier line keeps the index while the shifted time is
            // before the next line's start. The last line matches only when the time is strictly
            // after its start.
            if( (timeMs >= curr_line.startTime
                    && ( next_line != null && timeMs < next_line.startTime) ) || (timeMs>curr_line.startTime && next_line==null) ) {
                setCurrentIndex(position);
                break;
            }
        }
    }

    /**
     * Out-of-range indexes are ignored silently, so the highlight stays where it was.
     */
    public void setCurrentIndex(int index) {
        if (lines == null || index < 0 || index >= lines.size()) return;
        currentIndex = index;
        invalidate();
    }

    public void reset() {
        // seekTo may pick another index for time 0, but it is then forced back to 0.
        seekTo(0);
        currentIndex = 0;
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        // Without an exact size, the view falls back to the screen dimension, capped by the
        // parent's AT_MOST limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = getResources().getDisplayMetrics().widthPixels;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getResources().getDisplayMetrics().heightPixels;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);

        // Content sizes exclude padding and are what every draw method centres against.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lines == null || lines.isEmpty()) return ;

        LrcLine currentLine = lines.get(currentIndex);

        drawCurrentLine(canvas, currentLine);

        if(drawLrcCount==1){
            return;
        }

        // Counts how many rows fit in half the space left beside the centred current row. Example:
        // height 300, row 20, gap 10 gives 280 / 2 / 30 = 4.67, so 4 lines on each side.
        int lineCount = (int) ((contentHeight - lineHeight) / 2f / (lineHeight + lineGap));
        lineCount = Math.min(maxDrawLines, lineCount);

        for (int i = 1; i <= lineCount; i++) {
            if (currentIndex - i >= 0) {
                LrcLine lrcLine = lines.get(currentIndex - i);
                drawOtherLine(canvas,  -i,lrcLine);
            }

            // With a count of 2, the loop stops after the line above, so no lines below are drawn.
            if(drawLrcCount==2){
                break;
            }

            if (currentIndex + i < lines.size()) {
                LrcLine lrcLine = lines.get(currentIndex + i);
                drawOtherLine(canvas,  i,lrcLine);
            }
        }
    }

    public void setDrawLrcCount(int count){
        this.drawLrcCount=count;
        postInvalidate();
    }

    private void drawCurrentLine(Canvas canvas, LrcLine line) {
        String content = line.text;
        int contentWidth = (int) paint.measureText(content);
        int scrollContent = 0;
        if (contentWidth > this.contentWidth) {
            // Sliding starts only after progress passes half the view width as a fraction of the
            // text width. Example: text 800, view 400 starts at 0.25. At progress 0.5 the shift is
            // 800 * 0.25 = 200. At 1.0 it is clamped to 400, which puts the text's end at the
            // right edge.
            if (progress > this.contentWidth / 2f / contentWidth) {
                int temp = (int) (contentWidth * (progress - this.contentWidth / 2f / contentWidth));
                scrollContent = Math.min(temp, contentWidth - this.contentWidth);
            }
        }

        int startDrawX = (int) (this.contentWidth / 2f - contentWidth / 2f + getPaddingLeft());
        // Text wider than the view would centre at a negative x, so it is pinned to the left
        // padding and slid by scrollContent instead.
        startDrawX = Math.max(startDrawX, getPaddingLeft());

        // Drawing into a layer bounded by the content rectangle clips the sliding text to the
        // padded area.
        int checkPoint = canvas.saveLayer(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + this.contentWidth,
                getPaddingTop() + contentHeight, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        paint.setColor(currentColor);
        canvas.drawText(content, startDrawX - scrollContent, getPaddingTop() + contentHeight / 2f + lineHeight / 2f
                + scrollOffset, paint);

        paint.setShader(null);
        canvas.restoreToCount(checkPoint);
        if(playing) {
            // Starts an animation for the rest of the line. After a seek the remaining time is
            // measured from the seek point, otherwise from the line's start.
            if (currentTime == line.startTime || currentTime == startTime) {
                startLineAnimation(line.endTime - (currentTime == startTime ? currentTime : line.startTime));
                // Moves currentTime off the matching value so later frames don't restart the
                // animation.
                currentTime++;
            }
        }
    }

    private void drawOtherLine(Canvas canvas, int lineNo, LrcLine line) {
        paint.setColor(normalColor);

        String content = line.text;
        int contentWidth = (int) paint.measureText(content);
        if (contentWidth > this.contentWidth) {
            // Truncates by average character width. Example: 600px over 30 chars is 20px each, so
            // a 400px view keeps 20 chars.
            float temp = contentWidth * 1f / content.length(); // 单个文字宽
            content = content.substring(0, (int) (this.contentWidth / temp));
            contentWidth = this.contentWidth;
        }

        // Offsets by whole rows from the centre row. A negative lineNo puts the line above the
        // current one.
        float y = contentHeight / 2f + lineHeight / 2f + getPaddingTop() + lineNo * lineHeight + lineNo
                * lineGap;

        canvas.drawText(content, this.contentWidth / 2f - contentWidth / 2f + getPaddingLeft(), y + scrollOffset, paint);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startLineAnimation(long duration) {
        // A negative duration, such as a seek past the line's end, starts no animation.
        if (duration < 0) {
            return;
        }

        lineAnimator = ValueAnimator.ofInt(0, 100);
        lineAnimator.setDuration(duration);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator paramAnimator) {
            }

            @Override
            public void onAnimationRepeat(Animator anim) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Setting currentTime to the finished line's end lets the next draw chain straight
                // into the next line when its start time equals that end.
                currentTime = lines.get(currentIndex).endTime;
                currentIndex++;
                // After the last line the index stays clamped and playing stops. Otherwise
                // progress resets and the rows scroll up.
                if (currentIndex > lines.size() - 1) {
                    currentIndex = lines.size() - 1;
                    playing = false;
                } else {
                    progress = 0f;
                    startScrollAnimation();
                }

                // Redraws here only while the scroll has stopped, since a running scroll animator
                // already causes redraws.
                if (scrollAnimator != null && !scrollAnimator.isRunning()) {
                    invalidate();
                }
            }

            @Override
            public void onAnimationCancel(Animator paramAnimator) {

            }
        });

        float baseProgress = 0f;
        if (currentTime == startTime) {
            LrcLine line = lines.get(currentIndex);
            // Fraction of the line already elapsed at the seek. Example: a line from 1000 to 5000
            // sought at 3000 gives 0.5.
            baseProgress = (startTime - line.startTime) * 1f / (line.endTime - line.startTime);
        }

        final float baseProgress2 = baseProgress;
        lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (interpolator != null) {
                    float value = ((Integer) valueAnimator.getAnimatedValue()) / 100f;
                    // Spreads the animation over the remaining part of the line. With base 0.5 and
                    // value 0.5, the fraction is 0.75.
                    float fraction = baseProgress2 + (1f - baseProgress2) * value;
                    progress = interpolator.interpolate(lines.get(currentIndex), fraction);
                }

                invalidate();
            }
        });

        lineAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startScrollAnimation() {
        Paint.FontMetrics fr = paint.getFontMetrics();
        // Starts one row plus gap lower and eases back to 0, so the lines appear to slide up one
        // row.
        scrollAnimator = ValueAnimator.ofInt((int) Math.ceil(fr.descent - fr.ascent) + lineGap, 0);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator paramAnimator) {
                scrollOffset = (Integer) paramAnimator.getAnimatedValue();

                // Invalidates only when no line animation is running, because that animation's
                // updates already redraw the view.
                if (lineAnimator != null && !lineAnimator.isRunning()) {
                    invalidate();
                }
            }
        });
        scrollAnimator.start();
    }
}
