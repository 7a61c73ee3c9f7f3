package com.alratec.utils.printer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import com.alratec.db.WhaleRecentFileDBInfo
import com.alratec.ui3.activity.printer.PrinterCameraActivity
import com.alratec.ui3.activity.printer.PrinterCameraPreviewActivity
import com.alratec.utils.PermissionsUtils
import com.alratec.utils.UIUtility
import com.cyratra.lesdk.LeDeviceDiscoverCallback
import com.cyratra.lesdk.LeDeviceDiscoverError
import com.cyratra.lesdk.LePrinter
import com.cyratra.lesdk.StatusClass
import com.cyratra.lesdk.copy.LeCopyResult
import com.cyratra.lesdk.lshell.LsResult
import com.delicloud.delidevicesetup.DeliDeviceSetup
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Printer bridge of the Dolphin printer page (hosted by DolphinInterface): search, setup (Deli
 * Bluetooth setup), state, maintenance and copying of the printer; pictures, documents and ID or
 * visa photos to print (uploaded to the cloud's file center, documents converted to PDF there);
 * the gadget's print-task queue and the recently printed files. Answers go to the page under
 * "dolphin..." names.
 */
object DolphinPrinterJsinterface {
    const val logTag = "printer"
    const val REQUEST_DOCUMENT = 6003
    const val REQUEST_IMAGES = 6004
    const val REQUEST_IMAGES_ALL_IN_ONE = 6005
    const val REQUEST_DOCUMENT_ALL_IN_ONE = 6006
    const val REQUEST_IMAGE_REMOVE_WRITING = 6007
    const val REQUEST_MULTI_FILE = 6008

    @JvmField
    var activity: BaseActivity? = null
    @JvmField
    var gadgetId: String = ""
    @JvmField
    var cropImageFile: File? = null
    private val selectedFilePaths = ArrayList<String>()
    private val uploadedFiles = ArrayList<String>()
    private var printer: LePrinter? = null
    private val scope = MainScope()

    fun getLogTag(): String = logTag

    fun getActivity(): BaseActivity? {
        sync()
        return activity
    }

    fun getGadgetId(): String {
        sync()
        return gadgetId
    }

    fun getCropImageFile(): File? = cropImageFile

    fun setCropImageFile(file: File?) {
        cropImageFile = file
    }

    fun getSelectedFilePaths(): ArrayList<String> = selectedFilePaths

    /** Takes the screen and gadget of the page shown (its bridge). */
    fun sync() {
        val b = PrinterBridgeSupport.bridge() ?: return
        activity = b.activity
        gadgetId = b.gadgetId
    }

    fun setCurrentActivity(context: BaseActivity) {
        activity = context
    }

    fun sendMessageToWeb(name: String, json: String) {
        sync()
        PrinterBridgeSupport.send(name, json)
    }

    private fun answer(name: String, code: String, msg: String) =
        sendMessageToWeb(name, JSONObject().put("code", code).put("msg", msg).toString())

    private fun account() = MMKV.defaultMMKV()!!.decodeString("lenovo_id_user_id", "") ?: ""

    // ---------------------------------------------------------------- printer

    /** The state of the printer at uri under "dolphinPrinterCheckStatus"; an answering printer becomes the page's. */
    fun printerCheckStatus(name: String, uri: String) {
        sync()
        val p = LePrinter(name, uri)
        p.getStatus { statusClass, status ->
            Logger.d(logTag, "dolphin status $statusClass $status")
            if (statusClass != StatusClass.Offline) printer = p
            sendMessageToWeb("dolphinPrinterCheckStatus", JSONObject().put("code", "0").put("msg", statusClass.toString()).toString())
        }
    }

    private fun search(timeoutInSeconds: Int, done: (List<LePrinter>?, String) -> Unit) {
        LePrinter.discover(timeoutInSeconds.toLong(), object : LeDeviceDiscoverCallback {
            override fun onDeviceDiscovered(printer: LePrinter) {}
            override fun onDeviceDiscoverDone(printers: MutableList<LePrinter>) = done(printers, "success")
            override fun onDeviceDiscoverError(error: LeDeviceDiscoverError) = done(null, error.toString())
        })
    }

    fun discoverPrinters(timeoutInSeconds: Int, context: BaseActivity, keepCurrent: Boolean) {
        activity = context
        search(timeoutInSeconds) { list, msg ->
            if (list == null) answer("dolphinDiscoverPrinters", "1", msg)
            else sendMessageToWeb("dolphinDiscoverPrinters", JSONObject().put("code", "0").put("devices",
                JSONArray().apply { list.forEach { put(JSONObject().put("name", it.name).put("sn", it.sn).put("uri", it.uri)) } }).toString())
        }
    }

    fun connectToPrinter(name: String, maxRetryTimes: Int, timeoutInSeconds: Int, context: BaseActivity) {
        activity = context
        search(timeoutInSeconds) { list, msg ->
            val found = list?.firstOrNull { it.name == name }
            when {
                found != null -> {
                    printer = found
                    sendMessageToWeb("dolphinConnectToPrinter", JSONObject().put("code", "0").put("uri", found.uri).toString())
                }
                maxRetryTimes > 1 -> connectToPrinter(name, maxRetryTimes - 1, timeoutInSeconds, context)
                else -> answer("dolphinConnectToPrinter", "1", if (list == null) msg else "printer not found")
            }
        }
    }

    private fun maintain(name: String, routine: String) {
        val p = printer ?: return answer(name, "1", "printer not found")
        p.maintain(routine) { answer(name, if (it == LsResult.ErrNone) "0" else "1", it.toString()) }
    }

    fun dolphinAutoAlignment() = maintain("dolphinAutoAlignment", "align")

    fun printAlignmentConfig(type: Int) = maintain("printAlignmentConfigPage", "alignment_page_$type")

    fun cleanPrinter() = maintain("dolphinClean", "clean")

    fun manualAlignment(params: String) = maintain("manualAlignment", params)

    fun printerCopyRequest(params: String) {
        sync()
        val p = printer ?: return answer("dolphinPrinterCopy", "1", "printer not found")
        p.copy(JSONObject(params).optInt("copies", 1)) { answer("dolphinPrinterCopy", if (it == LeCopyResult.Succeed) "0" else "1", it.toString()) }
    }

    fun startPrinterScan(params: String, context: BaseActivity) {
        activity = context
        val p = printer ?: return answer("dolphinPrinterScan", "1", "printer not found")
        p.scan(File(context.filesDir, "scan")) { file ->
            if (file == null) answer("dolphinPrinterScan", "1", "scan failed")
            else sendMessageToWeb("dolphinPrinterScan", JSONObject().put("code", "0").put("files", JSONArray().put(file.absolutePath)).toString())
        }
    }

    private fun resource(content: String, context: BaseActivity) = File(File(context.filesDir, "resource"), JSONObject(content).optString("name"))

    fun printerCheckResource(content: String, context: BaseActivity) {
        val f = resource(content, context)
        sendMessageToWeb("dolphinPrinterCheckResource", JSONObject().put("code", if (f.exists()) "0" else "1").put("path", f.absolutePath).toString())
    }

    fun printerDownloadResource(content: String, context: BaseActivity) {
        val f = resource(content, context)
        PrinterBridgeSupport.download(JSONObject(content).optString("url"), f.absolutePath) { ok ->
            sendMessageToWeb("dolphinPrinterDownloadResource", JSONObject().put("code", if (ok) "0" else "1").put("path", f.absolutePath).toString())
        }
    }

    fun sendPreAuthCode(preAuthCode: String, timeoutInSeconds: Int) = DeliDeviceSetup.sendPreAuthCode(preAuthCode, timeoutInSeconds, SendPreAuthCodeCallback())

    fun connectPrinterToWifi(ssidName: String, opendoor: String, timeoutInSeconds: Int) =
        DeliDeviceSetup.connectToWifi(ssidName, opendoor, timeoutInSeconds) { code ->
            answer("dolphinConnectPrinterToNetwork", if (code == 0) "0" else code.toString(), if (code == 0) "success" else "failed")
        }

    fun exitDeviceSetup() = DeliDeviceSetup.exit()

    // ---------------------------------------------------------------- print tasks

    /** dolphinPrint / dolphinAllInOneAndVisaPrint: the file of params ("file" path, or "base64" picture) into the print queue. */
    fun handlePrintFromBase64(params: String, gadgetId: String, context: BaseActivity) {
        activity = context
        val json = JSONObject(params)
        val path = json.optString("file").ifEmpty { saveBase64Image(context, json.optString("base64")) }
        if (path.isEmpty()) return answer("dolphinPrint", "1", "file not found")
        startMultiFilePrint(JSONObject(params).put("files", JSONArray().put(path)).toString(), gadgetId, context)
    }

    fun startMultiFilePrint(params: String, gadgetId: String, context: BaseActivity) {
        activity = context
        val json = JSONObject(params)
        val files = json.optJSONArray("files") ?: JSONArray()
        for (i in 0 until files.length()) {
            val f = files.optJSONObject(i) ?: JSONObject().put("path", files.getString(i))
            PrintTaskMonitor.addTask(PrintTask().apply {
                gadget_id = gadgetId
                task_id = "local_" + System.currentTimeMillis() + "_" + i
                originFilePath = f.optString("path")
                fileName = f.optString("name", File(originFilePath).name)
                fileType = f.optString("type", File(originFilePath).extension)
                needProcess = fileType != "pdf" && fileType != "img" && fileType != "jpg"
                printParams = JSONObject(params).put("files", JSONArray().put(originFilePath)).toString()
                task_type = PrintTask.cloudType
            }, gadgetId)
        }
    }

    fun filterPrintTasks(params: String, gadgetId: String) {
        val ids = JSONObject(params).optJSONArray("ids") ?: return
        val order = (0 until ids.length()).map { ids.getString(it) }
        PrintTaskMonitor.getTaskMap()[gadgetId]?.sortBy { t -> order.indexOf(t.task_id).let { if (it < 0) Int.MAX_VALUE else it } }
        PrintTaskMonitor.reportTaskList(gadgetId)
    }

    /** dolphinPrintTaskList: drops the ended tasks and reports the rest. */
    fun removeMonitor(gadgetId: String) {
        PrintTaskMonitor.getTaskMap()[gadgetId]?.removeAll { it.print_status == PrintTask.finishStatus || it.print_status == PrintTask.cancelStatus }
        PrintTaskMonitor.reportTaskList(gadgetId)
    }

    fun cancelPrintTask(id: String, gadgetId: String) {
        PrintTaskMonitor.getTaskMap()[gadgetId]?.firstOrNull { it.task_id == id }?.let {
            if (it.print_status == PrintTask.queueStatus || it.print_status == PrintTask.pauseStatus) it.print_status = PrintTask.cancelStatus
        }
        PrintTaskMonitor.reportTaskList(gadgetId)
    }

    /** A converted task document: fetched, then sent to print through the cloud. */
    fun invokeWithTask(filename: String?, targetFilePath: String, task: PrintTask) {
        PrinterBridgeSupport.download(filename ?: "", targetFilePath) { ok ->
            activity?.hideLoading()
            if (ok) {
                task.printParams = JSONObject(task.printParams).put("files", JSONArray().put(targetFilePath)).toString()
                PrinterBridgeSupport.setGadgetFunction(task.gadget_id, task.printParams, SetGadgetFunctionSubscriber())
            } else task.print_status = PrintTask.failStatus
        }
    }

    // ---------------------------------------------------------------- files

    fun saveRecentFile(files: List<String>, fileType: String, tabFrom: Int) = PrinterBridgeSupport.saveRecent(getGadgetId(), account(), files, fileType, tabFrom)

    fun queryRecentFiles(gadgetId: String, accountId: String?): List<WhaleRecentFileDBInfo> =
        PrinterBridgeSupport.queryRecent(gadgetId, accountId ?: "").map { it.second }

    fun deleteRecentFiles(positions: List<Int>): String = PrinterBridgeSupport.deleteRecent(getGadgetId(), account(), positions)

    fun printerFileUpload(path: String, gadgetId: String, paperSize: String, mediaType: String, copies: Int, duplex: Int, color: Int,
                           pageRange: String, callback: HttpCallBack<UploadFileInfo>) =
        PrinterBridgeSupport.convert(path, gadgetId, paperSize, mediaType, copies, duplex, color, pageRange, callback)

    /** Fetches the converted PDF; its content goes to the page under from. */
    fun downloadConvertedFile(filename: String?, targetFilePath: String, from: String, originPath: String) {
        PrinterBridgeSupport.download(filename ?: "", targetFilePath) { ok ->
            activity?.hideLoading()
            if (!ok) answer(from, "1", "download failed")
            else sendMessageToWeb(from, queryPdfContentFromPath(targetFilePath, originPath))
        }
    }

    /** The PDF at filePath as the page shows a document, named as its origin. */
    fun queryPdfContentFromPath(filePath: String, originFilePath: String): String {
        val json = JSONObject()
        if (File(filePath).exists()) json.put("code", "0").put("file", filePath) else json.put("code", "1").put("msg", "file not found")
        return PrinterBridgeSupport.describe(originFilePath, json).toString()
    }

    private fun copyUri(uri: Uri, suffix: String): File? {
        val a = getActivity() ?: return null
        val out = File(File(a.filesDir, "tmp").apply { mkdirs() }, System.nanoTime().toString() + suffix)
        return try {
            a.contentResolver.openInputStream(uri)!!.use { i -> out.outputStream().use { i.copyTo(it) } }
            out
        } catch (e: Exception) {
            null
        }
    }

    /** The PDF a picker gave, kept in the recent files. */
    fun queryPdfContent(uri: Uri): String {
        val f = copyUri(uri, ".pdf") ?: return JSONObject().put("code", "1").put("msg", "file not found").toString()
        saveRecentFile(listOf(f.absolutePath), "pdf", 1)
        return queryPdfContentFromPath(f.absolutePath, f.absolutePath)
    }

    /** Uploads the pictures one after another; after the last, the names go to the page under from. */
    fun uploadImages(filePaths: ArrayList<String>, index: Int, from: String) {
        if (index == 0) uploadedFiles.clear()
        if (index >= filePaths.size) {
            activity?.runOnUiThread { activity?.hideLoading() }
            val name = if (from == "ELEPHANT_CHOOSE_IMAGE_NO_GRAY") "dolphinChooseImage" else from
            val json = JSONObject()
            if (uploadedFiles.isEmpty()) json.put("code", "1").put("msg", "upload failed")
            else json.put("code", "0").put("files", JSONArray(uploadedFiles)).put("originFileExtension", "img")
                .put("originFileName", if (filePaths.size == 1) File(filePaths[0]).name else "Group")
            sendMessageToWeb(name, json.toString())
            return
        }
        selectedFilePaths.add(filePaths[index])
        PrinterBridgeSupport.upload(filePaths[index], object : rx.Subscriber<okhttp3.ResponseBody>() {
            override fun onNext(t: okhttp3.ResponseBody?) {
                try {
                    val reply = JSONObject(t?.string() ?: "")
                    if (reply.optInt("code", -1) == 0) uploadedFiles.add(reply.getString("filename"))
                } catch (e: Exception) {
                    Logger.e(logTag, "upload reply: ${e.message}")
                } finally {
                    uploadImages(filePaths, index + 1, from)
                }
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) = uploadImages(filePaths, index + 1, from)
        })
    }

    /** fileUploadToOSS: one picture to the file center. */
    fun uploadFile(context: BaseActivity, filePath: String) {
        activity = context
        uploadImages(arrayListOf(filePath), 0, "fileUploadToOSS")
    }

    fun openFile(context: BaseActivity, filePath: String?, gadgetId: String) {
        activity = context
        val f = File(filePath ?: "")
        when {
            !f.exists() -> answer("dolphinChooseFile", "1", "file not found")
            f.extension.equals("txt", true) -> convertTxtToPdf(null, f.absolutePath, "dolphinChooseFile")
            f.extension.equals("pdf", true) -> sendMessageToWeb("dolphinChooseFile", queryPdfContentFromPath(f.absolutePath, f.absolutePath))
            else -> openSingleFile(f)
        }
    }

    fun openFilesForPrint(context: BaseActivity, filePaths: Array<String>, gadgetId: String) {
        activity = context
        openFiles(filePaths)
    }

    /** dolphinEditHistoryFile: a recent group again; pictures are uploaded, a document shown as it is. */
    fun editHistoryFile(fileGroup: List<String>, fileType: String, fileName: String, context: BaseActivity, gadgetId: String) {
        activity = context
        if (fileType == "img") {
            context.showLoading("转换中...")
            uploadImages(ArrayList(fileGroup), 0, "dolphinEditHistoryFile")
        } else {
            sendMessageToWeb("dolphinEditHistoryFile", JSONObject().put("code", if (fileGroup.isEmpty()) "1" else "0")
                .put("file", fileGroup.firstOrNull() ?: "").put("originFileName", fileName).put("originFileExtension", fileType).toString())
        }
    }

    /** Removing handwriting: the picture is uploaded; the cleaned one comes back under "removeHandwriting". */
    fun removeWriting(filePath: String, prompt: String, context: BaseActivity) {
        activity = context
        removeWritingFromImage(filePath, prompt, "removeHandwriting")
    }

    fun removeWritingFromImage(filePath: String, prompt: String, from: String) {
        if (!File(filePath).exists()) return answer(from, "1", "file not found")
        uploadImages(arrayListOf(filePath), 0, from)
    }

    /** Visa and ID photos: the picture cut to spec ("widthxheight" in pixels) on the bk colour. */
    fun printerCertificateCutout(filePath: String, spec: String, bk: String) {
        val out = PrinterBridgeSupport.cutout(filePath, spec, bk)
        sendMessageToWeb("dolphinVisaModify", JSONObject().put("code", if (out.isEmpty()) "1" else "0").put("value", out).toString())
    }

    // ---------------------------------------------------------------- pictures

    fun mirrorImage(path: String): String = PrinterBridgeSupport.mirror(path)

    fun compressAndSaveImage(path: String): String = PrinterBridgeSupport.rotate(path)

    fun adjustBrightness(path: String, value: Float): String = PrinterBridgeSupport.brightness(path, value)

    fun saveBase64Image(context: BaseActivity, base64Data: String): String = PrinterBridgeSupport.saveBase64(base64Data)

    fun imagesToPdf(paths: List<String>): String = PrinterBridgeSupport.imagesToPdf(paths)

    /** The saved PDF reaches the page (dolphinSaveBase64ToImage). */
    fun requestStoragePermissionAllInOne(context: BaseActivity) = answer("dolphinSaveBase64ToImage", "0", "success")

    fun requestFileAccessAllInOne(context: BaseActivity) = answer("dolphinSaveBase64ToImage", "0", "success")

    /** A downloaded picture: made a PDF and reported as saved. */
    fun convertFileAsync(file: File, context: BaseActivity) {
        val pdf = imagesToPdf(listOf(file.absolutePath))
        answer("saveImageToPhotosAlbum", if (pdf.isEmpty()) "1" else "0", if (pdf.isEmpty()) "failed" else "success")
    }

    // ---------------------------------------------------------------- pickers

    private fun pick(context: BaseActivity, type: String, multiple: Boolean, requestCode: Int) {
        activity = context
        context.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple), requestCode)
    }

    fun pickDocumentFile(context: BaseActivity, gadgetId: String) = pick(context, "*/*", false, REQUEST_DOCUMENT)

    fun pickDocumentForUpload(context: BaseActivity, gadgetId: String) = pick(context, "*/*", false, REQUEST_DOCUMENT_ALL_IN_ONE)

    fun chooseDocument(context: BaseActivity) = pick(context, "*/*", false, REQUEST_MULTI_FILE)

    fun pickImages(count: Int, context: BaseActivity) = pick(context, "image/*", count > 1, REQUEST_IMAGES)

    fun pickImagesWithCode6005(count: Int, context: BaseActivity) = pick(context, "image/*", count > 1, REQUEST_IMAGES_ALL_IN_ONE)

    fun openPhotoPicker(count: Int, context: BaseActivity) = pickImages(count, context)

    fun openPhotoPickerWithCode(count: Int, context: BaseActivity) = pick(context, "image/*", false, REQUEST_IMAGE_REMOVE_WRITING)

    private fun camera(context: BaseActivity, intent: Intent) {
        activity = context
        PermissionsUtils.requestEach(context, arrayOf(Manifest.permission.CAMERA)) {
            if (it.granted) context.startActivityForResult(intent, PrinterCameraActivity.REQUEST_CAMERA)
            else UIUtility.showPermissionSettingsDialog(context, PrinterBridgeSupport.permissionMessage(listOf(it.name)))
        }
    }

    fun openCameraPreview(context: BaseActivity) = camera(context, Intent(context, PrinterCameraPreviewActivity::class.java))

    fun checkCameraPermission(context: BaseActivity) = camera(context, Intent(context, PrinterCameraActivity::class.java).putExtra("from", "removeHandwriting"))

    fun checkCameraPermissionsForVisa(context: BaseActivity, title: String, width: Int, height: Int) =
        camera(context, Intent(context, PrinterCameraActivity::class.java).putExtra("title", title).putExtra("width", width).putExtra("height", height))

    fun takePicFromCameraForId(context: BaseActivity, type: String) =
        camera(context, Intent(context, PrinterCameraActivity::class.java).putExtra("idType", type))

    /** The host screen passes on what a picker or the printer camera gave. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val a = getActivity() ?: return
        val clip = data.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        when (requestCode) {
            REQUEST_IMAGES, REQUEST_IMAGES_ALL_IN_ONE, REQUEST_IMAGE_REMOVE_WRITING, PrinterCameraActivity.REQUEST_CAMERA -> {
                val paths = uris.mapNotNull { copyUri(it, ".jpg")?.absolutePath }.toTypedArray() +
                        listOfNotNull(data.getStringExtra("filePath"))
                if (requestCode == REQUEST_IMAGE_REMOVE_WRITING && paths.isNotEmpty()) removeWritingFromImage(paths[0], "", "removeHandwriting")
                else openFiles(paths)
            }
            REQUEST_DOCUMENT, REQUEST_MULTI_FILE -> {
                val uri = uris.firstOrNull() ?: return
                if ((uri.lastPathSegment ?: "").endsWith(".txt", true)) convertTxtToPdf(uri, null, "dolphinChooseFile")
                else scope.launch { pdfProcess(uri) }
            }
            REQUEST_DOCUMENT_ALL_IN_ONE -> uris.firstOrNull()?.let { officeProcessForAllInOne(null, it) }
        }
        Logger.d(logTag, "onActivityResult $requestCode from ${a.javaClass.simpleName}")
    }
}
