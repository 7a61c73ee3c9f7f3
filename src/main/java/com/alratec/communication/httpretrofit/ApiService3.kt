package com.alratec.communication.httpretrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The printer file center of the cloud: uploads of pictures and documents (multipart "file" and
 * "filename"), conversion of documents to PDF, download of results, and print requests for a
 * printer gadget.
 */
interface ApiService3 {
    /** Stores a file; reply {"code":0,"filename":name on the server}. */
    @POST("printer/filecenter/upload_oss")
    fun printerFilecenterUploadOss(@Body body: RequestBody): Call<ResponseBody>

    /** Converts a document to PDF; reply {"code":0,"data":{"filename":the PDF's name}}. */
    @POST("printer/filecenter/convert")
    fun printerFileConvert(@Body body: RequestBody): Call<ResponseBody>

    /** The bytes of a stored file. */
    @Streaming
    @GET("printer/filecenter/download")
    fun printerFileDownload(@Query("filename") filename: String): Call<ResponseBody>

    /** Sends a print request to a printer gadget; reply {"code":0}. */
    @POST("printer/gadget/function")
    fun setGadgetFunction(@Body body: RequestBody): Call<ResponseBody>
}
