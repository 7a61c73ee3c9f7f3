/*
 * Grayscales the images reached from one File through ElephantPrinterJsinterface.grayscaleFile and
 * reports the resulting paths as JSON on the "elephantChooseImage" channel, with the shared
 * activity's loading indicator shown while it works. The message has the same format as the group
 * variant, except that originFileName carries the file's own name.
 */
package com.alratec.utils.printer

import com.alratec.communication.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

suspend fun openFileImage(file: File) {
    val paths = ArrayList<String>()
    val activity = ElephantPrinterJsinterface.activity
    activity!!.showLoading("转换中...")
    // paths is filled only inside this IO block and read after withContext returns, so no two
    // threads use it at once.
    withContext(Dispatchers.IO) {
        collectImageFiles(file, paths)
    }

    Logger.d(ElephantPrinterJsinterface.logTag, "imageProcess current thread: " + Thread.currentThread().name + ", end")
    ElephantPrinterJsinterface.activity!!.hideLoading()
    val result = JSONObject()
    val array = JSONArray()
    if (paths.size > 0) {
        result.put("code", "0")
        val size = paths.size
        for (i in 0 until size) {
            array.put("" + paths[i])
        }
        result.put("files", array)
    } else {
        result.put("code", "1")
        result.put("msg", "file not found")
    }
    result.put("originFileName", file.name)
    result.put("originFileExtension", "img")
    ElephantPrinterJsinterface.sendResult("elephantChooseImage", result.toString())
}

/** The picture of file made grey into paths (ElephantPrinterJsinterface.grayscaleFile). */
private fun collectImageFiles(file: File, paths: ArrayList<String>) = ElephantPrinterJsinterface.grayscaleFile(file, paths)
