/*
 * Connects a web page to a network printer and to picture picking. Calls from the page arrive
 * here, and results go back as named JSON messages through sendResult, which first refreshes the
 * current screen and gadget via sync. discoverDevice stores the matched printer, and
 * resetTonerLevel and resetOpcLevel need it: until a discovery succeeds they answer code "1".
 * Picker and printer-camera results come in through onActivityResult, are copied into the app's
 * tmp folder, made grey on the IO dispatcher and returned as elephantChooseImage. editHistory does
 * the same for a stored group. All state lives in this single object, so every page call shares
 * it.
 */
package com.alratec.utils.printer

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.net.Uri
import com.alratec.base.BaseActivity
import com.cyratra.lesdk.LeDeviceDiscoverCallback
import com.cyratra.lesdk.LeDeviceDiscoverError
import com.cyratra.lesdk.LePrinter
import com.lenovo.device.dolphin.sdk.DolphinSdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.alratec.base.BaseApplication
import com.alratec.communication.utils.Logger
import com.alratec.ui3.activity.printer.PrinterCameraActivity
import com.alratec.ui3.activity.printer.PrinterCameraCropActivity
import com.alratec.ui3.activity.printer.PrinterCameraPreviewActivity
import com.alratec.ui3.activity.printer.PrinterGrayscaleActivity
import com.alratec.utils.ActivityManager
import com.alratec.utils.ImageUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object ElephantPrinterJsinterface {


    const val TAG = "printer"
    const val logTag = TAG
    /**
     * The host screen must start the picker with these codes, because onActivityResult ignores any
     * other code.
     */
    const val REQUEST_CHOOSE_IMAGE = 6201
    const val REQUEST_AI_IMAGE = 6202

    /** The page's screen. */
    @JvmField
    var activity: BaseActivity? = null
    /**
     * Overwritten by each sync, so it holds the gadget of the most recent bridge.
     */
    @JvmField
    var gadgetId: String = ""
    /**
     * Set only when discovery finds a matching serial, and kept until a later match replaces it.
     */
    private var printer: LePrinter? = null
    /**
     * Coroutines launched here start on the main thread, so showLoading and hideLoading run on the
     * UI thread. Only the file work moves to the IO dispatcher.
     */
    private val scope = MainScope()

    /** The bridge object itself (the print-task monitor reaches it so). */
    val instance: ElephantPrinterJsinterface
        get() = this

    /**
     * Calls sync first, so the screen returned belongs to the current bridge. With no bridge, the
     * previous screen (possibly null) is returned.
     */
    fun getActivity(): BaseActivity? {
        sync()
        return activity
    }

    /** Takes the screen and gadget of the page shown, and readies the Dolphin SDK once. */
    fun sync() {
        // With no bridge the method returns early, and activity and gadgetId keep their previous
        // values.
        val b = PrinterBridgeSupport.bridge() ?: return
        activity = b.activity
        gadgetId = b.gadgetId
        // Guarded by isInitialized, so repeated syncs do not initialise the SDK again.
        if (!DolphinSdk.isInitialized()) DolphinSdk.init(b.activity, DolphinInitCallback())
    }

    fun sendResult(name: String, json: String) {
        sync()
        PrinterBridgeSupport.send(name, json)
    }

    /**
     * Builds a two-field reply, for example answer("x", "1", "printer not found") sends
     * {"code":"1","msg":"printer not found"} under the name x.
     */
    private fun answer(name: String, code: String, msg: String) =
        sendResult(name, JSONObject().put("code", code).put("msg", msg).toString())

    /** elephantDiscoverDevice: the printer with sn on the network, searched up to maxRetries times. */
    fun discoverDevice(timeoutInSeconds: Long, maxRetries: Int, sn: String) {
        sync()
        LePrinter.discover(timeoutInSeconds, object : LeDeviceDiscoverCallback {
            // Single discoveries are ignored; only the finished list in onDeviceDiscoverDone is
            // examined.
            override fun onDeviceDiscovered(printer: LePrinter) {}
            override fun onDeviceDiscoverDone(printers: MutableList<LePrinter>) {
                // When several printers share the serial, only the first in the list is taken.
                val found = printers.firstOrNull { it.sn == sn }
                when {
                    found != null -> {
                        printer = found
                        sendResult("elephantDiscoverDevice", JSONObject().put("code", "0").put("devices", JSONArray()
                            .put(JSONObject().put("name", found.name).put("sn", found.sn).put("uri", found.uri))).toString())
                    }
                    // Each retry is a full new discovery with the same timeout. For example,
                    // maxRetries 3 gives at most three rounds, and 0 or 1 gives one round.
                    maxRetries > 1 -> discoverDevice(timeoutInSeconds, maxRetries - 1, sn)
                    else -> answer("elephantDiscoverDevice", "1", "printer not found")
                }
            }

            // A discovery error answers code "1" at once, with no further retries.
            override fun onDeviceDiscoverError(error: LeDeviceDiscoverError) = answer("elephantDiscoverDevice", "1", error.toString())
        })
    }

    /** Resets the toner counter of the printer found (answered as elephantResetTonerLevel). */
    fun resetTonerLevel(opendoor: String) {
        // The handler answers when a printer is stored; otherwise the page gets code "1".
        printer?.resetTonerLevel(opendoor, ResetTonerLevelHandler) ?: answer("elephantResetTonerLevel", "1", "printer not found")
    }

    fun resetOpcLevel(opendoor: String) {
        printer?.resetOpcLevel(opendoor, ResetOpcLevelHandler) ?: answer("elephantResetOPCLevel", "1", "printer not found")
    }

    /** A print request for the gadget through the cloud (answered as elephantPrint). */
    fun sendPrintRequest(params: String, gadgetId: String, activity: BaseActivity) {
        // params goes to the gadget unchanged, and the subscriber handles the cloud's reply.
        PrinterBridgeSupport.setGadgetFunction(gadgetId, params, SetGadgetFunctionSubscriber())
    }

    /** A document task: made a PDF by the cloud first, then sent to print. */
    fun printFromParams(params: String, gadgetId: String, activity: BaseActivity, task: PrintTask) {
        txtProcessToPrint(task.originFilePath, task)
    }

    fun convertImagesToPdf(paths: List<String>): String = PrinterBridgeSupport.imagesToPdf(paths)

    /** Tells the page the pictures were saved as a PDF. */
    fun dispatchToUiThread(context: BaseActivity) = answer("elephantSaveImageAsPDF", "0", "success")

    fun adjustContrast(path: String, factor: Float): String = PrinterBridgeSupport.contrast(path, factor)

    /** The PDF a picker gave, copied into the app's files: its path ("" when it cannot be read). */
    fun resolveUriPath(uri: Uri): String {
        val a = getActivity() ?: return ""
        // The copy goes to filesDir/tmp, which mkdirs creates when missing, and is named by the
        // current time in milliseconds.
        val out = File(File(a.filesDir, "tmp").apply { mkdirs() }, System.currentTimeMillis().toString() + ".pdf")
        return try {
            // A null stream turns into an exception through !!, so it ends in the catch and
            // returns "".
            a.contentResolver.openInputStream(uri)!!.use { i -> out.outputStream().use { i.copyTo(it) } }
            out.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** The converted PDF as the page shows a document, named as its origin. */
    fun convertPdfWithName(filePath: String, originFilePath: String): String {
        val json = JSONObject()
        // Code "0" carries the path, and a missing file gives code "1".
        // PrinterBridgeSupport.describe receives this JSON with the origin path, and its result is
        // returned as text.
        if (File(filePath).exists()) json.put("code", "0").put("file", filePath) else json.put("code", "1").put("msg", "file not found")
        return PrinterBridgeSupport.describe(originFilePath, json).toString()
    }

    private fun chosenPaths(context: Context, data: Intent): List<String> {
        val paths = ArrayList<String>()
        // A path passed directly as the filePath extra is used as is, without copying, and comes
        // first in the list.
        data.getStringExtra("filePath")?.let { paths.add(it) }
        val clip = data.clipData
        // Multi-select results arrive in clipData, and a single pick arrives in data. When neither
        // is present, the list is empty.
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        for (uri in uris) {
            // nanoTime keeps names apart for pictures copied one after another in the same loop.
            val out = File(File(context.filesDir, "tmp").apply { mkdirs() }, System.nanoTime().toString() + ".jpg")
            try {
                context.contentResolver.openInputStream(uri)!!.use { i -> out.outputStream().use { i.copyTo(it) } }
                paths.add(out.absolutePath)
            } catch (e: Exception) {
                Logger.e(TAG, "picture: ${e.message}")
            }
        }
        return paths
    }

    /** The chosen pictures made grey: {"code","files",...}. */
    private fun chooseImage(context: Context, data: Intent): String {
        val paths = chosenPaths(context, data)
        val result = ArrayList<String>()
        // grayscaleFile adds only successful conversions, so result can be shorter than paths.
        for (p in paths) grayscaleFile(File(p), result)
        val json = JSONObject()
        if (result.isNotEmpty()) json.put("code", "0").put("files", JSONArray(result)) else json.put("code", "1").put("msg", "file not found")
        // One picture gives its copied file name, for example "123.jpg". Zero or several pictures
        // give "Group".
        json.put("originFileName", if (paths.size == 1) File(paths[0]).name else "Group")
        json.put("originFileExtension", "img")
        return json.toString()
    }

    /** The pictures of the printer camera (already edited there), as chooseImage gives them. */
    private fun parseChosenImages(context: Context, data: Intent): String = chooseImage(context, data)

    private fun convertFileGroup(fileGroup: List<String>, resultList: ArrayList<String>) {
        for (path in fileGroup) grayscaleFile(File(path), resultList)
    }

    /** elephantEditHistoryFile: a recent group made grey again. */
    fun editHistory(fileGroup: List<String>, fileType: String, fileName: String) {
        // A fresh list collects the converted paths, and the reply is sent as
        // elephantEditHistoryFile once the coroutine ends.
        scope.launch { editHistoryFile(ArrayList(), fileName, fileType, fileGroup) }
    }

    /** The host screen passes on what a picker or the printer camera gave. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val a = getActivity() ?: return
        // Cancelled picks and empty results are dropped silently, with no reply to the page.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_CHOOSE_IMAGE -> scope.launch { imageProcess(a, data) }
            // The AI picker and the printer camera share one route, which also closes the camera
            // screens.
            REQUEST_AI_IMAGE, PrinterCameraActivity.REQUEST_CAMERA -> scope.launch { imageAIProcess(a, data) }
        }
    }
    private suspend fun imageAIProcess(context: Context, data: Intent) {
        getActivity()!!.showLoading("转换中...")
        var content = ""
        // content is assigned inside withContext and read only after it returns, so the JSON is
        // complete before it is sent.
        withContext(Dispatchers.IO) {
            content = parseChosenImages(context, data)
        }
        Logger.d(TAG, "imageProcess current thread: ${Thread.currentThread().name}, end")
        getActivity()!!.hideLoading()
        //AI-->关闭AI主页
        var printerCameraActivity = ActivityManager.getActivity(PrinterCameraActivity::class.java.name)
        if (printerCameraActivity != null) {
            printerCameraActivity.finish()
            ActivityManager.removeActivity(PrinterCameraActivity::class.java.name)
        }
        var printerCameraCropActivity =
            ActivityManager.getActivity(PrinterCameraCropActivity::class.java.name)
        if (printerCameraCropActivity != null) {
            printerCameraCropActivity.finish()
            ActivityManager.removeActivity(PrinterCameraCropActivity::class.java.name)
        }
        var printerGrayscaleActivity =
            ActivityManager.getActivity(PrinterGrayscaleActivity::class.java.name)
        if (printerGrayscaleActivity != null) {
            printerGrayscaleActivity.finish()
            ActivityManager.removeActivity(PrinterGrayscaleActivity::class.java.name)
        }
        var printerCameraPreviewActivity =
            ActivityManager.getActivity(PrinterCameraPreviewActivity::class.java.name)
        if (printerCameraPreviewActivity != null) {
            printerCameraPreviewActivity.finish()
            ActivityManager.removeActivity(PrinterCameraPreviewActivity::class.java.name)
        }
        // Sent only after the camera screens are closed.
        sendResult("elephantChooseImage", content)
    }
    private suspend fun imageProcess(context: Context, data: Intent) {
        getActivity()!!.showLoading("转换中...")
        var content = ""
        withContext(Dispatchers.IO) {
            content = chooseImage(context, data)
        }
        Logger.d(TAG, "imageProcess current thread: ${Thread.currentThread().name}, end")
        getActivity()!!.hideLoading()
        // The reply is sent after the loading indicator is hidden, whether or not any picture
        // converted.
        sendResult("elephantChooseImage", content)
    }
    internal fun grayscaleFile(file: File, resultListTemp: ArrayList<String>) {
        val imagePath: String? = ImageUtils.grayAndCompressImage(
            BaseApplication.getApplication(),
            file.absolutePath
        )
        // isEmpty is true for both null and "", so a failed conversion adds nothing.
        if (!TextUtils.isEmpty(imagePath)) {
            resultListTemp.add(imagePath!!)
        }
    }
    private suspend fun editHistoryFile(
        resultList: ArrayList<String>,
        fileName: String,
        fileType: String,
        fileGroup: List<String>
    ) {
        getActivity()!!.showLoading("转换中...")
        withContext(Dispatchers.IO) {
            convertFileGroup(fileGroup, resultList)
        }
        Logger.d(TAG, "imageProcess current thread: ${Thread.currentThread().name}, end")
        getActivity()!!.hideLoading()
        val result = JSONObject()
        val array = JSONArray()
        // Any converted path gives code "0" with the list of paths; an empty list gives code "1".
        if (resultList.size > 0) {
            result.put("code", "0")
            for (i in 0 until resultList.size) {
                array.put("" + resultList[i])
            }
            result.put("files", array)
        } else {
            result.put("code", "1")
            result.put("msg", "file not found")
        }
        //带上文件名和文件后缀
        result.put("originFileName", fileName)
        result.put("originFileExtension", fileType)
        sendResult("elephantEditHistoryFile", result.toString())
    }
}
