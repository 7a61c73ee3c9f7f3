/*
 * Turns one picked file, or a batch of paths, into compressed images and reports them as JSON to
 * the "chooseImage" result. Both functions show loading on PrinterJsinterface.activity and
 * compress inside withContext. They hide loading once it returns, then build an object with code
 * "0" and a files array, or code "1" with "file not found", and pass its string to sendResult.
 */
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
    // withContext suspends until compression ends, so resultList is complete before loading is
    // hidden.
    withContext(Dispatchers.IO) {
        val saveFilePath = ImageUtils.compressImage(context = BaseApplication.getApplication(), filePath = file.absolutePath)
        if (!TextUtils.isEmpty(saveFilePath)) {
            resultList.add(saveFilePath)
        }
    }
    Logger.d(tag, "imageProcess current thread: " + Thread.currentThread().name + ", end")
    activity!!.hideLoading()
    val tmpObject = JSONObject()
    val params = JSONArray()
    // Example: two compressed paths give files [a, b], and none gives code "1".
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

    // Added on both branches, so a failure still names the source file.
    tmpObject.put("originFileName", file.name)
    tmpObject.put("originFileExtension", "img")

    val temp = tmpObject.toString()
    sendResult(
        "chooseImage", temp
    )
}

internal suspend fun openFile(filePaths: Array<String?>) {
    val fileNames = arrayListOf<String>()
    PrinterJsinterface.activity!!.showLoading("转换中...")
    withContext(Dispatchers.Default) {
        // Null paths are dropped first, so a batch of only nulls yields code "1".
        convertFilesToImages(filePaths, fileNames)
    }
    Logger.d(PrinterJsinterface.tag, "imageProcess current thread: ${Thread.currentThread().name}, end")
    PrinterJsinterface.activity!!.hideLoading()
    val result = JSONObject()
    val filearray = JSONArray()
    if (fileNames.size > 0) {
        result.put("code", "0")
        for (i in fileNames.indices) {
            filearray.put("" + fileNames[i])
        }
        result.put("files", filearray)
    } else {
        result.put("code", "1")
        result.put("msg", "file not found")
    }
    // A batch reports the fixed name "Group" rather than a file name.
    result.put("originFileName", "Group")
    result.put("originFileExtension", "img")

    val strResult = result.toString()

    PrinterJsinterface.sendResult("chooseImage", strResult)
}

/** The pictures of filePaths compressed into fileNames (grayAndCollectImages; absent paths skipped). */
private fun convertFilesToImages(filePaths: Array<String?>, fileNames: ArrayList<String>) =
    grayAndCollectImages(filePaths.filterNotNull().toTypedArray(), fileNames)
