/*
 * Sends a prepared map as one of three fixed statistics events, one method per event kind, through
 * a StatService looked up from MicroContext.
 */
package com.calverex.smart.dpcore.stat

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

import java.util.HashMap

import kotlin.jvm.JvmStatic

object StateUtils {
    private const val LIFECYCLE_EVENT = "thing_kla9h2pmefa86na52c7kyvr8r8o2oe58"
    private const val PERFORMANCE_EVENT = "thing_paikz1z1aosh5fm2r7hu4vzsrwwvb2hv"
    private const val EXCEPTION_EVENT = "thing_77dndwsqu0fnrxra9ssg5hibm62qksq5"

    @JvmStatic
    fun trackLifecycle(map: HashMap<String, String>) {
        try {
            // The service is looked up again on every call. If none is found the event is dropped,
            // and any exception from the lookup or the send is swallowed, so tracking never throws
            // to its caller.
            val statService =
                MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
            statService?.event(LIFECYCLE_EVENT, map)
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun trackPerformance(map: HashMap<String, String>) {
        try {
            val statService =
                MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
            statService?.event(PERFORMANCE_EVENT, map)
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun trackException(map: HashMap<String, String>) {
        try {
            val statService =
                MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
            statService?.event(EXCEPTION_EVENT, map)
        } catch (ignore: Exception) {
        }
    }
}
