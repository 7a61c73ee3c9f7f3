/*
 * Shows loading and clears the selected paths. It then rotates and compresses each given image and
 * uploads the results in input order under "ELEPHANT_CHOOSE_IMAGE_NO_GRAY".
 */
package com.alratec.utils.printer

import com.alratec.base.BaseApplication
import com.alratec.utils.ImageUtils
import java.util.ArrayList

fun openFiles(filePaths: Array<String>) {
    val printer = DolphinPrinterJsinterface

    printer.getActivity()!!.showLoading("转换中...")
    printer.getSelectedFilePaths().clear()

    val uploadImages = ArrayList<String>()
    // An empty array still reaches uploadImages, with an empty list.
    for (path in filePaths) {
        val imgFilePath = ImageUtils.rotateAndCompressToImgsave(
            BaseApplication.getApplication(),
            path
        )
        uploadImages.add(imgFilePath)
    }

    printer.uploadImages(uploadImages, 0, "ELEPHANT_CHOOSE_IMAGE_NO_GRAY")
}
