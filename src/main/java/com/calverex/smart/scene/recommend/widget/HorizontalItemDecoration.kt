package com.calverex.smart.scene.recommend.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.util.UIUtil

/** 12dp between cards in a row. */
class HorizontalItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = UIUtil.dp2px(context, 12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = space
    }
}
