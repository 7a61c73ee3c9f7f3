/*
 * Replacement for SwipeMenuListView (com.baoyz.swipemenulistview), which Maven Central does not
 * serve; see SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

/** One button of a row's swipe menu: its width and its icon. */
public class SwipeMenuItem {
    private final Context context;
    private int width;
    private int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.icon = resId;
    }

    int getWidth() {
        return width;
    }

    int getIcon() {
        return icon;
    }
}
