/*
 * Gets a text file's path from a content URI or from the given path, shows loading, and uploads
 * the file for conversion, with TxtProcessUploadCallback handling the reply.
 */
package com.alratec.utils.printer

import android.net.Uri
import com.alratec.communication.sdk.FileUtils
import kotlin.jvm.internal.Ref

fun txtProcessWithUri(uri: Uri?, filePath: String?, from: String) {
    val ref = Ref.ObjectRef<String>()
    ref.element = ""
    if (uri != null) {
        ref.element = FileUtils.getPath(WhalePrinterJsinterface.activity, uri)
        WhalePrinterJsinterface.saveRecentFile(arrayListOf(ref.element), "txt", 1)
    } else {
        // Without a URI, filePath must be non-null or this throws, and such files are not saved as
        // recent.
        ref.element = filePath!!
    }
    WhalePrinterJsinterface.activity!!.showLoading("转换中...")
    WhalePrinterJsinterface.uploadPrintFile(
        ref.element,
        WhalePrinterJsinterface.gadgetId,
        "A4",
        "Plain",
        1,
        1,
        0,
        "all",
        TxtProcessUploadCallback(from, ref)
    )
}
