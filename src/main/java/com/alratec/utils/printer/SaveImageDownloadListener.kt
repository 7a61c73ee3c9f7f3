/*
 * Receives callbacks from a FileDownloader task that saves an image to filePath. Only the end
 * state is reported to JS, through PrinterJsinterface.postTrigger under the caller's from key. The
 * pending, progress, paused and warn callbacks do nothing. On completion it sends code 0 with the
 * local path, file name and OSS path. On error it sends code "1".
 */
package com.alratec.utils.printer

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import org.json.JSONObject
import java.io.File

/**
 * @desc 图片保存下载回调
 */
class SaveImageDownloadListener(
    private val filePath: String,
    private val ossFilePath: String,
    private val from: String
) : FileDownloadLargeFileListener() {


    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {

    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {

    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {

    }


    override fun warn(task: BaseDownloadTask) {

    }


    override fun completed(task: BaseDownloadTask) {
        try {
            // The File is used only for its name. The path is not checked for existence.
            val file = File(filePath)

            val resultJson = JSONObject().apply {
                put("code", 0)
                put("value", filePath)
                put("originFileName",file.name)
                // The extension is always "img", whatever the saved file's real type is.
                put("originFileExtension", "img")
                put("ossFilePath",ossFilePath)
            }
            PrinterJsinterface.postTrigger(from, resultJson.toString())
        } catch (e: Exception) {
            // A failure while building the message is only logged, and no completion message is
            // sent.
            e.printStackTrace()
        }

    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        val resultJson = JSONObject().apply {
            // Here code is the string "1", while completed sends the number 0, so receivers see
            // different JSON types.
            put(
                "code",
                "1"
            )
            put("msg", "download failed")
        }
        PrinterJsinterface.postTrigger(from, resultJson.toString())
    }




}
