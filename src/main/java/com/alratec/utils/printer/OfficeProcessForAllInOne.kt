/*
 * Turns a chosen office file into a local path and uploads it with fixed arguments such as "A4"
 * and "Plain". A given path is used as is. Otherwise the Uri's content is first saved into the
 * activity's tmp directory.
 */
package com.alratec.utils.printer

import android.net.Uri
import java.io.File
import kotlin.jvm.internal.Ref

fun officeProcessForAllInOne(
    filePath: String?,
    uri: Uri,
) {
    var filePath: String? = filePath
    val filePathRef: Ref.ObjectRef<String> = Ref.ObjectRef<String>()
    filePathRef.element = ""

    if (filePath != null) {
        filePathRef.element = filePath
    } else {
        val printer = DolphinPrinterJsinterface
        printer.setCropImageFile(File(printer.getActivity()!!.filesDir, "tmp"))
        if (!printer.getCropImageFile()!!.exists()) {
            printer.getCropImageFile()!!.mkdir()
        }
        // The saved file's absolute path replaces the null filePath and goes into the holder.
        filePath = FileUriResolver
            .saveUriToDir(printer.getActivity(), uri, printer.getCropImageFile())
            .absolutePath
        filePathRef.element = filePath!!
    }

    val printer = DolphinPrinterJsinterface
    // OfficeUploadCallback hides this loading, and only when WaitDialog.getInstance().isShow() holds.
    printer.getActivity()!!.showLoading("处理中...")
    // The callback gets the same holder, so it reads the path that was resolved above.
    printer.printerFileUpload(
        filePathRef.element,
        printer.getGadgetId(),
        "A4",
        "Plain",
        1,
        1,
        0,
        "all",
        OfficeUploadCallback(filePathRef)
    )
}
