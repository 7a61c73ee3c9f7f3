package com.alratec.communication.httpretrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The cloud's questionnaire service: the mine tab posts the product, environment and device it
 * asks about; reply {"code", "data", "msg"}.
 */
interface ApiService {
    @POST("survey/extract")
    fun requestSurvey(@Body body: RequestBody): Call<ResponseBody>
}
