package com.alratec.views.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Hears the drag of a row in a reorderable list: when the user takes a row by its handle, and
 * where the row was dropped.
 */
public interface OnStartDragListener {
    /** The user took the row by its handle; the host starts the drag. */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    /** The dragged row was dropped at position. */
    void onFinishDrag(int position);
}
