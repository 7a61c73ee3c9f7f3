package com.calverex.smart.uibizcomponents.external

/**
 * A business component made on first read: [getValue] gives it (null when none can be made),
 * [isInitialized] tells whether it has been made.
 */
interface Facade<VA> {
    fun getValue(): VA?

    fun isInitialized(): Boolean
}
