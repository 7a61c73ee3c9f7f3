/*
 * Abstract micro-service contract for UI business components. It registers them by name against a
 * class name or a Class object, builds them for an interface type, and fetches typed feature
 * beans. It also checks template implementation and returns template config derived from an app
 * config map.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

abstract class AbsUiBizCmpService : MicroService() {

    abstract fun registerUiBizComponent(componentN: String, componentClz: String)
    abstract fun registerUiBizComponent(componentN: String, componentClz: Class<*>)

    /**
     * ApiFacade falls back to its native creator whenever this returns null.
     */
    abstract fun <T> newUiBizComponent(context: Context, componentName: String, interfaceClz: Class<T>): T?
    abstract fun <T : FeatureBaseBean?> getFeatureBean(
        context: Context,
        componentName: String,
        featureClz: Class<T>
    ): T?

    abstract fun isTemplateImpl(context: Context, componentName: String): Boolean

    /**
     * @param customConfig app的定制配置
     */
    abstract fun getAllTemplateCustomConfig(
        customConfig: Map<String, String>?
    ): Map<String, String>?
}
