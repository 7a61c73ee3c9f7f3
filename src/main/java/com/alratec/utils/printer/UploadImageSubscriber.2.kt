package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import java.util.ArrayList
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import rx.Subscriber

/**
 * Handles the upload at one index. Success and error both move on to index + 1, so one failed
 * image never stops the rest.
 */
class UploadImageSubscriber(
    private val filePaths: ArrayList<String>,
    private val index: Int,
    private val from: String
) :
    Subscriber<ResponseBody>() {
    override fun onError(e: Throwable) {
        var code = -1
        var msg = ""
        try {
            // For HTTP errors, the error body with newlines removed replaces the exception
            // message.
            if (e is HttpException) {
                code = e.code()
                msg = e.message.toString()
                if (e.response() != null && e.response()!!.errorBody() != null) {
                    val errorBody = e.response()!!.errorBody()
                    msg = ("" + errorBody!!.string()).replace("\n", "")
                }
                WhalePrinterJsinterface.setSessionToken("网络返回错误")
            } else {
                WhalePrinterJsinterface.setSessionToken("网络请求错误")
            }
            Logger.d(WhalePrinterJsinterface.tag, "printerFileUploadConvertSend onError:$e")
            val jsonObject = JSONObject()
            jsonObject.put("code", code)
            jsonObject.put("msg", msg)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // finally keeps the chain going even if reading the error body throws.
            WhalePrinterJsinterface.uploadImages(filePaths, index + 1, from)
        }
    }

    override fun onNext(responseBody: ResponseBody?) {
        try {
            // A null or non-JSON body throws here and is caught; the chain still advances.
            val bodyString = responseBody?.string()
            val jsonObject = JSONObject(bodyString)
            val code = jsonObject.getInt("code")
            // Only code 0 records a filename. Other codes are skipped without a callback.
            if (code == 0) {
                val filename = jsonObject.getString("filename")
                Logger.d(WhalePrinterJsinterface.tag, "filename:$filename")
                WhalePrinterJsinterface.uploadedFiles.add(filename)
                val success = jsonObject.toString()
                WhalePrinterJsinterface.postCallback("uploadImage", success)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            WhalePrinterJsinterface.uploadImages(filePaths, index + 1, from)
        }
    }

    override fun onCompleted() {}
}
