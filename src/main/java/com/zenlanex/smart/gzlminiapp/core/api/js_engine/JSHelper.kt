/*
 * Defines a generic bridge over interchangeable JS engines, where T is the engine's runtime type
 * and V its value type. A caller creates a runtime, may inject console objects, and runs scripts.
 * It reads properties, arrays and functions of values reached from getGlobalObject, builds JS
 * values from Kotlin maps and arrays, checks isRuntimeValid, and finally destroys the runtime.
 * initConsole, compileScript and executeByteCode have empty defaults, and compileScript returns
 * null by default, so an engine overrides them only if it supports them.
 */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * @desc js引擎帮助类，用户兼容底层不同的js执行引擎
 */
interface JSHelper<T, V> {
    /**
     * 创建js运行时
     */
    fun createJSRuntime(): T


    /**
     * 执行js脚本
     */
    fun executeScript(runtime: T?, script: String?,tagName: String?)



    /**
     * 注入console等基础对象
     */
    fun initConsole(runtime: T) {

    }


    /**
     * 销毁v8引擎
     */
    fun destroyJSRuntime(runtime: T?)



    /**
     * object操作一系列方法
     */
    fun releaseObject(jsObject: Any?)


    /**
     * 获取JsObject的属性
     */
    fun getProperty(from: V?, key: String): Any?


    /**
     * 获取JsObject属性Keys值
     */
    fun getPropertyNames(from: V?): Array<String>?


    /**
     * 获取JsObject下的某个子Object
     */
    fun getObject(from: V?, objectName: String): V?


    /**
     * 获取数组的长度
     */
    fun getArrayLength(jsArray: V?): Int


    /**
     * 判断是否是数组类型
     */
    fun isArray(from: V?): Boolean


    /**
     * Returns the element at index of an array value as an untyped result. Callers are expected to
     * check isArray and bound the index with getArrayLength.
     */
    fun getArrayItem(from: V?, index: Int): Any?

    /**
     * 执行js函数
     */
    fun callFunction(runtime: T, jsObject: V?, vararg args: Any): Any?


    /**
     * 获取全局变量
     */
    fun getGlobalObject(runtime: T?): V?


    /**
     * 疑似空对象
     */
    fun isNull(v: V?): Boolean


    /**
     * JSValue转换String
     */
    fun toJSString(value: V?): String?

    /**
     * 判断函数类型
     */
    fun isFunction(value: V?): Boolean


    fun duplicateObject(jsObject: V): V


    /**
     * Java对象逆向传入JS层
     */
    @Throws
    fun createObjectFromMap(runtime: T, map: Map<String, Any?>): V?


    /**
     * Java对象逆向传入JS层
     */
    @Throws
    fun createJSArray(runtime: T, array: Array<Any>): V?

    /**
     * 检测JS运行时实例是否有效
     */
    fun isRuntimeValid(runtime: T?): Boolean

    fun compileScript(runtime: T?, js: String?, fileName: String?): ByteArray? {
        return null;
    }

    fun executeByteCode(runtime: T?, byteArray: ByteArray?) {

    }
}
