/*
 * Abstract root view, built on ComponentStub, that holds a nullable delegate of type T and a
 * component name. Subclasses build the local default implementation in makeNativeImplCreator.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes

/**
 * root View 需要实例出子组件
 */
abstract class ComponentBaseRoot<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    componentName: String = ""
) : ComponentStub(context, attrs, defStyleAttr) {
    var delegate: T? = null
    var attrComponentN: String
    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.ComponentBaseRoot)
        // XML 中的 componentName 属性优先
        attrComponentN = attr.getString(R.styleable.ComponentBaseRoot_componentName)?: componentName
        // The TypedArray goes back to the pool here and must not be read after this line.
        attr.recycle()
    }
    /**
     * 本地组件默认实现 Root 在此构建实例
     */
    abstract fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
    ): T
}
