/*
 * Single-file form of openFiles: shows loading, clears the selected paths, rotates and compresses
 * the one image, and uploads it as a one-item list under "ELEPHANT_CHOOSE_IMAGE_NO_GRAY".
 */
package com.alratec.utils.printer

import com.alratec.base.BaseApplication
import com.alratec.utils.ImageUtils
import java.io.File
import java.util.ArrayList

fun openSingleFile(file: File) {
    val printer = DolphinPrinterJsinterface
    printer.getActivity()!!.showLoading("转换中...")

    printer.getSelectedFilePaths().clear()
    val filePaths = ArrayList<String>()
    val imgFilePath = ImageUtils.rotateAndCompressToImgsave(
        BaseApplication.getApplication(),
        file.absolutePath
    )
    filePaths.add(imgFilePath)
    printer.uploadImages(filePaths, 0, "ELEPHANT_CHOOSE_IMAGE_NO_GRAY")
}
