/*
 * Callback for a click on an item view, passing that view and its parentPosition.
 */
package com.alratec.base;

import android.view.View;

public interface OnExRvItemViewClickListener {
    void onItemViewClick(View view, int parentPosition);
}
