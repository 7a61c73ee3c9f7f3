package com.alratec.communication.sdk3.proxy

import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.HttpManager
import com.alratec.communication.sdk3.response.HomeInfo3

/**
 * The user's homes: list, create, change. Create and update answer the home's id.
 */
object HomeProxy {
    fun queryHome(callback: HttpCallBack<HomeInfo3>?) {
        HttpManager.post("/home/query", emptyMap<String, String>(), HomeInfo3::class.java, callback)
    }

    fun createHome(callback: HttpCallBack<String>?, name: String, address: String, lon: String, lat: String) {
        val body = mapOf("home_name" to name, "address" to address, "lon" to lon, "lat" to lat)
        HttpManager.post("/home/create", body, String::class.java, callback)
    }

    fun updateHome(callback: HttpCallBack<String>?, homeId: String, name: String, address: String, lon: String, lat: String) {
        val body = mapOf("home_id" to homeId, "home_name" to name, "address" to address, "lon" to lon, "lat" to lat)
        HttpManager.post("/home/update", body, String::class.java, callback)
    }
}
