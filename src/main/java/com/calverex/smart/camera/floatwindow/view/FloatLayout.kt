/*
 * Draggable overlay window that shows content at a fixed aspect ratio, first sized to half the
 * screen width and placed at the bottom right. It is shown with addToWindow and hidden with
 * removeFromWindow. Touches are taken from children once a move passes touch slop; onTouchEvent
 * then moves the window to follow the finger inside padded screen bounds, and on release snaps it
 * to the nearer side when isAdsorption is set. setZoom switches between half width and full width,
 * and restores the vertical shift that the bounds forced when the window grew.
 */
package com.calverex.smart.camera.floatwindow.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import com.calverex.smart.camera.floatwindow.R
import com.calverex.smart.camera.utils.chaos.DensityUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
class FloatLayout(context: Context, private var aspectRatio: Float)
    : FrameLayout(context)
{

    private var mStatusBarHeight = 0
    private var mWindowManager: WindowManager? = null
    private var mParams: WindowManager.LayoutParams? = null
    private var lastY = 0
    private var mScreenHeight = 0
    private var mScreenWidth = 0
    private val mPaddingHorizontal = DensityUtil.dip2px(15.0f)
    private val mPaddingVertical = DensityUtil.dip2px(60.0f)
    private var mDownX = 0
    private var mDownY = 0
    private var mDownRawX = 0
    private var mDownRawY = 0
    private var centerX = 0
    private var centerY = 0
    /**
     * Last size passed to setZoom: 2 means full width, and any other value means half width.
     */
    private var windowSize = 1
    /**
     * Side the window snaps to: 1 is left, 0 is right; setZoom keeps the old value when the centre
     * is exactly mid-screen.
     */
    private var location = 0
    var isAdsorption = true
    private var smallRect = FloatArray(2)
    private var bigRect = FloatArray(2)
    /**
     * How far setZoom had to move the window when it grew to size 2; this is added back when it
     * shrinks to size 1.
     */
    private var distanceY = 0


    init {
        setBackgroundColor(Color.BLACK)

        // Non-positive ratios fall back to 16:9, so heights computed as width / aspectRatio stay
        // finite.
        aspectRatio = if (aspectRatio > 0) aspectRatio else 16f / 9f

        initWindow()
    }


    /**
     * 自动靠近左或者右
     */
    private fun adsorptionViewLayout() {
        if (!isAdsorption) return
        if (mParams == null) return

        val l = mParams!!.x

        centerX = l + mParams!!.width / 2
        centerY = mParams!!.y + mParams!!.height / 2
        // Example: on a 1080 px screen, a 450 px window at x 400 has its centre at 625, past 540,
        // so it moves to the right edge at 1080 - 450 - padding.
        if (centerX < mScreenWidth / 2) {
            /*吸附到左边*/
            mParams!!.x = mPaddingHorizontal
            location = 1
        } else {
            /*吸附到右边*/
            mParams!!.x = mScreenWidth - mParams!!.width - mPaddingHorizontal
            location = 0
        }
        if (mWindowManager != null)
            mWindowManager!!.updateViewLayout(this, mParams)
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    private fun getStatusBarHeight(context: Context): Int {
        // Looked up by name in the android package; id 0 means the resource was not found, and the
        // height stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    private fun initWindow() {

        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        mParams = WindowManager.LayoutParams()
        mParams?.apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            windowAnimations = R.style.FloatWindowAnimation
            gravity = Gravity.START or Gravity.TOP
        }

        mStatusBarHeight = getStatusBarHeight(context)

        val displayMetrics = DisplayMetrics()
        // getRealMetrics includes the system bars, so these are the full display sizes.
        mWindowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
        mScreenWidth = displayMetrics.widthPixels
        mScreenHeight = displayMetrics.heightPixels

        // Example: a width of 1080 and padding of 45 give 1080/2 - 90 = 450, and a height of 450 /
        // (16/9) = 253.
        val width = mScreenWidth / 2 - mPaddingHorizontal * 2
        val height = (width / aspectRatio).toInt()
        mParams?.apply {
            this.width = width
            this.height = height

            x = mScreenWidth - width - mPaddingHorizontal

            // This equals the largest y that updateViewLayout and setZoom allow, so the window
            // starts at its lowest allowed position.
            y = (mScreenHeight - mStatusBarHeight - height - mPaddingVertical)

        }
    }

    private fun updateViewLayout(inX: Int, inY: Int) {
        val params = mParams ?: return
        var x = inX
        var y = inY
        // Skipped when no metrics were read, which leaves the position unclamped.
        if (mScreenWidth > 0) {
            x = max(mPaddingHorizontal, x)
            x = min(mScreenWidth - mPaddingHorizontal - params.width, x)
        }

        if (mScreenHeight > 0) {
            // The top limit is mPaddingVertical minus the status bar height, and the bottom limit
            // keeps the window mPaddingVertical above the bottom of the screen less the status
            // bar.
            y = max(mPaddingVertical - mStatusBarHeight, y)
            y = min(mScreenHeight - mStatusBarHeight - mPaddingVertical - params.height, y)
        }
        params.x = x
        params.y = y
        mWindowManager?.updateViewLayout(this, params)

    }


    /**
     * Returns true only when the view was not yet attached and addView did not throw; an exception
     * is swallowed and reported as false.
     */
    fun addToWindow(): Boolean {
        if (mWindowManager != null && !isAttachedToWindow) {
            try {
                mWindowManager?.addView(this, mParams)
                return true
            } catch (e: Exception) {

            }
        }
        return false
    }

    /**
     * Down events are never intercepted, so children still get taps; once a move passes touch slop
     * on either axis, the rest of the gesture goes to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var isIntercept = false

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownRawX = ev.rawX.toInt()
                mDownRawY = ev.rawY.toInt()

                mDownX = ev.x.toInt()
                // These store the finger offset inside the window, which onTouchEvent subtracts
                // from the raw position to get the window's top-left corner.
                mDownY = ev.y.toInt() + getStatusBarHeight(context)
            }
            MotionEvent.ACTION_MOVE -> {

                val dx = abs(ev.rawX - mDownRawX)
                val dy = abs(ev.rawY - mDownRawY)

                if (dx > ViewConfiguration.get(context).scaledTouchSlop
                    || dy > ViewConfiguration.get(context).scaledTouchSlop
                ) {
                    isIntercept = true
                }
            }
            else -> {

            }
        }
        return isIntercept
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {

                val ex = event.rawX.toInt()
                val ey = event.rawY.toInt()
                // Each move places the window so the grabbed point stays under the finger, within
                // the bounds set by updateViewLayout.
                updateViewLayout(ex - mDownX, ey - mDownY)
            }
            MotionEvent.ACTION_UP -> {
                // Snapping to a side happens only on release, not during the drag.
                adsorptionViewLayout()
            }
        }
        return super.onTouchEvent(event)
    }


    /**
     * Returns true only if the view was attached and has been removed.
     */
    fun removeFromWindow(): Boolean {
        if (mWindowManager != null && isAttachedToWindow) {
            mWindowManager?.removeViewImmediate(this)
            return true
        }
        return false
    }

    fun setZoom(size: Int) {
        val params = mParams ?: return

        val l = params.x
        centerX = l + params.width / 2
        centerY = params.y + params.height / 2

        // y is saved before resizing so the shift caused by the bounds can be measured.
        lastY = params.y

        if (centerX == mScreenWidth / 2) {
            // centered: keep the current side
        } else if (centerX < mScreenWidth / 2) {
            location = 1
        } else {/*吸附到右边*/
            location = 0
        }

        val width = if (size == 2) (mScreenWidth - mPaddingHorizontal * 2)
        else (mScreenWidth / 2 - mPaddingHorizontal * 2)

        val height = (width / aspectRatio).toInt()

        windowSize = size
        params.width = width
        params.height = height
        params.x = max(mPaddingHorizontal, l)
        params.x = min(mScreenWidth - mPaddingHorizontal - params.width, params.x)
        params.y = max(mPaddingVertical - mStatusBarHeight, params.y)
        params.y = min(mScreenHeight - mStatusBarHeight - mPaddingVertical - params.height, params.y)

        val y = params.y

        // Example: at y 1800, growing to a size whose largest allowed y is 1500 clamps y to 1500,
        // so distanceY is 300, and the next shrink to size 1 adds the 300 back.
        if (size == 2) {
            distanceY = abs(lastY - y)
        }

        // The shift is restored only when shrinking to size 1, then cleared so it applies once.
        if (distanceY > 1 && size == 1) {
            params.y = y + distanceY
            distanceY = 0
        }

        // After resizing, x snaps to the side recorded above and replaces the clamped x.
        if (isAdsorption) {
            if (location == 1) {
                params.x = mPaddingHorizontal
            } else {
                params.x = mScreenWidth - params.width - mPaddingHorizontal
            }
        }

        // Size and position are applied in a single layout update.
        mWindowManager?.updateViewLayout(this, params)
    }

}
