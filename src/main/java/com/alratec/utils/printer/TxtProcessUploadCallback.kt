/*
 * Handles the conversion-upload reply on the choose-file path. While the wait dialog is showing, a
 * success downloads the converted file to a timestamped PDF under the app's tmp folder. It passes
 * along the caller's source tag and the original path held in the shared ref. A failure hides
 * loading and sends a code and message to the page through the whaleChooseFile callback.
 */
package com.alratec.utils.printer

import com.kongzue.dialogx.dialogs.WaitDialog
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TxtProcessUploadCallback(private val from: String, private val ref: Ref.ObjectRef<String>) :
    HttpCallBack<UploadFileInfo>() {
    override fun onResponse(info: UploadFileInfo?, code: Int) {
        Logger.d(
            WhalePrinterJsinterface.tag,
            "printerFileUpload completed === isShow loading:" + WaitDialog.getInstance().isShow()
        )
        if (WaitDialog.getInstance().isShow()) {
            if (code == 0 && info != null) {
                WhalePrinterJsinterface.previewFile = File(WhalePrinterJsinterface.activity!!.filesDir, "tmp")
                if (!WhalePrinterJsinterface.previewFile!!.exists()) {
                    WhalePrinterJsinterface.previewFile!!.mkdir()
                }
                val targetFilePath = WhalePrinterJsinterface.previewFile!!.absolutePath + "/" + System.currentTimeMillis() + ".pdf"
                Logger.d(WhalePrinterJsinterface.tag, "downloadFile targetFilePath:$targetFilePath")
                // ref.element is read only when the reply arrives, so it holds the path that
                // txtProcessWithUri set before the upload.
                WhalePrinterJsinterface.downloadConvertedFile(info.filename, targetFilePath, from, ref.element)
            } else {
                WhalePrinterJsinterface.activity!!.hideLoading()
                val jsonObject = JSONObject()
                jsonObject.put("code", code.toString())
                jsonObject.put("msg", "convert failed")
                val params = jsonObject.toString()
                WhalePrinterJsinterface.postCallback("whaleChooseFile", params)
            }
        }
    }
}
