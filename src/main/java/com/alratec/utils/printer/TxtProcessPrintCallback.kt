/*
 * Handles the server's reply after a text file is uploaded for conversion on the print path. A
 * reply is acted on only while the shared wait dialog is still showing. On success it makes sure
 * the app's tmp folder exists, then passes the converted file name, a timestamped local PDF path
 * and the task to the print download routine.
 */
package com.alratec.utils.printer

import com.kongzue.dialogx.dialogs.WaitDialog
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import java.io.File
import org.json.JSONObject

class TxtProcessPrintCallback(private val task: PrintTask) : HttpCallBack<UploadFileInfo>() {
    override fun onResponse(info: UploadFileInfo?, code: Int) {
        Logger.d(WhalePrinterJsinterface.tag, "printerFileUpload completed === isShow loading:" + WaitDialog.getInstance().isShow())
        // If the wait dialog has already been dismissed, the reply is ignored entirely.
        if (WaitDialog.getInstance().isShow()) {
            if (code == 0 && info != null) {
                WhalePrinterJsinterface.previewFile = File(WhalePrinterJsinterface.activity!!.filesDir, "tmp")
                if (!WhalePrinterJsinterface.previewFile!!.exists()) {
                    WhalePrinterJsinterface.previewFile!!.mkdir()
                }
                // The millisecond timestamp gives each download its own name, such as
                // tmp/<millis>.pdf.
                val targetFilePath = WhalePrinterJsinterface.previewFile!!.absolutePath + "/" + System.currentTimeMillis() + ".pdf"
                Logger.d(WhalePrinterJsinterface.tag, "downloadFile targetFilePath:$targetFilePath")
                WhalePrinterJsinterface.downloadConvertedFileToPrint(info.filename, targetFilePath, task)
            } else {
                WhalePrinterJsinterface.activity!!.hideLoading()
                val jsonObject = JSONObject()
                jsonObject.put("code", code.toString())
                jsonObject.put("msg", "convert failed")
            }
        }
    }
}
