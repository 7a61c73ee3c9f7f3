/*
 * Uploads a list of images one at a time and reports the result to the web page. While index is
 * inside the list, each call uploads that image on the IO dispatcher. The subscriber receives the
 * list, the index and the source tag. Once index passes the end, a JSON reply is built from the
 * shared uploadedFiles list, and the source tag picks the reply's shape and the callback name.
 */
package com.alratec.utils.printer

import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 *@Description: 上传文档到服务端
 *              fileUploadToOSS、REMOVE_WRITING、ELEPHANT_CHOOSE_IMAGE_NO_GRAY只用于根据from做特殊处理
 */
suspend fun uploadImageStep(filePaths: ArrayList<String>, index: Int, from: String) {
    if (index >= filePaths.size) {
        WhalePrinterJsinterface.activity!!.hideLoading()
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        // An empty uploadedFiles list counts as a failure and is reported with code "1" and the
        // shared error message.
        if (WhalePrinterJsinterface.uploadedFiles.size > 0) {
            jsonObject.put("code", 0)
            jsonObject.put("msg", "success")
            if (from == "fileUploadToOSS") { // web上传文件到服务器
                // Only the first uploaded file is reported on this path, even if several were
                // uploaded.
                jsonObject.put("file", WhalePrinterJsinterface.uploadedFiles[0])
                jsonObject.put("originFileName", File(filePaths[0]).name)
                jsonObject.put("originFileExtension", "img")
                WhalePrinterJsinterface.postCallback("fileUploadToOSS", jsonObject.toString())
            } else if (from == "REMOVE_WRITING") { //去手写: 需要上传到服务器去处理
                val url = WhalePrinterJsinterface.uploadedFiles[0]
                WhalePrinterJsinterface.uploadImageForRemoveWriting(url, WhalePrinterJsinterface.removeWritingTip, "removeHandwriting")
            } else {
                for (str in WhalePrinterJsinterface.uploadedFiles) {
                    jsonArray.put(str)
                }
                jsonObject.put("files", jsonArray)
                // A single image keeps its own file name, and several images get a generated name
                // such as Group<millis>.jpg.
                if (filePaths.size == 1) {
                    jsonObject.put("originFileName", File(filePaths[0]).name)
                } else {
                    jsonObject.put("originFileName", "Group" + System.currentTimeMillis() + ".jpg")
                }
                jsonObject.put("originFileExtension", "img")

                if (from == "whaleChooseImage") {
                    val jsonArray1 = JSONArray()
                    for (str in filePaths) {
                        jsonArray1.put(str)
                    }
                    jsonObject.put("grayFiles", jsonArray1)
                }
                // This source posts its result under the whaleChooseImage callback name but
                // without the grayFiles list.
                if (from == "ELEPHANT_CHOOSE_IMAGE_NO_GRAY") {
                    WhalePrinterJsinterface.postCallback("whaleChooseImage", jsonObject.toString())
                } else {
                    WhalePrinterJsinterface.postCallback(from, jsonObject.toString())
                }

            }

        } else {
            jsonObject.put("code", "1")
            jsonObject.put("msg", WhalePrinterJsinterface.errorMessage)
            WhalePrinterJsinterface.postCallback(from, jsonObject.toString())
        }
    } else {
        withContext(Dispatchers.IO) {
            uploadImageToServer(filePaths, index, from)
        }
    }
}
