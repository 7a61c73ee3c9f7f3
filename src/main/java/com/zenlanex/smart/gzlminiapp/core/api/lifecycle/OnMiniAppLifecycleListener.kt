package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import com.calverex.android.universal.base.TUNIContext

/**
 * 小程序生命周期监听器。
 */
interface OnMiniAppLifecycleListener {
    /**
     * 小程序或其页面被销毁时触发。
     */
    fun onDestroy(ctx: TUNIContext?)
}
