/*
 * Uploads a text file through printerFileUpload with fixed settings and, on success, downloads the
 * server's result into a timestamped .pdf under the activity's files/tmp directory by calling
 * downloadConvertedFile. The source is a content Uri or, when that is null, a plain path. Shared
 * state on DolphinPrinterJsinterface is read or overwritten here: activity, gadgetId and
 * cropImageFile. A loading dialog is shown before the upload, and the response is acted on only
 * while that dialog is still showing. Failures hide the dialog and report a JSON message to the
 * web page under "dolphinChooseFile".
 */
package com.alratec.utils.printer

import android.net.Uri
import com.kongzue.dialogx.dialogs.WaitDialog
import com.alratec.communication.sdk.FileUtils
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import org.json.JSONObject
import java.io.File

internal fun convertTxtToPdf(uri: Uri?, filePath: String?, from: String) {
    // The Uri wins when both are given. Only a Uri source is recorded as a recent "txt" file, and
    // filePath must be non-null whenever uri is null.
    val path = if (uri != null) {
        val uriPath: String = FileUtils.getPath(DolphinPrinterJsinterface.activity, uri)
        DolphinPrinterJsinterface.saveRecentFile(
            arrayListOf(uriPath),
            "txt",
            1
        )
        uriPath
    } else {
        filePath!!
    }
    // This must come before the upload, because onResponse reads WaitDialog's visibility to decide
    // whether to act.
    DolphinPrinterJsinterface.activity!!.showLoading("转换中...")
    DolphinPrinterJsinterface.printerFileUpload(
        path, DolphinPrinterJsinterface.gadgetId,
        "A4", "Plain", 1, 1, 0,
        "all",
        object : HttpCallBack<UploadFileInfo>() {
            override fun onResponse(t: UploadFileInfo?, code: Int) {
                Logger.d(
                    DolphinPrinterJsinterface.logTag,
                    "printerFileUpload completed === isShow loading:${WaitDialog.getInstance().isShow()}"
                )
                // If the dialog was dismissed before the response arrived, the result is dropped
                // and nothing is sent to the web page.
                if (WaitDialog.getInstance().isShow()) {
                    if (code == 0 && t != null) {
                        // Replaces the shared cropImageFile with the tmp directory, creating the
                        // directory on first use.
                        DolphinPrinterJsinterface.cropImageFile =
                            File(DolphinPrinterJsinterface.activity!!.filesDir, "tmp")
                        if (!DolphinPrinterJsinterface.cropImageFile!!.exists()) {
                            DolphinPrinterJsinterface.cropImageFile!!.mkdir()
                        }
                        // The file name is the current epoch milliseconds plus ".pdf" inside tmp.
                        val targetFilePath =
                            DolphinPrinterJsinterface.cropImageFile!!.absolutePath + "/" + System.currentTimeMillis() + ".pdf"
                        Logger.d(
                            DolphinPrinterJsinterface.logTag,
                            "downloadFile targetFilePath:$targetFilePath"
                        )
                        // Passes the server-side filename, the local target, the caller's origin
                        // tag and the original source path.
                        DolphinPrinterJsinterface.downloadConvertedFile(t.filename, targetFilePath, from, path)
                    } else {
                        // Runs when code is non-zero or the body is null; the code is sent as a
                        // string, such as "3".
                        DolphinPrinterJsinterface.activity!!.hideLoading()
                        val json = JSONObject()
                        json.put("code", code.toString())
                        json.put("msg", "convert failed")
                        val callBackStr = json.toString()
                        DolphinPrinterJsinterface.sendMessageToWeb("dolphinChooseFile", callBackStr)
                    }
                }
            }
        })
}
