/*
 * Turns a list of image paths into grayscale, compressed copies and reports them to the web side
 * as one JSON message on the "elephantChooseImage" channel. The shared activity in
 * ElephantPrinterJsinterface shows a loading indicator before the IO work and hides it afterwards.
 * That activity must be set, or the !! throws before anything runs.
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

suspend fun openFileGroup(imagePaths: Array<String>) {
    val paths = ArrayList<String>()

    val activity = ElephantPrinterJsinterface.activity
    activity!!.showLoading("转换中...")
    withContext(Dispatchers.IO) {
        for (i in imagePaths.indices) {
            val path: String =
                ImageUtils.grayAndCompressImage(BaseApplication.getApplication(), imagePaths[i])
            // Inputs whose conversion returns an empty path are dropped, so three inputs with one
            // failure yield a two-entry files array.
            if (!TextUtils.isEmpty(path)) {
                paths.add(path)
            }
        }
    }

    // The log runs after withContext returns, so the thread it names is the caller's, not an IO
    // worker.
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
    result.put("originFileName", "Group")
    result.put("originFileExtension", "img")
    ElephantPrinterJsinterface.sendResult("elephantChooseImage", result.toString())
}
