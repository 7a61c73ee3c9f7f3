/*
 * RecyclerView decoration that puts the same bottom gap, mBottomSpace, under every item and leaves
 * the other offsets untouched.
 */
package com.alratec.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration  extends RecyclerView.ItemDecoration {

    private int mSpace;

    private int mBottomSpace;

    public SpaceItemDecoration(int space, int bottomSpace) {
        mSpace = space;
        mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        outRect.bottom = mBottomSpace;
    }
}
