package com.calverex.smart.uibizcomponents.bean

/**
 * The UI configuration of one business component, as the debug service caches it.
 */
open class ComponentsConfigBean
