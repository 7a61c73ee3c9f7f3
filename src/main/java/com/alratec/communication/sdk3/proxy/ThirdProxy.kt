package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager
import com.alratec.communication.sdk3.request.WXAuthReq
import com.alratec.communication.sdk3.request.WXConfigReq
import com.alratec.communication.sdk3.response.WXConfigGadgetResp
import com.alratec.communication.sdk3.response.WXConfigResp
import com.google.gson.reflect.TypeToken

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

    /** The user's gadgets, each with whether its messages are pushed to the messaging account. */
    fun wxGetGadgets(req: WXConfigReq, callback: HttpCallBack<ArrayList<WXConfigGadgetResp>?>?) {
        val type = object : TypeToken<ArrayList<WXConfigGadgetResp>>() {}.type
        HttpManager.post("/third/wx_gadgets", req, type, callback)
    }

    /** Turns the push of one gadget's messages to the messaging account on or off. */
    fun wxSetPush(gadgetId: String, isPush: Boolean, callback: HttpCallBack<String?>?) {
        HttpManager.post("/third/wx_push_set", mapOf("gadget_id" to gadgetId, "is_push" to isPush), String::class.java, callback)
    }
}
