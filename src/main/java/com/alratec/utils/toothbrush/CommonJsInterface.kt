/*
 * Bridges a WebView page to BLE and download work: the page calls the @JavascriptInterface
 * methods, and each answer goes back through sendResponse or sendStateCallback, tagged with
 * callbackId and an action name. downloadFile fetches a firmware image into the cache, turns its
 * bytes into a string with device2App and wraps that with buildSuccessResponse; testEarPhoneOTA
 * does the same from a local file. setMTU asks BleManager to change the MTU of device and reports
 * the outcome. The shared filePath field is rebuilt on every download and read again when that
 * download completes.
 */
package com.alratec.utils.toothbrush

import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.exception.BleException
import com.example.zhu.ld_map_lib.SweepMapSurfaceView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk.binddevicepackage.UIControlBindDeviceManager
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.MiscUtils
import com.alratec.utils.scooter.ScooterUtilsHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class CommonJsInterface :ToothBrushJsInterface{
    /**
     * Target path of the latest download; the completion listener reads this field, not a copy,
     * when it loads the file.
     */
    var filePath:String = ""

    /**
     * Each constructor only forwards its arguments to the matching ToothBrushJsInterface
     * constructor.
     */
    constructor(activity: BaseActivity, webView: WebView):super(activity,webView){
    }

    constructor(
        activity: BaseActivity,
        webView: WebView,
        sweepMapSurfaceView: SweepMapSurfaceView,
        uiControlBindDeviceManager: UIControlBindDeviceManager
    ) : super(activity, webView, sweepMapSurfaceView, uiControlBindDeviceManager)


    constructor(
        activity: BaseActivity,
        webView: WebView,
        uiControlBindDeviceManager: UIControlBindDeviceManager
    ) : super(activity, webView, uiControlBindDeviceManager)

    constructor(
        activity: BaseActivity,
        webView: WebView,
        sweepMapSurfaceView: SweepMapSurfaceView
    ) : super(activity, webView, sweepMapSurfaceView)

    // Wraps the value in a URL-encoded success JSON for the web page
    override fun buildSuccessResponse(data: String?): String {
        // The fields are code and state, both "1", and value, which holds data; the whole JSON
        // text is then URL-encoded, so {"code":"1"} becomes %7B%22code%22%3A%221%22%7D.
        val response = JSONObject()
        var result:String = ""
        try {
            response.put("code", "1")
            response.put("state", "1")
            response.put("value", data)

            result = URLEncoder.encode(response.toString(), "UTF-8")
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
        return result
    }

    override fun device2App(byteArray: ByteArray): String {
        // Passes the bytes to the parent's decoding unchanged.
        return super.device2App(byteArray)
    }

    override fun hexStringToBytes(str: String): ByteArray {
        // Hex parsing comes from the scooter helper singleton rather than from the parent class.
        return ScooterUtilsHelper.getInstance().hexStringToByte(str)
    }

    // Downloads the OTA image and hands its content to the page
    @JavascriptInterface
    fun downloadFile(fileUrl: String) {
        Logger.i("download file : " + fileUrl)
        // The path is rebuilt from the cache directory on each call, so a file name from an
        // earlier call never piles up.
        filePath = activity.cacheDir.toString() + "/cache/"

        if (TextUtils.isEmpty(fileUrl)) {
            // An empty URL is reported with state "-1" and code -1 before any file is touched.
            sendStateCallback(callbackId, "downloadFile", "-1", -1)
            return
        }

        filePath += "ota.img"

        // Removing the old image and its partial temp file makes the new download start from zero.
        File(filePath).delete()
        File(FileDownloadUtils.getTempPath(filePath)).delete()
        // Any other FileDownloader task is paused before this one starts.
        FileDownloader.getImpl().pauseAll()
        FileDownloader.getImpl().create(fileUrl)
            .setPath(filePath)
            .apply {
                // The user key and session go only to the cloud that issued them
                if (Uri.parse(fileUrl).host == MiscUtils.getServerHost()) {
                    addHeader("x-lenovows-userkey", DataPool.getUserId() )
                    addHeader("octopus_sid", DataPool.getSessionId())
                }
            }
            .setListener(object : FileDownloadListener(){
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Logger.i("brush download file pending --- " )
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Logger.i("brush download file progress --- " + soFarBytes)
                }

                override fun completed(task: BaseDownloadTask) {
                    Logger.i("brush download file completed --- " )
                    // Bytes are read from the field's current path, passed through device2App and
                    // sent as a URL-encoded success JSON under the downloadFile action.
                    val fileBytes = readFileBytes(File(filePath))
                    sendResponse(callbackId,"downloadFile",buildSuccessResponse(device2App(fileBytes!!)))
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    Logger.i("brush download file paused --- " )
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    Logger.i("brush download file error --- " )
                    // A failed download reports code -2, which the page can tell apart from the -1
                    // used for a blank URL.
                    sendStateCallback(callbackId,"downloadFile","-1",-2)
                }

                override fun warn(task: BaseDownloadTask) {
                    Logger.i("brush download file warn --- " )
                }
            }).setForceReDownload(true).setAutoRetryTimes(3).start()
    }

    @JavascriptInterface
    fun setMTU(mtu:Int){
        // Replies go under configMTU: "0" with 0 on failure, or "1" with the MTU the stack reports
        // on success, which may differ from the value asked for.
        BleManager.getInstance().setMtu(device, mtu, object : BleMtuChangedCallback(){
            override fun onSetMTUFailure(exception: BleException) {
                Logger.d("onSetMTUFailure ---- " + exception.description)
                sendStateCallback(callbackId, "configMTU", "0", 0)
            }

            override fun onMtuChanged(mtu: Int) {
                Logger.d("onMtuChanged ---- " )
                sendStateCallback(callbackId, "configMTU", "1", mtu)
            }

        })
    }

    @JavascriptInterface
    fun testEarPhoneOTA(){
        // Reads ota.img from the app's external files directory instead of downloading it, and
        // answers under the downloadFile action so the page handles it like a finished download.
        val filePath = activity.getExternalFilesDir(null).toString() + "/ota.img"
        val fileBytes = readFileBytes(File(filePath))
        Logger.d("testEarPhoneOTA --- " + fileBytes.contentToString())
        sendResponse(callbackId,"downloadFile",buildSuccessResponse(device2App(fileBytes!!)))
    }


}
