package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity

/**
 * 前后台状态改变监听接口。
 */
interface OnApplicationStatusChangedListener {
    /**
     * 回到前台时触发。
     *
     * @param activity 触发回到前台的 Activity。
     */
    fun onForeground(activity: Activity)

    /**
     * 切换到后台时触发。
     *
     * @param activity 最后一个执行了 onStop 的 Activity。
     */
    fun onBackground(activity: Activity)
}
