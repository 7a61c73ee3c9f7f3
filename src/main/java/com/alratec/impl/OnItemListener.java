package com.alratec.impl;

/**
 * Hears a tap or a long press on a row of the history lists (row position and row type).
 */
public interface OnItemListener {
    void onItemClick(int position, int type);

    void onItemLongClick(int position, int type);
}
