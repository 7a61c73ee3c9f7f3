package com.calverex.smart.scene.business.util

import com.calverex.smart.event.stat.ThingStatSdk

/** The scene pages' statistics events. */
object AnalysisUtil {
    fun eventMap(eventId: String, key: String, value: String) = eventMap(eventId, mapOf(key to value))

    fun eventMap(eventId: String, params: Map<String, String>) {
        ThingStatSdk.getInstance().reportEvent(eventId, "track", "scene", HashMap<String, Any>(params), false)
    }
}
