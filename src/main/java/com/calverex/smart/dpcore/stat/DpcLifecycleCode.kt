package com.calverex.smart.dpcore.stat

/**
 * Lifecycle steps of a container or provider that are reported.
 */
enum class DpcLifecycleCode {
    INIT
}
