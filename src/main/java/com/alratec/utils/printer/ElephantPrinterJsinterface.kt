package com.alratec.utils.printer

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.lenovo.device.dolphin.sdk.DolphinException
import com.lenovo.device.dolphin.sdk.callback.InitCallback
import com.lenovo.device.dolphin.sdk.model.InitResult
import com.alratec.base.BaseApplication
import com.alratec.communication.utils.Logger
import com.alratec.ui3.activity.printer.PrinterCameraActivity
import com.alratec.ui3.activity.printer.PrinterCameraCropActivity
import com.alratec.ui3.activity.printer.PrinterCameraPreviewActivity
import com.alratec.ui3.activity.printer.PrinterGrayscaleActivity
import com.alratec.utils.ActivityManager
import com.alratec.utils.ImageUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object ElephantPrinterJsinterface {


    /**
     * Only logs the outcome. A failed init is not retried or reported further.
     */
    private class DolphinInitCallback : InitCallback {
        override fun onError(error: DolphinException?) {
            Logger.d("Printer", "Dolphin init error ---" + error?.errorCode + ", " + error?.message)
        }

        override fun onSuccess(result: InitResult?) {
            Logger.d("Printer", "Dolphin init success ---")
        }
    }
    /**
     * Converts the chosen images off the calling thread, closes the printer camera screens, then
     * reports the result under "elephantChooseImage". getActivity() must not be null here or the
     * !! throws.
     */
    private suspend fun imageAIProcess(context: Context, data: Intent) {
        getActivity()!!.showLoading("转换中...")
        var content = ""
        withContext(Dispatchers.c()) {
            content = parseChosenImages(context, data)
        }
        Logger.d(TAG, "imageProcess current thread: ${Thread.currentThread().name}, end")
        getActivity()!!.hideLoading()
        //AI-->关闭AI主页
        var printerCameraActivity = ActivityManager.getActivity(PrinterCameraActivity::class.java.name)
        if (printerCameraActivity != null) {
            printerCameraActivity.finish()
            ActivityManager.removeActivity(PrinterCameraActivity::class.java.name)
        }
        var printerCameraCropActivity =
            ActivityManager.getActivity(PrinterCameraCropActivity::class.java.name)
        if (printerCameraCropActivity != null) {
            printerCameraCropActivity.finish()
            ActivityManager.removeActivity(PrinterCameraCropActivity::class.java.name)
        }
        var printerGrayscaleActivity =
            ActivityManager.getActivity(PrinterGrayscaleActivity::class.java.name)
        if (printerGrayscaleActivity != null) {
            printerGrayscaleActivity.finish()
            ActivityManager.removeActivity(PrinterGrayscaleActivity::class.java.name)
        }
        var printerCameraPreviewActivity =
            ActivityManager.getActivity(PrinterCameraPreviewActivity::class.java.name)
        if (printerCameraPreviewActivity != null) {
            printerCameraPreviewActivity.finish()
            ActivityManager.removeActivity(PrinterCameraPreviewActivity::class.java.name)
        }
        // The result is sent after the screens close, even when content is still the empty string.
        sendResult("elephantChooseImage", content)
    }
    private suspend fun imageProcess(context: Context, data: Intent) {
        getActivity()!!.showLoading("转换中...")
        var content = ""
        withContext(Dispatchers.c()) {
            content = chooseImage(context, data)
        }
        Logger.d(TAG, "imageProcess current thread: ${Thread.currentThread().name}, end")
        getActivity()!!.hideLoading()
        sendResult("elephantChooseImage", content)
    }
    private fun grayscaleFile(file: File, resultListTemp: ArrayList<String>) {
        val imagePath: String? = ImageUtils.grayAndCompressImage(
            BaseApplication.getApplication(),
            file.absolutePath
        )
        // A null or empty output path is skipped, so the list can end up shorter than the number
        // of files given.
        if (!TextUtils.isEmpty(imagePath)) {
            resultListTemp.add(imagePath!!)
        }
    }
    /**
     * Converts fileGroup into resultList and reports it under "elephantEditHistoryFile".
     */
    private suspend fun editHistoryFile(
        resultList: ArrayList<String>,
        fileName: String,
        fileType: String,
        fileGroup: List<String>
    ) {
        getActivity()!!.showLoading("转换中...")
        withContext(Dispatchers.c()) {
            convertFileGroup(fileGroup, resultList)
        }
        Logger.d(TAG, "imageProcess current thread: ${Thread.currentThread().name}, end")
        getActivity()!!.hideLoading()
        val result = JSONObject()
        val array = JSONArray()
        // An empty list gives code "1" with msg and no "files" key. One or more paths give code
        // "0" with a "files" array of path strings.
        if (resultList.size > 0) {
            result.put("code", "0")
            for (i in 0 until resultList.size) {
                array.put("" + resultList[i])
            }
            result.put("files", array)
        } else {
            result.put("code", "1")
            result.put("msg", "file not found")
        }
        //带上文件名和文件后缀
        result.put("originFileName", fileName)
        result.put("originFileExtension", fileType)
        sendResult("elephantEditHistoryFile", result.toString())
    }
}
