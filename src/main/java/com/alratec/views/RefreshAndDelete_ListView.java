package com.alratec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An XListView (pull to refresh, load more) whose rows are SwipeLayouts that slide open to show a
 * delete action. Touching the list closes any row left open except the one touched.
 */
public class RefreshAndDelete_ListView extends XListView {

    public RefreshAndDelete_ListView(Context context) {
        super(context);
    }

    public RefreshAndDelete_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshAndDelete_ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int touched = pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                if (i == touched) {
                    continue;
                }
                SwipeLayout swipeLayout = findSwipeLayout(getChildAt(i));
                if (swipeLayout != null && swipeLayout.isOpen()) {
                    swipeLayout.close();
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static SwipeLayout findSwipeLayout(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeLayout found = findSwipeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
