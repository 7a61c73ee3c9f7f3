package com.calverex.smart.scene.edit.plug.api.servicehook

/** A plug's answer to a call: whether it handled it, and its data. */
class PlugSceneResponse<T>(val processed: Boolean, val data: T?) {
    companion object {
        @JvmField
        val PROCESSED = PlugSceneResponse(true, true)
    }
}
