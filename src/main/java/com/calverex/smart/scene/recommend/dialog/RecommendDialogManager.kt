/*
 * Loads device-triggered scene recommendations on a background coroutine scope and, when the
 * caller's listener allows it, shows them in RecommendDialogFragment. loadRecommendData runs the
 * device recommendation use case with the relation id, device id and 3, then passes the listener
 * an IShowDialog whose show() opens the dialog with the result data. matchScene runs a separate
 * match use case and discards its result. getInstance supplies a shared instance, and onDestroy
 * clears it and cancels the scope.
 */
package com.calverex.smart.scene.recommend.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IShowDialog
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.Serializable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RecommendDialogManager {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.IO keeps
     * the loading work off the main thread.
     */
    private val scope by lazy {
        CoroutineScope(
            SupervisorJob() + Dispatchers.IO + CoroutineName(
                "RecommendDialogManager"
            )
        )
    }

    companion object {
        private var mManager: RecommendDialogManager? = null
        /**
         * This creates an instance on the first call, and again after onDestroy has cleared the
         * previous one.
         */
        fun getInstance(): RecommendDialogManager {
            if (mManager == null) {
                mManager = RecommendDialogManager()
            }
            return mManager!!
        }
    }

    /**
     * This Hilt entry point exposes the device recommendation use case from the singleton
     * component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeviceRecommendListUseCase {
        fun LoadDeviceRecommendListUseCase(): LoadDeviceRecommendListUseCase
    }

    fun getDeviceRecommendListUseCase(context: Context): LoadDeviceRecommendListUseCase {
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(
                context,
                DeviceRecommendListUseCase::class.java
            )
        // Each call builds a new use case object.
        return com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RecommendMatchTwoUserCase {
        fun LoadRecommendMatchTwoUseCase(): LoadRecommendMatchTwoUseCase
    }

    private fun getRecommendMatchTwoUserCase(context: Context): LoadRecommendMatchTwoUseCase {
        val hiltEntryPoint =
            EntryPointAccessors.fromApplication(
                context,
                RecommendMatchTwoUserCase::class.java
            )
        return com.calverex.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase()
    }

    /**
     * 显示dialog
     */
    private fun showDialog(activity: Activity, smartSceneBeans: List<RecommendScene>?) {
        // A null or empty result shows nothing.
        if (smartSceneBeans.isNullOrEmpty()) {
            return
        }
        // Skips the fragment transaction when the activity is finishing or already destroyed.
        if (activity.isFinishing || activity.isDestroyed) return
        val recommendDialogFragment = RecommendDialogFragment()
        val bundle = Bundle()
        // The runtime list must implement Serializable, or this cast throws ClassCastException.
        bundle.putSerializable("scene_bean", smartSceneBeans as Serializable)
        recommendDialogFragment.setArguments(bundle)
        // The activity must be a FragmentActivity. The fixed tag lets RecommendDialogFragment.show
        // replace an earlier dialog.
        recommendDialogFragment.show(
            (activity as FragmentActivity).supportFragmentManager,
            "scene_dialog"
        )
    }

    /**
     * 加载推荐场景
     * @param activity Activity
     * @param devId 触发的设备Id
     * @param showDialogListener  是否显示列表
     */
    fun loadRecommendData(
        activity: Activity,
        devId: String,
        showDialogListener: ILoadDataListener?
    ) {
        // canShow is called on an IO thread, and the listener decides when, and on which thread,
        // show() runs.
        scope.launch {
            getDeviceRecommendListUseCase(activity)
                .invoke(Triple(RelationUtil.relationId_2, devId, 3))
                .also { result ->
                    if (result.succeeded) {
                        showDialogListener?.canShow(object : IShowDialog {
                            override fun show() {
                                showDialog(
                                    activity,
                                    result.data
                                )
                            }
                        })
                    }
                }
        }
    }

    fun matchScene(activity: Activity) {
        scope.launch {
            getRecommendMatchTwoUserCase(activity)
                .invoke(RelationUtil.relationId_2)
        }
    }


    fun onDestroy() {
        mManager = null
        // Cancelling the scope stops loads that are still running. Because the scope is lazy, it
        // is created here if no load ever ran.
        scope.cancel()
    }
}
