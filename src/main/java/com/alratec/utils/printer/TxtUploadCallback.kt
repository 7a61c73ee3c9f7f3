/*
 * Handles the server reply to a text-file conversion upload. When the reply succeeds, it picks a
 * timestamped PDF path in the app's files/tmp folder and passes the converted file name to
 * PrinterJsinterface.downloadFile. Otherwise it hides loading and reports a "chooseFile" failure.
 */
package com.alratec.utils.printer

import com.kongzue.dialogx.dialogs.WaitDialog
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import org.json.JSONObject
import java.io.File

class TxtUploadCallback(private val from: String) : HttpCallBack<UploadFileInfo>() {

    override fun onResponse(responseObject: UploadFileInfo?, code: Int) {
        Logger.d(PrinterJsinterface.tag, "printerFileUpload completed === isShow loading:${WaitDialog.getInstance().isShow()}")
        // If the wait dialog is no longer showing, the reply is dropped and nothing is sent.
        if (WaitDialog.getInstance().isShow()) {
            if (code == 0 && responseObject != null) {
                val file = PrinterJsinterface.activity!!.filesDir
                // tmpDir is a shared field that is reset on every reply. mkdir creates only this
                // last folder, under filesDir.
                PrinterJsinterface.tmpDir = File(file, "tmp")
                if (!PrinterJsinterface.tmpDir!!.exists()) {
                    PrinterJsinterface.tmpDir!!.mkdir()
                }
                // The path takes the form <filesDir>/tmp/<current millis>.pdf, so replies arriving
                // in different milliseconds get different names.
                val targetFilePath = PrinterJsinterface.tmpDir!!.absolutePath + "/" + System.currentTimeMillis() + ".pdf"

                Logger.d(PrinterJsinterface.tag, "downloadFile targetFilePath:$targetFilePath")
                PrinterJsinterface.downloadFile(responseObject.filename, targetFilePath, from)
            } else {

                PrinterJsinterface.activity!!.hideLoading()
                // The server code is passed through, so code 0 with a null object gives
                // {"code":"0","msg":"convert failed"}.
                PrinterJsinterface.sendResult(
                    "chooseFile",
                    JSONObject().apply {
                        put("code", code.toString())
                        put("msg", "convert failed")
                    }.toString()
                )
            }
        }
    }

}
