/*
 * Uploads one image from the list. It rotates and compresses the file at index, wraps it in a
 * multipart form and submits it in the background, and WhaleUploadImageSubscriber receives the
 * result.
 */
package com.alratec.utils.printer

import com.alratec.communication.httpretrofit.RetrofitClient
import com.alratec.utils.ImageUtils
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

fun uploadImageToServer(filePaths: ArrayList<String>, index: Int, from: String) {
    // index must be inside filePaths, which uploadImageStep checks before it calls this.
    val filePath = filePaths[index]
    val imgPath =
        ImageUtils.rotateAndCompressToImgsave(WhalePrinterJsinterface.activity!!, "" + filePath)
    val file = File(imgPath)
    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
    val builder = MultipartBody.Builder()
    builder.setType(MultipartBody.FORM)
    builder.addFormDataPart("file", file.name, requestFile)
    builder.addFormDataPart("filename", file.name)
    val requestBody = builder.build()
    val retrofitClient = RetrofitClient.getInstance()
    // The call returns at once, and the outcome arrives only through the subscriber.
    retrofitClient.subscribeInBackground(
        retrofitClient.apiService3.printerFilecenterUploadOss(
            requestBody
        ), WhaleUploadImageSubscriber(filePaths, index, from)
    )
}
