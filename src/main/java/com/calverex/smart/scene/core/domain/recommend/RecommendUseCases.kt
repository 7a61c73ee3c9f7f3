package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.sdk.bean.DeviceBean

/** Tap-to-run scenes to suggest for the home's devices: switching each on-off data point on or off, save those the home has. */
private suspend fun recommend(repository: SceneRepository, relationId: Long, devices: List<DeviceBean>): List<RecommendScene> {
    val names = repository.getSceneList(relationId).map { it.name }.toSet()
    return devices.flatMap { device ->
        device.dps.filterValues { it is Boolean }.keys.sorted().flatMap { dpId ->
            listOf(true, false).map { on ->
                RecommendScene("${device.devId}-$dpId-$on", (if (on) "打开" else "关闭") + device.name, device.devId, dpId, on)
            }
        }
    }.filter { it.name !in names }
}

/** Suggestions for one device: (home, device id, at most how many). */
class LoadDeviceRecommendListUseCase {
    private val repository = SceneRepository()

    suspend operator fun invoke(params: Triple<Long, String, Int>): Result<List<RecommendScene>> {
        val device = repository.getDevices().firstOrNull { it.devId == params.second }
            ?: return Result.Error(IllegalArgumentException("no device ${params.second}"))
        return Result.Success(recommend(repository, params.first, listOf(device)).take(params.third))
    }
}

/** The two first suggestions for the home's devices. */
class LoadRecommendMatchTwoUseCase {
    private val repository = SceneRepository()

    suspend operator fun invoke(relationId: Long): Result<List<RecommendScene>> =
        Result.Success(recommend(repository, relationId, repository.getDevices()).take(2))
}
