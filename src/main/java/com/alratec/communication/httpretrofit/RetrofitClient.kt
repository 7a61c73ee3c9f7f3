package com.alratec.communication.httpretrofit

import com.alratec.base.BaseApplication
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.utils.MiscUtils
import com.alratec.communication.utils.SSLUtils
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
