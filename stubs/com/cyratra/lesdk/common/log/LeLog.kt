package com.cyratra.lesdk.common.log

/** Stand-in for the LeSDK log levels. */
enum class LeLogLevel { Verbose, Debug, Info, Warn, Error }

/** Stand-in for the LeSDK log switch. */
object LeLogTracer {
    @JvmStatic
    var level: LeLogLevel = LeLogLevel.Info
        private set

    @JvmStatic
    fun setLogLevel(level: LeLogLevel) {
        this.level = level
    }
}
