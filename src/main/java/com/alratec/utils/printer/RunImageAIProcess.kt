/*
 * Loads the picked image from the Intent through chooseImageAndRecord on the IO dispatcher while
 * loading is shown. It then closes the camera, crop, grayscale and preview screens before sending
 * the returned string to "chooseImage". Each screen is looked up in ActivityManager by class name,
 * then finished and removed, and a screen that is not open is skipped.
 */
package com.alratec.utils.printer

import android.content.Context
import android.content.Intent
import com.alratec.communication.utils.Logger
import com.alratec.ui3.activity.printer.PrinterCameraActivity
import com.alratec.ui3.activity.printer.PrinterCameraCropActivity
import com.alratec.ui3.activity.printer.PrinterCameraPreviewActivity
import com.alratec.ui3.activity.printer.PrinterGrayscaleActivity
import com.alratec.utils.ActivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PrinterJsinterface.runImageAIProcess(context: Context, data: Intent) {
    // 显示Loading
    activity!!.showLoading("转换中...")
    // Starts empty and is set inside the IO block; withContext returns only after that, so the
    // later read sees the result.
    var content = ""
    withContext(Dispatchers.IO) {
        content = chooseImageAndRecord(context, data)
    }
    Logger.d(tag, "imageProcess current thread: " + Thread.currentThread().name + ", end")
    // 隐藏Loading
    activity!!.hideLoading()

    // 关闭相机
    val cameraActivity = ActivityManager.getActivity(PrinterCameraActivity::class.java.name)
    if (cameraActivity != null) {
        cameraActivity.finish()
        ActivityManager.removeActivity(PrinterCameraActivity::class.java.name)
    }
    //关闭图片裁切界面
    val cropActivity = ActivityManager.getActivity(PrinterCameraCropActivity::class.java.name)
    if (cropActivity != null) {
        cropActivity.finish()
        ActivityManager.removeActivity(PrinterCameraCropActivity::class.java.name)
    }
    // 关闭黑白图片界面
    val pictureActivity = ActivityManager.getActivity(PrinterGrayscaleActivity::class.java.name)
    if (pictureActivity != null) {
        pictureActivity.finish()
        ActivityManager.removeActivity(PrinterGrayscaleActivity::class.java.name)
    }
    // 关闭照片预览界面
    val previewActivity = ActivityManager.getActivity(PrinterCameraPreviewActivity::class.java.name)
    if (previewActivity != null) {
        previewActivity.finish()
        ActivityManager.removeActivity(PrinterCameraPreviewActivity::class.java.name)
    }
    // Sent only after all four screens have been handled, so the result arrives with the capture
    // flow closed.
    sendResult("chooseImage", content)
}
