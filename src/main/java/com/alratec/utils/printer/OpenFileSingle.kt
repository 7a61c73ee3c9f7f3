/*
 * Single-file version of the image flow: shows loading, clears collected image paths, rotates and
 * compresses the one file, and passes its processed path to upload.
 */
package com.alratec.utils.printer

import com.alratec.base.BaseApplication
import com.alratec.utils.ImageUtils
import java.io.File

private fun openFileSingle(file: File) {
    val instance = WhalePrinterJsinterface

    instance.activity!!.showLoading("转换中...")
    instance.imagePaths.clear()
    val list = ArrayList<String>()
    list.add(ImageUtils.rotateAndCompressToImgsave(BaseApplication.getApplication(), file.absolutePath))
    instance.uploadImages(list, 0, "ELEPHANT_CHOOSE_IMAGE_NO_GRAY")
}
