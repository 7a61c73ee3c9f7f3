package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager
import com.alratec.communication.sdk3.request.UploadPrivacyInfoReq

/**
 * Privacy-consent records kept by the cloud.
 */
object PrivacyProxy {
    /** The version of the privacy terms that the cloud asks users to agree to. */
    fun getPrivacyVersion(callback: HttpCallBack<String>?) {
        HttpManager.post("/privacy/version", Any(), String::class.java, callback)
    }

    fun uploadPrivacyData(req: UploadPrivacyInfoReq, callback: HttpCallBack<String>?) {
        HttpManager.post("/privacy/upload", req, String::class.java, callback)
    }
}
