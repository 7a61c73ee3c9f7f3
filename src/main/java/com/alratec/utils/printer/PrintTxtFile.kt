/*
 * Uploads a local text file through printerFileUpload with the same fixed settings used for
 * conversion, then hands the server result to invokeWithTask together with the caller's PrintTask.
 * The file is always recorded as a recent "txt" file first. This function never shows a loading
 * dialog itself. The response is used only if WaitDialog is already showing when it arrives, so
 * callers must show it before calling. Downloads target a timestamped .pdf in the activity's
 * files/tmp directory, which is also stored in cropImageFile.
 */
package com.alratec.utils.printer

import com.kongzue.dialogx.dialogs.WaitDialog
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import org.json.JSONObject
import java.io.File

internal fun printTxtFile(
    filePath: String, printTask: PrintTask
) {
    // Recorded before the upload, so the entry exists even if the upload later fails.
    DolphinPrinterJsinterface.saveRecentFile(
        arrayListOf(filePath),
        "txt",
        1
    )
    DolphinPrinterJsinterface.printerFileUpload(
        filePath, DolphinPrinterJsinterface.gadgetId,
        "A4", "Plain", 1, 1, 0,
        "all",
        object : HttpCallBack<UploadFileInfo>() {
            override fun onResponse(t: UploadFileInfo?, code: Int) {
                Logger.d(
                    DolphinPrinterJsinterface.logTag,
                    "printerFileUpload completed === isShow loading:${WaitDialog.getInstance().isShow()}"
                )
                // If no loading dialog is showing, the response is ignored entirely.
                if (WaitDialog.getInstance().isShow()) {
                    if (code == 0 && t != null) {
                        DolphinPrinterJsinterface.cropImageFile =
                            File(DolphinPrinterJsinterface.activity!!.filesDir, "tmp")
                        if (!DolphinPrinterJsinterface.cropImageFile!!.exists()) {
                            DolphinPrinterJsinterface.cropImageFile!!.mkdir()
                        }
                        val targetFilePath =
                            DolphinPrinterJsinterface.cropImageFile!!.absolutePath + "/" + System.currentTimeMillis() + ".pdf"
                        Logger.d(
                            DolphinPrinterJsinterface.logTag,
                            "downloadFile targetFilePath:$targetFilePath"
                        )
                        // invokeWithTask receives the server filename and the local .pdf path, and
                        // uses printTask for the step that follows.
                        DolphinPrinterJsinterface.invokeWithTask(
                            t.filename,
                            targetFilePath,
                            printTask
                        )
                    } else {
                        // On a non-zero code or a null body, the loading dialog is hidden.
                        DolphinPrinterJsinterface.activity!!.hideLoading()
                        val json = JSONObject()
                        json.put("code", code.toString())
                        json.put("msg", "convert failed")
                    }
                }
            }
        })
}
