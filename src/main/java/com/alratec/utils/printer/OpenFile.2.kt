package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Needs PrinterJsinterface.activity to be set, or the !! calls throw before any reply is sent.
 */
internal suspend fun openFile(filePaths: Array<String?>) {
    val fileNames = arrayListOf<String>()
    PrinterJsinterface.activity!!.showLoading("转换中...")
    // convertFilesToImages fills fileNames off the caller's dispatcher; loading is hidden only
    // after it returns.
    withContext(Dispatchers.Default) {
        convertFilesToImages(filePaths, fileNames)
    }
    Logger.d(PrinterJsinterface.tag, "imageProcess current thread: ${Thread.currentThread().name}, end")
    PrinterJsinterface.activity!!.hideLoading()
    val result = JSONObject()
    val filearray = JSONArray()
    // No converted names gives code "1"; the origin fields below are set either way.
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
    result.put("originFileName", "Group")
    result.put("originFileExtension", "img")

    val strResult = result.toString()

    PrinterJsinterface.sendResult("chooseImage", strResult)
}
