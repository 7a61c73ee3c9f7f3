package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view of a business component's native implementation; an empty one shows no component.
 */
open class NativeCmpBaseContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var isEmptyView = false
}
