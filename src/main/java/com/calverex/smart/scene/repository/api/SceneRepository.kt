package com.calverex.smart.scene.repository.api

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_DEVICE
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_MANUAL
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_WEATHER
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The scenes and devices of the user's homes, kept by the platform's home SDK. */
class SceneRepository {
    private val base get() = ThingHomeSdk.getSceneServiceInstance().baseService()

    private suspend fun <T> call(block: (IResultCallback<T>) -> Unit): Result<T> = suspendCoroutine { cont ->
        block(object : IResultCallback<T> {
            override fun onSuccess(result: T) = cont.resume(Result.Success(result))
            override fun onError(errorCode: String?, errorMessage: String?) =
                cont.resume(Result.Error(Exception("$errorCode $errorMessage")))
        })
    }

    /** The scene, or null when the home has it no more (a read error throws); the SDK keeps no cache, so each read is fresh. */
    suspend fun getSceneDetail(relationId: Long, sceneId: String, fromCloud: Boolean): NormalScene? =
        call<NormalScene?> { base.getSceneDetail(relationId, sceneId, it) }.let { r ->
            if (r is Result.Success) r.data else throw IllegalStateException("Scene $sceneId could not be read")
        }

    suspend fun getSceneList(relationId: Long): List<NormalScene> =
        (call<List<NormalScene>> { base.getSimpleSceneAll(relationId, it) } as? Result.Success)?.data.orEmpty()

    suspend fun saveScene(relationId: Long, scene: NormalScene): Result<NormalScene> =
        call { base.saveScene(relationId, scene, it) }

    suspend fun deleteScene(sceneId: String): Result<Boolean> = call { base.deleteScene(sceneId, it) }

    fun getDevices(): List<DeviceBean> = ThingHomeSdk.getDataInstance().deviceList

    /** The kinds of condition the home can use: tap-to-run and weather, and device states when it has devices. */
    fun getConditionTypes(): Result<List<Int>> = Result.Success(
        listOf(CONDITION_TYPE_MANUAL, CONDITION_TYPE_WEATHER) + if (getDevices().isEmpty()) listOf() else listOf(CONDITION_TYPE_DEVICE)
    )
}
