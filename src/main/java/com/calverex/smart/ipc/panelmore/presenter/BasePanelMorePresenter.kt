package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Base of the camera "more settings" presenters: the main-thread handler their model answers on,
 * and the screen's life, which stops the messages still queued when the screen goes.
 */
open class BasePanelMorePresenter(context: Context?) : Handler.Callback {

    protected val mHandler = Handler(Looper.getMainLooper(), this)

    override fun handleMessage(msg: Message): Boolean = false

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
    }
}
