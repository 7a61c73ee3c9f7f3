/*
 * Replacement for SwipeMenuListView (com.baoyz.swipemenulistview), which Maven Central does not
 * serve; see SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

/** The adapter of a SwipeMenuListView; each row may be swiped unless this says otherwise. */
public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
