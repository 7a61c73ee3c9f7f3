package com.calverex.smart.multimedia.qrcode.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

/** An action offered on the capture screen: its icon (0 for none), its title and what it does. */
class ActionItem(val icon: Int, val title: String, val action: (BaseCaptureActivity) -> Unit)

/** The row of actions under the viewfinder, each an icon with or without its title. */
class ActionItemContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun bindActions(displayTitle: Boolean, items: List<ActionItem>) {
        removeAllViews()
        items.forEach { item ->
            val view = TextView(context)
            view.gravity = Gravity.CENTER
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
            view.text = if (displayTitle) item.title else ""
            view.contentDescription = item.title
            view.setOnClickListener { (context as? BaseCaptureActivity)?.let(item.action) }
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
