/*
 * Converts each image path in fileGroup into a gray, compressed copy on the IO dispatcher while a
 * loading dialog is shown, then reports the collected paths to the page as editHistoryFile.
 * resultList is filled in place, so entries it already held are reported as well.
 * PrinterJsinterface.activity must be non-null both before and after the conversion.
 */
package com.alratec.utils.printer

import android.text.TextUtils
import com.alratec.base.BaseApplication
import com.alratec.communication.utils.Logger
import com.alratec.utils.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun editHistoryFile(resultList: ArrayList<String>, fileGroup: List<String>) {
    // Throws if no activity is set, before any loading is shown.
    val safeActivity = PrinterJsinterface.activity!!
    safeActivity.showLoading("转换中...")
    withContext(Dispatchers.IO) {
        for (index in fileGroup.indices) {
            // Stop converting once the running image job has been cancelled
            if (PrinterJsinterface.imageJob != null && PrinterJsinterface.imageJob!!.isCancelled) {
                break
            }
            val processedImagePath = ImageUtils.grayAndCompressImage(
                BaseApplication.getApplication(),
                fileGroup[index]
            )
            // An empty path is skipped. For example, with 3 files where one returns an empty path,
            // 2 paths are sent with code "0".
            if (!TextUtils.isEmpty(processedImagePath)) {
                resultList.add(processedImagePath)
            }
        }
    }
    Logger.d(
        PrinterJsinterface.tag,
        "imageProcess current thread: ${Thread.currentThread().name}, end"
    )
    // The activity is read again after the IO work and throws if it was cleared in the meantime.
    PrinterJsinterface.activity!!.hideLoading()
    val jSONObject = JSONObject()
    val jsonArray = JSONArray()
    // When no path was produced, the page gets code "1" and no files.
    if (resultList.size > 0) {
        jSONObject.put("code", "0")
        for (index in resultList.indices) {
            jsonArray.put("${resultList[index]}")
        }

        jSONObject.put("files", jsonArray)
    } else {
        jSONObject.put("code", "1")
        jSONObject.put("msg", "file not found")
    }
    PrinterJsinterface.sendResult(
        "editHistoryFile",
        jSONObject.toString()
    )
}
