/*
 * Touch listener that passes each event to a GestureDetector and turns its callbacks into two
 * hooks: onDoubleTap, and onSingleTap once a tap is confirmed not to begin a double tap.
 */
package com.calverex.smart.camera.floatwindow.view

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

abstract class OnDoubleTapListener(context: Context?) : View.OnTouchListener {
    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            this@OnDoubleTapListener.onDoubleTap()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleTap()
            return true
        }
    })

    abstract fun onDoubleTap()
    abstract fun onSingleTap()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Every event is consumed, so the view's own click handling never receives it.
        return true
    }
}
