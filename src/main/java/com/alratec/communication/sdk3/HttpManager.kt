package com.alratec.communication.sdk3

import android.os.Handler
import android.os.Looper
import com.alratec.base.BaseApplication
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.SSLUtils
import com.alratec.communication.utils.MiscUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The cloud's HTTP interface: each request posts a JSON body to a path of the server that
 * MiscUtils names; the reply is {"code": int, "data": ...}. Answers reach the callback on the
 * main thread.
 */
object HttpManager {
    const val CODE_NETWORK_ERROR = -1

    /** Trusts the cloud's certificate (SSLUtils), like Commander's commands. */
    private val client by lazy {
        val context = BaseApplication.getAppContext()
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .sslSocketFactory(SSLUtils.getSslContext(context).socketFactory, SSLUtils.getTrustManager(context))
            .build()
    }
    val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> post(path: String, body: Any, type: Type, callback: HttpCallBack<T>?) {
        val builder = Request.Builder()
            .url(MiscUtils.getServerUrl() + path)
            .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        // the session of the signed-in user, as Commander's commands carry it
        DataPool.getSessionId()?.let { builder.header("x-session-id", it) }
        val request = builder.build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e("HttpManager", "$path failed: ${e.message}")
                deliver(callback, null, CODE_NETWORK_ERROR)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val json = JsonParser.parseString(response.body!!.string()).asJsonObject
                    val code = json.get("code").asInt
                    val data = json.get("data")
                    val result: T? = if (data == null || data.isJsonNull) null else gson.fromJson(data, type)
                    deliver(callback, result, code)
                } catch (e: Exception) {
                    Logger.e("HttpManager", "$path bad reply: ${e.message}")
                    deliver(callback, null, CODE_NETWORK_ERROR)
                } finally {
                    response.close()
                }
            }
        })
    }

    private fun <T> deliver(callback: HttpCallBack<T>?, data: T?, code: Int) {
        if (callback != null) {
            mainHandler.post { callback.onResponse(data, code) }
        }
    }
}
