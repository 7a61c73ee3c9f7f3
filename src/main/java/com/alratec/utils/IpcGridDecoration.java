package com.alratec.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps around and between the cells of a grid (the scene cards).
 */
public class IpcGridDecoration extends RecyclerView.ItemDecoration {
    private int spacingPx;

    public IpcGridDecoration(Context context) {
        spacingPx = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the gap in pixels; returns this decoration. */
    public IpcGridDecoration setUniformSpacingPx(int px) {
        spacingPx = px;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = spacingPx - column * spacingPx / spanCount;
        outRect.right = (column + 1) * spacingPx / spanCount;
        outRect.top = position < spanCount ? spacingPx : 0;
        outRect.bottom = spacingPx;
    }
}
