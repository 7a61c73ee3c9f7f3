/*
 * Records lifecycle, performance and exception events for a page's container and its providers.
 * init stores the page's asset name and page name in shared mutable fields that every tracking
 * call reads, so it should run first; until then both report as empty strings. In debug builds
 * each track method only writes a log line. Otherwise it builds a string map holding the page, a
 * DpcType ordinal, a name, and either a code or a duration, and hands that map to StateUtils.
 */
package com.calverex.smart.dpcore.stat

import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.logger.ThingLogUtil

private const val TAG = "DPCStateEvent"

object DPCStateEvent {
    const val PERFORMANCE_TIMEOUT = 5

    /**
     * Set by init and sent as the container's dpcName; it holds "" rather than null.
     */
    var dpcPageName: String = ""
    var dpcPage: String = ""

    /**
     * Null arguments become empty strings, so the maps built later never carry null values.
     */
    fun init(assetName: String?, dpcPageName: String?) {
        this.dpcPageName = dpcPageName ?: ""
        dpcPage = assetName ?: ""
    }

    fun trackInitContainer() {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.i(TAG, "track init container:$dpcPageName")
        } else {
            // Types and codes are sent as enum ordinals, so reordering DpcType, DpcLifecycleCode
            // or DpcExceptionCode changes the numbers recorded for the same event.
            StateUtils.trackLifecycle(
                hashMapOf(
                    "dpcPage" to dpcPage,
                    "dpcType" to DpcType.CONTAINER.ordinal.toString(),
                    "dpcName" to dpcPageName,
                    "dpcCode" to DpcLifecycleCode.INIT.ordinal.toString()
                )
            )
        }
    }

    fun trackInitProvider(name: String?) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.i(TAG, "track init provider:$name")
        } else {
            StateUtils.trackLifecycle(
                hashMapOf(
                    "dpcPage" to dpcPage,
                    "dpcType" to DpcType.PROVIDER.ordinal.toString(),
                    "dpcName" to (name ?: ""),
                    "dpcCode" to DpcLifecycleCode.INIT.ordinal.toString()
                )
            )
        }
    }

    fun trackPerformanceProvider(name: String?, dpcDuration: Long) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.i(TAG, "track init provider:$name")
        } else {
            // Unlike the other tracking calls, this one sends no dpcCode. The duration goes as its
            // decimal string, so 1200L becomes "1200".
            StateUtils.trackPerformance(
                hashMapOf(
                    "dpcPage" to dpcPage,
                    "dpcType" to DpcType.PROVIDER.ordinal.toString(),
                    "dpcName" to (name ?: ""),
                    "dpcEvent" to "ProviderLoad",
                    "dpcDuration" to dpcDuration.toString()
                )
            )
        }
    }

    fun trackContainerException(code: DpcExceptionCode) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.e(TAG, "$dpcPageName : not found container exception")
        } else {
            StateUtils.trackException(
                hashMapOf(
                    "dpcPage" to dpcPage,
                    "dpcType" to DpcType.CONTAINER.ordinal.toString(),
                    "dpcName" to dpcPageName,
                    "dpcCode" to code.ordinal.toString()
                )
            )
        }
    }

    fun trackProviderException(name: String?, code: DpcExceptionCode) {
        if (ThingAppConfig.isDebug()) {
            ThingLogUtil.e(TAG, "$name : not found provider exception")
        } else {
            StateUtils.trackException(
                hashMapOf(
                    "dpcPage" to dpcPage,
                    "dpcType" to DpcType.PROVIDER.ordinal.toString(),
                    "dpcName" to (name ?: ""),
                    "dpcCode" to code.ordinal.toString()
                )
            )
        }
    }
}
