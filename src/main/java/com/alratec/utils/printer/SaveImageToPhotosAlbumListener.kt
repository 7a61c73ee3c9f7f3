/*
 * Download listener that runs a file conversion once the download completes. On completion it
 * passes filePath to convertFileAsync with the given activity. On error it sends a fixed failure
 * JSON to the web page under "saveImageToPhotosAlbum". Pending, progress, paused and warn events
 * are ignored, so no progress is reported.
 */
package com.alratec.utils.printer

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.alratec.base.BaseActivity
import com.alratec.communication.utils.Logger
import org.json.JSONObject
import java.io.File

class SaveImageToPhotosAlbumListener constructor(
    private val filePath: String,
    private val activity: BaseActivity
) : FileDownloadLargeFileListener() {
    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun completed(task: BaseDownloadTask) {
        // Converts the file at the path given to this listener, not a path taken from the task.
        DolphinPrinterJsinterface.convertFileAsync(File(filePath), activity)
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun warn(task: BaseDownloadTask) {
    }

    /**
     * The exception is only logged, and the web page receives a fixed code "1" and msg "failed".
     */
    override fun error(task: BaseDownloadTask, e: Throwable) {
        Logger.d("ad from error:" + e.message)
        val json = JSONObject()
        json.put("code", "1")
        json.put("msg", "failed")
        val callBackStr = json.toString()
        DolphinPrinterJsinterface.sendMessageToWeb("saveImageToPhotosAlbum", callBackStr)
    }
}
