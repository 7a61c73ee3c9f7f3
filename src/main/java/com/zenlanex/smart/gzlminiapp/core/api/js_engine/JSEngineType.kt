/*
 * Lists the JS engine types, each with an integer code and an optional next type: J2V8 for
 * WrapperV8 and QuickJS, null for the rest.
 */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

/**
 * @desc 支持的JS执行引擎
 */
enum class JSEngineType(val next: JSEngineType?, val code: Int) {
    J2V8(null, 1),
    WrapperV8(J2V8, 2),
    QuickJS(J2V8, 3),
    IDE(null, 4),
    NONE(null, 0);


}
