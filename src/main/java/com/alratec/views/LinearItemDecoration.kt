/*
 * Adds a gap between neighbouring RecyclerView items along one axis, horizontal or vertical. It
 * does this by giving every item except the last a trailing offset of space pixels. Leading edges
 * always get zero, so the list has no outer padding.
 */
package com.alratec.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alratec.utils.UIUtility

class LinearItemDecoration : RecyclerView.ItemDecoration{

    var space: Int = 0
    var horizontal:Boolean = false

    constructor(space:Int,isHorizontal: Boolean){
        horizontal = isHorizontal
        // Stored in pixels, e.g. 8dp becomes 24px at density 3; the no-argument constructor keeps
        // 0 and the vertical axis.
        this.space = UIUtility.dpToPx(space)
    }

    constructor():super()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        // With no adapter, the item count is taken as zero.
        val itemCount: Int = parent.adapter?.itemCount ?: 0
        if (horizontal){

            // A lone item is at position 0 and takes this branch, so it still gets a trailing gap.
            if (itemPosition==0){
                outRect.left = 0
                outRect.right = space
            }else if (itemPosition == itemCount - 1){
                // Only one side is set for each item; the other sides keep whatever the superclass
                // call left in outRect.
                outRect.right = 0
            }else{
                outRect.right = space
            }

        }else{
            if (itemPosition==0){
                outRect.top = 0
                outRect.bottom = space
            }else  if (itemPosition == itemCount - 1){
                outRect.bottom = 0
            }else{
                outRect.bottom = space
            }
        }

    }

}
