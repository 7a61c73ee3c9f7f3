package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager
import com.alratec.communication.sdk3.request.WXAuthReq
import com.alratec.communication.sdk3.request.WXConfigReq
import com.alratec.communication.sdk3.response.WXConfigResp

/**
 * Third-party accounts of the user: message push to the bound messaging account.
 */
object ThirdProxy {
    /** The user's push setup there: authorized, following the service account. */
    fun wxGetConfig(req: WXConfigReq, callback: HttpCallBack<WXConfigResp?>?) {
        HttpManager.post("/third/wx_config", req, WXConfigResp::class.java, callback)
    }

    /** Authorizes message push with the account the user signed in with there. */
    fun wxAuth(req: WXAuthReq, callback: HttpCallBack<String?>?) {
        HttpManager.post("/third/wx_auth", req, String::class.java, callback)
    }
}
