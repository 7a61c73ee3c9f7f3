package com.alratec.impl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hears a tap or a long press on a row of a RecyclerView list (the city list); o is the row's
 * data item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
}
