package com.alratec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides left to uncover its action view (e.g. "delete"). The first child is the
 * row, the second the action view laid out to its right. The listener hears when it starts to
 * open or close and when it is open or closed.
 */
public class SwipeLayout extends FrameLayout {
    private OnSwipeStateChangeListener listener;
    private String messageIntent;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean dragging;
    private final int touchSlop;

    /** Hears the sliding of one row. */
    public interface OnSwipeStateChangeListener {
        void onClose(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onStartOpen(SwipeLayout swipeLayout);
    }

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStateChangeListener(OnSwipeStateChangeListener listener) {
        this.listener = listener;
    }

    /** What opening the row is for (kept with the row). */
    public void setMessageIntent(String messageIntent) {
        this.messageIntent = messageIntent;
    }

    private int actionWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View action = getChildAt(1);
            int w = action.getMeasuredWidth();
            int width = right - left;
            action.layout(width, action.getTop(), width + w, action.getTop() + action.getMeasuredHeight());
        }
    }

    public boolean isOpen() {
        return getScrollX() > 0 && getScrollX() >= actionWidth();
    }

    public void open() {
        if (listener != null) {
            listener.onStartOpen(this);
        }
        scrollTo(actionWidth(), 0);
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void close() {
        if (getScrollX() == 0) {
            return;
        }
        if (listener != null) {
            listener.onStartClose(this);
        }
        scrollTo(0, 0);
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (startScroll - (ev.getX() - downX));
                scrollTo(Math.max(0, Math.min(actionWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging || getScrollX() != startScroll) {
                    if (getScrollX() > actionWidth() / 2) {
                        open();
                    } else {
                        if (listener != null && getScrollX() > 0) {
                            listener.onStartClose(this);
                        }
                        scrollTo(0, 0);
                        if (listener != null) {
                            listener.onClose(this);
                        }
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
