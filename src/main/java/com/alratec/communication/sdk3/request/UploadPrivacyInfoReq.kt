package com.alratec.communication.sdk3.request

/**
 * The record of a user's consent to the privacy terms of one version.
 */
class UploadPrivacyInfoReq {
    var phone_id: String? = null
    var user_name: String? = null
    var user_id: String? = null
    var version: String? = null
    var agree: String? = null
    var os_type: String? = null
    var app_ver: String? = null
}
