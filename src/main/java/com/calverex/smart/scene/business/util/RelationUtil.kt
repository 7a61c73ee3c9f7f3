package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The home (relation) the scene pages work in: the one the host handed in last, else the user's
 * first home; 0 while the user's homes are not known yet.
 */
object RelationUtil {
    @Volatile
    private var firstHomeId = 0L

    @JvmStatic
    fun getRelationId_2(): Long {
        val handed = MicroContext.findServiceByInterface<IThingSceneBusinessService>(
            IThingSceneBusinessService::class.java.name
        ).homeId
        if (handed != 0L) return handed
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingDataCallback<List<HomeBean>> {
            override fun onSuccess(result: List<HomeBean>?) {
                firstHomeId = result?.firstOrNull()?.homeId ?: 0L
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
        return firstHomeId
    }

    val relationId_2: Long
        @JvmName("relationId") get() = getRelationId_2()
}
