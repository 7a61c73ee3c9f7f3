package com.calverex.smart.dpcore.stat

/**
 * What a device-panel core event is about: the page container or one of its data providers.
 */
enum class DpcType {
    CONTAINER,
    PROVIDER
}
