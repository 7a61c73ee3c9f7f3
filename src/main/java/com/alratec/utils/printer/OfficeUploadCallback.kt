/*
 * Handles the upload result started by officeProcessForAllInOne and reports it to the web page
 * under "dolphinChooseFileForAllInOne". It acts only while the wait dialog is showing. It then
 * hides loading and sends a JSON with the code and one of two outcomes: the server file name with
 * the original file's name and extension, or "convert failed".
 */
package com.alratec.utils.printer

import com.kongzue.dialogx.dialogs.WaitDialog
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class OfficeUploadCallback(
    private val filePathRef: Ref.ObjectRef<String>
) : HttpCallBack<UploadFileInfo>() {

    override fun onResponse(imgInfo: UploadFileInfo?, rtnCode: Int) {
        Logger.d(
            DolphinPrinterJsinterface.getLogTag(),
            "printerFileUpload completed === isShow loading:" + WaitDialog.getInstance().isShow()
        )

        // When WaitDialog.getInstance().isShow() is false the response is dropped: loading stays as is and the
        // web page gets no message.
        if (!WaitDialog.getInstance().isShow()) return

        val printer = DolphinPrinterJsinterface
        printer.getActivity()!!.hideLoading()
        val resultJson = JSONObject()
        // Success needs both a zero code and non-null info. A zero code with null info still takes
        // the failure branch and sends code "0".
        if (rtnCode == 0 && imgInfo != null) {
            printer.setCropImageFile(File(printer.getActivity()!!.filesDir, "tmp"))
            if (!printer.getCropImageFile()!!.exists()) {
                printer.getCropImageFile()!!.mkdir()
            }

            val targetFilePath =
                (printer.getCropImageFile()!!.absolutePath
                        + "/" + System.currentTimeMillis() + ".pdf")
            Logger.d(
                DolphinPrinterJsinterface.getLogTag(),
                "downloadFile targetFilePath:$targetFilePath"
            )

            // The name and extension come from the original local path in the holder, so
            // "/x/report.docx" gives "report.docx" and "docx".
            val originFile = File(filePathRef.element)
            resultJson.put("code", rtnCode.toString())
            resultJson.put("msg", "success")
            resultJson.put("file", imgInfo.filename)
            resultJson.put("originFileName", originFile.name)
            resultJson.put("originFileExtension", originFile.extension)

            // The whole JSON text is the message payload, for example
            // {"code":"0","msg":"success",...}.
            val filename = resultJson.toString()
            printer.sendMessageToWeb("dolphinChooseFileForAllInOne", filename)
        } else {
            resultJson.put("code", rtnCode.toString())
            resultJson.put("msg", "convert failed")
            val filename = resultJson.toString()
            printer.sendMessageToWeb("dolphinChooseFileForAllInOne", filename)
        }
    }
}
