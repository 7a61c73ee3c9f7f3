/*
 * Runs each path through ImageUtils.compressImage in order and appends only non-empty results to
 * resultListTemp, which is added to but never cleared.
 */
package com.alratec.utils.printer

import android.text.TextUtils
import com.alratec.base.BaseApplication
import com.alratec.utils.ImageUtils

/**
 * 函数功能：逐个压缩照片，并收集非空的结果路径
 */
fun grayAndCollectImages(
    filePaths: Array<String>,
    resultListTemp: ArrayList<String>
) {
    for (k in filePaths.indices) {
        val saveFilePath = ImageUtils.compressImage(
            context = BaseApplication.getApplication(),
            filePath = filePaths[k]
        )
        // An empty result drops that path from the output.
        if (!TextUtils.isEmpty(saveFilePath)) {
            resultListTemp.add(saveFilePath)
        }
    }
}
