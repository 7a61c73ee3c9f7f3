/*
 * Handles the replies in an upload chain that sends images one at a time. Each subscriber handles
 * the reply for the image at index and then starts the upload of index + 1 in a finally block, so
 * the next request begins only after this one resolves. On code 0, the returned server filename is
 * added to a shared list and the body is forwarded under "uploadImage". Failures are never
 * forwarded. The error path passes a label to setUploadTag or setSessionToken and logs.
 */
package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import rx.Subscriber
import java.util.ArrayList

/**
 * Reports to PrinterJsinterface and keeps filenames in its removeHandwritingList.
 */
class UploadImageSubscriber(
    private val filePaths: ArrayList<String>,
    private val index: Int,
    private val from: String
) : Subscriber<ResponseBody>(){

    override fun onNext(responseBody: ResponseBody?) {
        try {
            // string() reads the whole body once. A null body gives a null string, which makes the
            // JSONObject constructor throw.
            val ret = responseBody?.string()
            val retResult = JSONObject(ret)
            // For a nonzero code nothing is sent, but the chain still advances.
            if (retResult.getInt("code") == 0) {
                val data = retResult.getString("filename")
                Logger.d(PrinterJsinterface.tag, "filename:$data")
                // The list accumulates filenames across the whole chain.
                PrinterJsinterface.removeHandwritingList.add(data)
                PrinterJsinterface.sendResult("uploadImage", retResult.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block runs after success, a nonzero code or a parse failure, so one bad
            // reply never stops the remaining images.
            PrinterJsinterface.uploadImages(filePaths, index + 1, from)
        }
    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        try {
            val resultJson = JSONObject()
            // These defaults are kept when the error is not an HttpException.
            var code = -1
            var msg = ""
            if (e is HttpException) {
                val httpException = e as HttpException?
                code = httpException!!.code()
                msg = httpException.message.toString()

                val response = httpException.response()
                if (null != response) {
                    if (response.errorBody() != null) {
                        val responseBody = response.errorBody()

                        var errorInfo = ""
                        errorInfo += responseBody!!.string()
                        // The error body text replaces the exception message, with newlines
                        // stripped.
                        errorInfo = errorInfo.replace("\n".toRegex(), "")
                        msg = errorInfo
                    }
                }

                // The label tells an HTTP error response apart from a request that failed without
                // one.
                PrinterJsinterface.setUploadTag("网络返回错误")
            } else {
                PrinterJsinterface.setUploadTag("网络请求错误")
            }

            Logger.d(PrinterJsinterface.tag, "printerFileUploadConvertSend onError:$e")

            resultJson.put("code", code)
            resultJson.put("msg", msg)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This advances the chain exactly as onNext does, even after a failed upload.
            PrinterJsinterface.uploadImages(filePaths, index + 1, from)
        }
    }


}

/**
 * The Whale printer's flavour (WhalePrinterJsinterface). Handles the upload at one index. Success and error both move on to index + 1, so one failed
 * image never stops the rest.
 */
class WhaleUploadImageSubscriber(
    private val filePaths: ArrayList<String>,
    private val index: Int,
    private val from: String
) :
    Subscriber<ResponseBody>() {
    /**
     * Follows the same steps as UploadImageSubscriber.onError, but targets
     * WhalePrinterJsinterface.
     */
    override fun onError(e: Throwable) {
        var code = -1
        var msg = ""
        try {
            if (e is HttpException) {
                code = e.code()
                msg = e.message.toString()
                if (e.response() != null && e.response()!!.errorBody() != null) {
                    val errorBody = e.response()!!.errorBody()
                    // The error body text overrides the exception message. Removing newlines keeps
                    // it on one line.
                    msg = ("" + errorBody!!.string()).replace("\n", "")
                }
                // This label marks a server error response. The else branch marks a request that
                // failed without one.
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
            WhalePrinterJsinterface.uploadImages(filePaths, index + 1, from)
        }
    }

    /**
     * Follows the same steps as UploadImageSubscriber.onNext. Any non-zero code or parse failure
     * skips the callback.
     */
    override fun onNext(responseBody: ResponseBody?) {
        try {
            val bodyString = responseBody?.string()
            val jsonObject = JSONObject(bodyString)
            val code = jsonObject.getInt("code")
            if (code == 0) {
                val filename = jsonObject.getString("filename")
                Logger.d(WhalePrinterJsinterface.tag, "filename:$filename")
                // uploadedFiles collects every successfully uploaded filename in the chain.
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
