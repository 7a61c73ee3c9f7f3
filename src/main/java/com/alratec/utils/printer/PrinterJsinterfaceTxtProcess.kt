/*
 * Resolves a local path for a text file and starts its upload for conversion, with
 * TxtUploadCallback handling the reply.
 */
package com.alratec.utils.printer

import android.net.Uri
import com.alratec.communication.sdk.FileUtils

fun PrinterJsinterface.txtProcess(uri: Uri?, filePath: String?, from: String) {
    var path = ""
    // A Uri takes priority and is also recorded in recent files. Otherwise filePath must be
    // non-null, or the !! throws.
    if (uri != null) {
        path = FileUtils.getPath(activity, uri)
        addRecentFiles(
            arrayListOf(path),
            "txt",
            1
        )
    } else {
        path = filePath!!
    }


    activity!!.showLoading("转换中...")
    uploadPrintFile(path, gadgetId, "A4", "Plain", 1, TxtUploadCallback(from))

}
