package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager
import com.alratec.communication.sdk3.response.AdvertBaseInfo

/**
 * The app's adverts, by advert position.
 */
object AdvertProxy {
    fun getAdvertInfo(callback: HttpCallBack<AdvertBaseInfo?>?) {
        HttpManager.post("/advert/info", HashMap<String, String>(), AdvertBaseInfo::class.java, callback)
    }
}
