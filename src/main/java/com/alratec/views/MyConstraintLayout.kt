/*
 * Rounds the corners of everything this layout draws by clipping the canvas before its children
 * are drawn. The clip is rebuilt from the current width and height on each draw, so it follows
 * size changes.
 */
package com.alratec.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Clips its children to a rectangle with 12dp rounded corners.
 */
class MyConstraintLayout : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun dp2px(context: Context, dpVal: Int): Float {
        val scale: Float = context.resources.displayMetrics.density
        // The 0.5 is added to the float result, so 12dp at density 2.0 gives 24.5.
        return (dpVal * scale + 0.5f)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        val path = Path()
        val f = RectF()
        f.set(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(
            f, dp2px(context, 12), dp2px(context, 12),
            Path.Direction.CW
        )
        // The clip must be set before super.dispatchDraw draws the children, or they would not be
        // cut.
        canvas?.clipPath(path)
        super.dispatchDraw(canvas)
    }
}
