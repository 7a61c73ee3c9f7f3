/*
 * Waits for a file download to finish. On success it passes the source and output paths to
 * processPdfPath, and on failure it dismisses the wait dialog and reports code "1". Pending,
 * progress, paused and warn events are ignored. The wait dialog's visibility decides whether a
 * finished download is still processed.
 */
package com.alratec.utils.printer

import com.kongzue.dialogx.dialogs.WaitDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.alratec.communication.utils.Logger
import org.json.JSONObject

internal class DownloadFileListener(
    private val sourcePath: String,
    private val outputPath: String
) : FileDownloadLargeFileListener() {

    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
    }

    override fun completed(task: BaseDownloadTask) {
        Logger.d(
            PrinterJsinterface.tag,
            "downloadFile completed === isShow loading:" + WaitDialog.getInstance().isShow()
        )
        // Continue only while the loading dialog is still shown
        if (WaitDialog.getInstance().isShow()) {
            // If the dialog was dismissed before the download finished, the file is not processed
            // and no result is sent.
            PrinterJsinterface.processPdfPath(
                sourcePath,
                outputPath
            )
        }
    }

    override fun error(task: BaseDownloadTask, e: Throwable) {
        // Errors are logged, the loading dialog is dismissed and the page gets code "1".
        Logger.d(PrinterJsinterface.tag, "downloadFile error:" + e.message)
        WaitDialog.dismiss()
        // The result is keyed by sourcePath rather than a fixed name, so the page must listen
        // under that path.
        PrinterJsinterface.sendResult(sourcePath, JSONObject().apply {
            put("code", "1")
            put("msg", "download failed")
        }.toString())
    }

    override fun warn(task: BaseDownloadTask) {
    }
}
