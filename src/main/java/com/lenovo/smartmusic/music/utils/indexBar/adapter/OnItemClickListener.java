/*
 * Reports taps and long presses on a list item with its parent, view, data and position.
 */
package com.lenovo.smartmusic.music.utils.indexBar.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * item 点击监听
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
}
