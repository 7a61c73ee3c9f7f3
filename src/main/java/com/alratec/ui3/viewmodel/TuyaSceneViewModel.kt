package com.alratec.ui3.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alratec.communication.utils.Logger
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene

/**
 * The scenes of a platform home, split into automations (with conditions) and tap-to-run scenes
 * (without).
 */
class TuyaSceneViewModel : ViewModel() {

    private val automationScenes = MutableLiveData<List<NormalScene>>()

    private val manualScenes = MutableLiveData<List<NormalScene>>()

    fun getAutomationScenesLiveData(): LiveData<List<NormalScene>> = automationScenes

    fun getManualScenesLiveData(): LiveData<List<NormalScene>> = manualScenes

    /** Loads the home's scenes; on failure the lists stay as they were. */
    fun refreshScenes(homeId: Long) {
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(homeId,
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) {
                    val all = result ?: emptyList()
                    automationScenes.value = all.filter { !it.conditions.isNullOrEmpty() }
                    manualScenes.value = all.filter { it.conditions.isNullOrEmpty() }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    Logger.d("viewmodel", "scenes failed: $errorCode - $errorMessage")
                }
            })
    }
}
