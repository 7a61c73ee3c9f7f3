package com.alratec.views.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * One tag of a TagContainerLayout: a rounded label, with a "×" at its end when the container
 * shows crosses. A tap on the "×" is a cross click (its owner drops the tag), elsewhere a tag
 * click; a long press is a long click.
 */
@SuppressLint("AppCompatCustomView")
public class TagView extends TextView {
    private static final String CROSS = "  ×";

    /** Hears the taps on the tags; position is the tag's index in the container. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final int position;
    private final String tagText;
    private final boolean enableCross;
    private OnTagClickListener listener;
    private float downX;

    TagView(Context context, int position, String tagText, boolean enableCross) {
        super(context);
        this.position = position;
        this.tagText = tagText;
        this.enableCross = enableCross;
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF333333);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFEEEEEE);
        background.setStroke((int) density, 0xFFCCCCCC);
        background.setCornerRadius(14 * density);
        setBackground(background);
        setText(enableCross ? tagText + CROSS : tagText);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (isOnCross(downX)) {
                    listener.onTagCrossClick(TagView.this.position);
                } else {
                    listener.onTagClick(TagView.this.position, TagView.this.tagText);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(TagView.this.position, TagView.this.tagText);
                }
                return true;
            }
        });
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** True when x (in this view) falls on the "×" at the end of the tag. */
    boolean isOnCross(float x) {
        return enableCross && x >= getWidth() - getPaddingRight() - getPaint().measureText(CROSS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return super.onTouchEvent(event);
    }
}
