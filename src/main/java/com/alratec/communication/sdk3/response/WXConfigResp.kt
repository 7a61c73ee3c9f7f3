package com.alratec.communication.sdk3.response

/**
 * The user's message-push setup on the bound messaging account: whether the app is authorized
 * there and whether the user follows the service account; msg is the cloud's text for an error.
 */
class WXConfigResp {
    private var is_authorize: Boolean = false
    private var is_follow: Boolean = false
    var msg: String? = null

    fun is_authorize(): Boolean = is_authorize

    fun is_follow(): Boolean = is_follow
}
