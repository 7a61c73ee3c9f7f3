/*
 * Abstract micro-service contract that exposes two nullable mutable maps: one from strings to
 * strings and one to ComponentsConfigBean values.
 */
package com.calverex.smart.uibizcomponents.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean

abstract class UiConfigDebugService : MicroService() {
    abstract fun getDebugSelectNoCache(): MutableMap<String, String>?
    abstract fun getDebugModelCache(): MutableMap<String, ComponentsConfigBean>?
}
