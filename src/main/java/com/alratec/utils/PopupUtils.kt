package com.alratec.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alratec.communication.sdk3.response.HomeInfo
import com.alratec.ui3.adapter.device.SelectHomeAdapter

/**
 * Pops up the user's homes to pick one: under the anchor on phones, in the middle of the screen
 * on tablets. One popup at a time.
 */
class PopupUtils {

    private var popup: PopupWindow? = null

    /**
     * Shows [homes] (names, a mark on the current home); a tap closes the popup and tells
     * [onItem] the row, closing in any way tells [onDismiss]. [isTablet] centres the popup.
     */
    fun showHomeListAdaptive(
        activity: Activity,
        homes: List<HomeInfo>,
        anchor: TextView,
        onDismiss: () -> Unit,
        onItem: (Int) -> Unit,
        isTablet: Boolean
    ) {
        dismissPopup()
        val adapter = SelectHomeAdapter(activity, ArrayList(homes))
        val list = RecyclerView(activity).apply {
            layoutManager = MyLinearLayoutManager(activity)
            this.adapter = adapter
            setBackgroundColor(Color.WHITE)
        }
        val window = PopupWindow(
            list,
            if (isTablet) UIUtility.dpToPx(320) else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        window.setOnDismissListener {
            popup = null
            onDismiss()
        }
        adapter.setItemClickCallback { position ->
            window.dismiss()
            onItem(position)
        }
        popup = window
        if (isTablet) {
            window.showAtLocation(anchor.rootView, Gravity.CENTER, 0, 0)
        } else {
            window.showAsDropDown(anchor)
        }
    }

    fun dismissPopup() {
        popup?.dismiss()
        popup = null
    }
}
