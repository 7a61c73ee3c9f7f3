/*
 * Horizontal RecyclerView spacing. Every item gets space on both sides, except that the first
 * laid-out item uses left_margin on its left and the last adapter item uses right_margin on its
 * right.
 */
package com.alratec.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int left_margin;
    private int right_margin;

    public SpacesItemDecoration(int space, int left_margin, int right_margin) {
        this.space = space;
        this.left_margin = left_margin;
        this.right_margin = right_margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;

        int childCount = parent.getChildCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        int mItemCount = state.getItemCount();

        // With 3 items, space 8 and margins 16 and 24, the items get left/right offsets of 16/8,
        // 8/8 and 8/24. The first item is found by layout position and the last by adapter
        // position.
        if(parent.getChildLayoutPosition(view) == 0){
            outRect.left = left_margin;
        }
        // With zero items, mItemCount - 1 is -1, which equals NO_POSITION. This guard stops a
        // detached view from taking right_margin.
        if(mItemCount > 0){
            if(itemPosition == mItemCount - 1){
                outRect.right = right_margin;
            }
        }
    }
}
