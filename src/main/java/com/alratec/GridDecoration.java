package com.alratec;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid list: space (in dp) between columns and rows, and half of
 * it along the outer edges.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private int spacePx;

    public GridDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Sets the gap in dp; returns this decoration. */
    public GridDecoration setSpace(int spaceDp) {
        spacePx = (int) (spaceDp * density + 0.5f);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = spacePx / 2;
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        outRect.left = half;
        outRect.right = half;
        outRect.bottom = half;
        outRect.top = half;
    }
}
