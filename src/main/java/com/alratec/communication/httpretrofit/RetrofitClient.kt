package com.alratec.communication.httpretrofit

import com.alratec.base.BaseApplication
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.utils.MiscUtils
import com.alratec.communication.utils.SSLUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Retrofit client of the cloud's file services, on the server that MiscUtils names, trusting the
 * cloud's certificate and carrying the session like the other cloud requests.
 */
class RetrofitClient private constructor() {
    private val okHttpClient: OkHttpClient by lazy {
        val context = BaseApplication.getAppContext()
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .sslSocketFactory(SSLUtils.getSslContext(context).socketFactory, SSLUtils.getTrustManager(context))
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                DataPool.getSessionId()?.let { builder.header("x-session-id", it) }
                chain.proceed(builder.build())
            }
            .build()
    }

    private var baseUrl = ""
    private var service: ApiService3? = null

    /** The printer file center (made again when the server setting changes). */
    val apiService3: ApiService3
        @Synchronized get() {
            val url = MiscUtils.getServerUrl().trimEnd('/') + "/"
            if (service == null || url != baseUrl) {
                baseUrl = url
                service = Retrofit.Builder().baseUrl(url).client(okHttpClient).build().create(ApiService3::class.java)
            }
            return service!!
        }

    private var apiBaseUrl = ""
    private var api: ApiService? = null

    /** The cloud's other services (questionnaire). */
    val apiService: ApiService
        @Synchronized get() {
            val url = MiscUtils.getServerUrl().trimEnd('/') + "/"
            if (api == null || url != apiBaseUrl) {
                apiBaseUrl = url
                api = Retrofit.Builder().baseUrl(url).client(okHttpClient).build().create(ApiService::class.java)
            }
            return api!!
        }

    /**
     * Runs the request on a worker thread and tells the subscriber there: onSuccess with the
     * reply read as a BaseResult for a 2xx answer, onFailure with the reason otherwise.
     */
    fun execute(call: Call<ResponseBody>, subscriber: ISubscriber) {
        subscribeInBackground(call, object : Subscriber<ResponseBody>() {
            override fun onNext(body: ResponseBody?) {
                val type = object : TypeToken<BaseResult<JsonElement>>() {}.type
                val result: BaseResult<JsonElement>? = try {
                    Gson().fromJson(body?.string() ?: "", type)
                } catch (e: Exception) {
                    null
                }
                if (result == null) subscriber.onFailure("bad reply") else subscriber.onSuccess(result)
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                subscriber.onFailure(e?.message)
            }
        })
    }

    /**
     * Runs the request on a worker thread and tells the subscriber there: onNext with the body of
     * a 2xx answer, onError with an HttpException for other answers or the I/O error.
     */
    fun subscribeInBackground(call: Call<ResponseBody>, subscriber: Subscriber<ResponseBody>) {
        Observable.fromCallable {
            val response = call.execute()
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            response.body()
        }.subscribeOn(Schedulers.io()).subscribe(subscriber)
    }

    companion object {
        @Volatile
        private var instance: RetrofitClient? = null

        @JvmStatic
        fun getInstance(): RetrofitClient =
            instance ?: synchronized(this) { instance ?: RetrofitClient().also { instance = it } }
    }
}
