package com.alratec.utils.printer

import android.text.TextUtils
import com.alratec.base.BaseApplication
import com.alratec.communication.utils.Logger
import com.alratec.utils.ImageUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun PrinterJsinterface.openFile(file: File) {
    val resultList = ArrayList<String>()

    activity!!.showLoading("转换中...")
    withContext(Dispatchers.IO) {
        // Compression runs on the IO dispatcher; an empty result means nothing is added to
        // resultList.
        val saveFilePath = ImageUtils.compressImage(context = BaseApplication.getApplication(), filePath = file.absolutePath)
        if (!TextUtils.isEmpty(saveFilePath)) {
            resultList.add(saveFilePath)
        }
    }
    Logger.d(tag, "imageProcess current thread: " + Thread.currentThread().name + ", end")
    activity!!.hideLoading()
    val tmpObject = JSONObject()
    val params = JSONArray()
    // The code is "0" with a files array when compression gave a path, and "1" with "file not
    // found" otherwise.
    if (resultList.size > 0) {
        tmpObject.put("code", "0")
        for (item in resultList) {
            params.put("" + item)
        }
        tmpObject.put("files", params)
    } else {
        tmpObject.put("code", "1")
        tmpObject.put("msg", "file not found")
    }

    // The original name and extension are sent in both cases, and the extension is always "img"
    // whatever the real file type is.
    tmpObject.put("originFileName", file.name)
    tmpObject.put("originFileExtension", "img")

    val temp = tmpObject.toString()
    sendResult(
        "chooseImage", temp
    )
}
