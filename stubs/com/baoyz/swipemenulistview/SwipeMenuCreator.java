/*
 * Replacement for SwipeMenuListView (com.baoyz.swipemenulistview), which Maven Central does not
 * serve; see SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

/** Fills in the swipe menu of each row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
