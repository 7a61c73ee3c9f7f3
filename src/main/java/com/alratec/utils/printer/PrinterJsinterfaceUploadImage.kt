/*
 * Uploads one image from a list as a multipart form and lets UploadImageSubscriber continue the
 * chain.
 */
package com.alratec.utils.printer

import com.alratec.communication.httpretrofit.RetrofitClient
import com.alratec.utils.ImageUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.ArrayList

fun PrinterJsinterface.uploadImages(
    filePaths: ArrayList<String>,
    index: Int,
    from: String
) {
    // Indexing throws if index is past the end of filePaths, since there is no bounds check here.
    val filePath = filePaths[index]

    // A rotated and compressed copy is uploaded instead of the source file. Its returned path
    // becomes the File below.
    val rotateAndCompress =
        ImageUtils.rotateAndCompressToImgsave(activity!!, "" + filePath)
    val file = File(rotateAndCompress)

    val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

    val builder = MultipartBody.Builder()

    builder.setType(MultipartBody.FORM)
    // The form carries the file content under "file" and its name again as a plain "filename"
    // field.
    builder.addFormDataPart("file", file.name, requestFile)
    builder.addFormDataPart("filename", file.name)

    val requestBody = builder.build()
    RetrofitClient.getInstance().subscribeInBackground(
        RetrofitClient.getInstance().apiService3.printerFilecenterUploadOss(requestBody), UploadImageSubscriber(filePaths, index, from)
    )
}
