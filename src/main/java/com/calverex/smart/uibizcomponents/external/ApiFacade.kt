/*
 * Lazily resolves a component for a name and interface type. On first use, getValue asks the
 * AbsUiBizCmpService found through MicroContext to build it. If that service is missing or returns
 * null, the optional native creator is used. The result is cached, and isInitialized reports
 * whether one exists.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import kotlin.reflect.KClass

/**
 * [componentName] 组件名称
 * [viewApiClass] 交互接口
 * [nativeImplCreator] 本地组件具体实现构造
 */
class ApiFacade<VA : Any>(
    private val context: Context,
    private val componentName: String,
    private val viewApiClass: KClass<VA>,
    private val nativeImplCreator: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int) -> VA)? = null
) : Facade<VA> {
    /**
     * Stays null while both the service and the native creator fail, so each later getValue
     * retries the whole lookup.
     */
    private var component: VA? = null
    override fun getValue(): VA? {
        if (component == null) {
            component = (MicroContext.findServiceByInterface(
                AbsUiBizCmpService::class.java.name
            ) as? AbsUiBizCmpService)?.newUiBizComponent(
                context, componentName, viewApiClass.java
            ) ?:
                // 本地组件默认实现
                nativeImplCreator?.run {
                    LogUtil.i(
                        "ApiFacade",
                        "component: $componentName use nativeImplCreator. return ${viewApiClass.java.name}"
                    )
                    // The native creator gets null attributes and style 0, as for a view built in
                    // code.
                    invoke(context, null, 0).also {
                        // A native container for a component that FacadeUiConfigLoader reports as
                        // unspecified-style is marked empty and hidden instead of shown.
                        if (FacadeUiConfigLoader.isUnSpecifiedStyleComp(componentName) && it is NativeCmpBaseContainer) {
                            it.run {
                                isEmptyView = true
                                visibility = View.GONE
                            }
                        }
                    }
                }
        }
        return component
    }

    override fun isInitialized(): Boolean {
        return component != null
    }

}
