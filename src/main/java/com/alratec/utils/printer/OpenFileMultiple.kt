/*
 * Shows a loading indicator, rotates and compresses each given image path into a saved copy, then
 * hands the resulting paths to the shared upload routine.
 */
package com.alratec.utils.printer

import com.alratec.base.BaseApplication
import com.alratec.utils.ImageUtils

private fun openFileMultiple(filePaths: Array<String>) {
    val instance = WhalePrinterJsinterface

    instance.activity!!.showLoading("转换中...")
    instance.imagePaths.clear()
    val list = ArrayList<String>()
    for (path in filePaths) {
        list.add(ImageUtils.rotateAndCompressToImgsave(BaseApplication.getApplication(), path))
    }
    WhalePrinterJsinterface.uploadImages(list, 0, "ELEPHANT_CHOOSE_IMAGE_NO_GRAY")
}
