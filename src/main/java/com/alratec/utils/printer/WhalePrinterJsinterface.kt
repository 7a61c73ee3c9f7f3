package com.alratec.utils.printer

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import com.alratec.db.WhaleRecentFileDBInfo
import com.alratec.ui3.activity.printer.PrinterCameraActivity
import com.alratec.ui3.activity.printer.PrinterCameraPreviewActivity
import com.cyratra.lesdk.LePrinter
import com.cyratra.lesdk.StatusClass
import com.lenevoimage.lesdk.setup.ble.LeBleSetup
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Printer bridge of the Whale printer page (hosted by AiInterface): search, setup and state of the
 * printer, maintenance, pictures and documents to print (uploaded to the cloud's file center,
 * documents converted to PDF there), the print-task queue of the gadget, and the recently printed
 * files. Answers go to the page under "whale..." names.
 */
object WhalePrinterJsinterface {
    const val tag = "printer"
    const val REQUEST_ALBUM = 6101
    const val REQUEST_DOCUMENT = 6102

    @JvmField
    var activity: BaseActivity? = null
    @JvmField
    var gadgetId: String = ""
    @JvmField
    var previewFile: File? = null
    @JvmField
    val uploadedFiles = ArrayList<String>()
    @JvmField
    val imagePaths = ArrayList<String>()
    @JvmField
    var errorMessage = ""
    @JvmField
    var removeWritingTip = ""
    private var printer: LePrinter? = null
    private val scope = MainScope()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Takes the screen and gadget of the page shown (its bridge). */
    fun sync() {
        val b = PrinterBridgeSupport.bridge() ?: return
        activity = b.activity
        gadgetId = b.gadgetId
    }

    fun postCallback(name: String, json: String) {
        sync()
        PrinterBridgeSupport.send(name, json)
    }

    private fun answer(name: String, code: String, msg: String) =
        postCallback(name, JSONObject().put("code", code).put("msg", msg).toString())

    /** Keeps the failure text of an upload (reported when no picture went up). */
    fun setSessionToken(message: String) {
        errorMessage = message
    }

    private fun account() = MMKV.defaultMMKV()!!.decodeString("lenovo_id_user_id", "") ?: ""

    // ---------------------------------------------------------------- printer

    fun startPrinterDiscovery(timeoutInSeconds: Int, context: BaseActivity, keepCurrent: Boolean) {
        sync()
        LePrinter.discover(timeoutInSeconds.toLong(), object : com.cyratra.lesdk.LeDeviceDiscoverCallback {
            override fun onDeviceDiscovered(printer: LePrinter) {}
            override fun onDeviceDiscoverDone(printers: MutableList<LePrinter>) {
                val array = JSONArray()
                printers.forEach { array.put(JSONObject().put("name", it.name).put("sn", it.sn).put("uri", it.uri)) }
                postCallback("whaleDiscoverPrinters", JSONObject().put("code", "0").put("devices", array).toString())
            }

            override fun onDeviceDiscoverError(error: com.cyratra.lesdk.LeDeviceDiscoverError) =
                answer("whaleDiscoverPrinters", "1", error.toString())
        })
    }

    /** Connects to the printer of that name, searching up to maxRetryTimes times. */
    fun connectToPrinterByName(name: String, maxRetryTimes: Int, timeoutInSeconds: Int, context: BaseActivity) {
        sync()
        LePrinter.discover(timeoutInSeconds.toLong(), object : com.cyratra.lesdk.LeDeviceDiscoverCallback {
            override fun onDeviceDiscovered(printer: LePrinter) {}
            override fun onDeviceDiscoverDone(printers: MutableList<LePrinter>) {
                val found = printers.firstOrNull { it.name == name }
                when {
                    found != null -> {
                        printer = found
                        postCallback("whaleConnectToPrinter", JSONObject().put("code", "0").put("uri", found.uri).toString())
                    }
                    maxRetryTimes > 1 -> connectToPrinterByName(name, maxRetryTimes - 1, timeoutInSeconds, context)
                    else -> answer("whaleConnectToPrinter", "1", "printer not found")
                }
            }

            override fun onDeviceDiscoverError(error: com.cyratra.lesdk.LeDeviceDiscoverError) =
                answer("whaleConnectToPrinter", "1", error.toString())
        })
    }

    /** The state of the printer at uri under "whalePrinterCheckStatus"; an answering printer becomes the page's. */
    fun checkLocalPrintStatus(name: String, uri: String) {
        sync()
        val p = LePrinter(name, uri)
        p.getStatus { statusClass, _ ->
            if (statusClass != StatusClass.Offline && printer == null) printer = p
            postCallback("whalePrinterCheckStatus", JSONObject().put("code", "0").put("msg", statusClass.toString()).toString())
        }
    }

    private fun maintain(name: String, routine: String) {
        val p = printer ?: return answer(name, "1", "printer not found")
        p.maintain(routine) { answer(name, if (it == com.cyratra.lesdk.lshell.LsResult.ErrNone) "0" else "1", it.toString()) }
    }

    fun autoAlignment() = maintain("whaleAutoAlignment", "align")

    fun clean() = maintain("whaleClean", "clean")

    /** whalePrinterCopy: copies when the printer is idle. */
    fun forwardParams(params: String) {
        sync()
        val p = printer ?: return answer("whalePrinterCopy", "1", "printer not found")
        val copies = JSONObject(params).optInt("copies", 1)
        p.copy(copies) { answer("whalePrinterCopy", if (it == com.cyratra.lesdk.copy.LeCopyResult.Succeed) "0" else "1", it.toString()) }
    }

    /** whalePrinterScan: scans into the app's files; the picture path under "whalePrinterScan". */
    fun printFromParams(params: String, context: BaseActivity) {
        sync()
        val p = printer ?: return answer("whalePrinterScan", "1", "printer not found")
        p.scan(File(context.filesDir, "scan")) { file ->
            if (file == null) answer("whalePrinterScan", "1", "scan failed")
            else postCallback("whalePrinterScan", JSONObject().put("code", "0").put("files", JSONArray().put(file.absolutePath)).toString())
        }
    }

    /** Resources (fonts, templates) the page needs are kept under filesDir/resource/<name>. */
    private fun resource(content: String, context: BaseActivity): File {
        val dir = File(context.filesDir, "resource")
        val name = JSONObject(content).optString("name")
        val f = File(dir, name)
        return if (f.canonicalPath.startsWith(dir.canonicalPath + File.separator)) f else File(dir, File(name).name)
    }

    fun checkResourceExists(content: String, context: BaseActivity) {
        sync()
        val f = resource(content, context)
        postCallback("whalePrinterCheckResource", JSONObject().put("code", if (f.exists()) "0" else "1").put("path", f.absolutePath).toString())
    }

    /** Fetches the resource named in content ("name", file-center "url") to the phone. */
    fun downloadResources(content: String, context: BaseActivity) {
        sync()
        val f = resource(content, context)
        PrinterBridgeSupport.download(JSONObject(content).optString("url"), f.absolutePath) { ok ->
            postCallback("whalePrinterDownloadResource", JSONObject().put("code", if (ok) "0" else "1").put("path", f.absolutePath).toString())
        }
    }

    fun sendPreAuthCode(preAuthCode: String, timeoutInSeconds: Int) {
        sync()
        LeBleSetup.sendPreAuthCode(preAuthCode, timeoutInSeconds, object : com.lenevoimage.lesdk.setup.ble.OnLeBleAuthStatusCallback {
            override fun onAuthFinished(authInfo: com.lenevoimage.lesdk.setup.ble.LeAuthResultInfo) =
                answer("whaleSendPreAuthCodeToPrinter", if (authInfo.result == 1) "0" else "1", authInfo.result.toString())

            override fun onAuthFailed(error: com.lenevoimage.lesdk.setup.ble.LeBleAuthError) =
                answer("whaleSendPreAuthCodeToPrinter", "1", error.toString())
        })
    }

    fun connectPrinterToWifi(ssidName: String, opendoor: String, timeoutInSeconds: Int) {
        sync()
        LeBleSetup.connectToWifi(ssidName, opendoor, timeoutInSeconds) { error ->
            answer("whaleConnectPrinterToNetwork", if (error == null) "0" else "1", error?.toString() ?: "success")
        }
    }

    fun exitDeviceSetup() = LeBleSetup.exit()

    // ---------------------------------------------------------------- print tasks

    /** whalePrint: one file printed through the gadget's task queue. */
    fun printFile(params: String, gadgetId: String, context: BaseActivity) = startMultiFilePrint(params, gadgetId, context)

    /** Puts each file of params' "files" in the gadget's print queue ({"files":[{"path","name","type"}], print settings}). */
    fun startMultiFilePrint(params: String, gadgetId: String, context: BaseActivity) {
        sync()
        val json = JSONObject(params)
        val files = json.optJSONArray("files") ?: JSONArray()
        for (i in 0 until files.length()) {
            val f = files.optJSONObject(i) ?: JSONObject().put("path", files.getString(i))
            val task = PrintTask().apply {
                gadget_id = gadgetId
                task_id = "local_" + System.currentTimeMillis() + "_" + i
                originFilePath = f.optString("path")
                fileName = f.optString("name", File(originFilePath).name)
                fileType = f.optString("type", File(originFilePath).extension)
                needProcess = fileType != "pdf" && fileType != "img"
                printParams = JSONObject(params).put("files", JSONArray().put(originFilePath)).toString()
                task_type = PrintTask.cloudType
            }
            PrintTaskMonitor.addTask(task, gadgetId)
        }
        saveRecentFile((0 until files.length()).map { files.optJSONObject(it)?.optString("path") ?: files.getString(it) }, json.optString("fileType", "pdf"), 1)
    }

    /** Orders the gadget's waiting tasks as the ids of params' "ids" list. */
    fun updatePrintTasks(params: String, gadgetId: String) {
        sync()
        val ids = JSONObject(params).optJSONArray("ids") ?: return
        val tasks = PrintTaskMonitor.getTaskMap()[gadgetId] ?: return
        val order = (0 until ids.length()).map { ids.getString(it) }
        tasks.sortBy { t -> order.indexOf(t.task_id).let { if (it < 0) Int.MAX_VALUE else it } }
        PrintTaskMonitor.reportTaskList(gadgetId)
    }

    /** whalePrintTaskList: drops the ended tasks of the gadget and reports the rest. */
    fun clearGadgetTasks(gadgetId: String) {
        sync()
        PrintTaskMonitor.getTaskMap()[gadgetId]?.removeAll {
            it.print_status == PrintTask.finishStatus || it.print_status == PrintTask.cancelStatus
        }
        PrintTaskMonitor.reportTaskList(gadgetId)
    }

    fun cancelPrintTask(id: String, gadgetId: String) {
        sync()
        PrintTaskMonitor.getTaskMap()[gadgetId]?.firstOrNull { it.task_id == id }?.let {
            if (it.print_status == PrintTask.queueStatus || it.print_status == PrintTask.pauseStatus) it.print_status = PrintTask.cancelStatus
        }
        PrintTaskMonitor.reportTaskList(gadgetId)
    }

    // ---------------------------------------------------------------- files

    fun saveRecentFile(files: List<String?>, fileType: String, tabFrom: Int) =
        PrinterBridgeSupport.saveRecent(gadgetId, account(), files, fileType, tabFrom)

    fun queryRecentFiles(gadgetId: String, accountId: String): ArrayList<WhaleRecentFileDBInfo> =
        PrinterBridgeSupport.queryRecent(gadgetId, accountId).mapTo(ArrayList()) { it.second }

    fun deleteRecentFiles(positions: List<Int>): String = PrinterBridgeSupport.deleteRecent(gadgetId, account(), positions)

    /** Uploads the pictures one after another from index; uploadImageStep reports at the end. */
    fun uploadImages(filePaths: ArrayList<String>, index: Int, from: String) {
        sync()
        if (index == 0) {
            uploadedFiles.clear()
            errorMessage = ""
        }
        scope.launch { uploadImageStep(filePaths, index, from) }
    }

    fun uploadPrintFile(path: String?, gadgetId: String, paperSize: String, mediaType: String, copies: Int, duplex: Int, color: Int,
                        pageRange: String, callback: HttpCallBack<UploadFileInfo>) =
        PrinterBridgeSupport.convert(path ?: "", gadgetId, paperSize, mediaType, copies, duplex, color, pageRange, callback)

    /** Fetches the converted PDF; its pages go to the page under from (the origin named). */
    fun downloadConvertedFile(filename: String?, targetFilePath: String, from: String, originFilePath: String) {
        sync()
        PrinterBridgeSupport.download(filename ?: "", targetFilePath) { ok ->
            if (!ok) {
                activity?.hideLoading()
                answer(from, "1", "download failed")
            } else scope.launch {
                activity?.hideLoading()
                postCallback(from, convertFile(targetFilePath, originFilePath))
            }
        }
    }

    /** Fetches the converted PDF of a queued task and sends it to print. */
    fun downloadConvertedFileToPrint(filename: String?, targetFilePath: String, task: PrintTask) {
        sync()
        PrinterBridgeSupport.download(filename ?: "", targetFilePath) { ok ->
            activity?.hideLoading()
            if (ok) {
                task.printParams = JSONObject(task.printParams).put("files", JSONArray().put(targetFilePath)).toString()
                PrinterBridgeSupport.setGadgetFunction(task.gadget_id, task.printParams, SetGadgetFunctionSubscriber())
            } else task.print_status = PrintTask.failStatus
        }
    }

    /** The PDF at filePath as the page shows a document: {"code","file",originFileName,originFileExtension}. */
    fun convertFile(filePath: String, originFilePath: String): String {
        sync()
        val json = JSONObject()
        if (File(filePath).exists()) json.put("code", "0").put("file", filePath) else json.put("code", "1").put("msg", "file not found")
        return PrinterBridgeSupport.describe(originFilePath, json).toString()
    }

    /** A queued document: sent to the cloud to be made a PDF, then printed. */
    fun convertForPrint(originFilePath: String, printTask: PrintTask) = txtProcessToPrint(originFilePath, printTask)

    fun convertUri(uri: Uri): String {
        sync()
        val a = activity ?: return JSONObject().put("code", "1").toString()
        val out = File(File(a.filesDir, "tmp").apply { mkdirs() }, System.currentTimeMillis().toString() + ".pdf")
        return try {
            a.contentResolver.openInputStream(uri)!!.use { i -> out.outputStream().use { i.copyTo(it) } }
            saveRecentFile(listOf(out.absolutePath), "pdf", 1)
            convertFile(out.absolutePath, out.absolutePath)
        } catch (e: Exception) {
            JSONObject().put("code", "1").put("msg", "file not found").toString()
        }
    }

    /** whaleEditHistoryFile: a recent group again; pictures are uploaded, a document shown as it is. */
    fun editHistoryFile(fileGroup: List<String>, fileType: String, fileName: String, context: BaseActivity, gadgetId: String) {
        sync()
        if (fileType == "img") {
            context.showLoading("转换中...")
            uploadImages(ArrayList(fileGroup), 0, "whaleEditHistoryFile")
        } else {
            postCallback("whaleEditHistoryFile", JSONObject().put("code", if (fileGroup.isEmpty()) "1" else "0")
                .put("file", fileGroup.firstOrNull() ?: "").put("originFileName", fileName).put("originFileExtension", fileType).toString())
        }
    }

    fun openFileForGadget(context: BaseActivity, filePath: String?, gadgetId: String) {
        sync()
        val f = File(filePath ?: "")
        if (!f.exists()) return answer("whaleChooseFile", "1", "file not found")
        if (f.extension.equals("txt", true)) txtProcessWithUri(null, f.absolutePath, "whaleChooseFile")
        else postCallback("whaleChooseFile", convertFile(f.absolutePath, f.absolutePath))
    }

    /** Uploads a picture for handwriting removal; the cleaned picture's name comes back under from. */
    fun uploadImageForRemoveWriting(url: String, tip: String, from: String) {
        sync()
        postCallback(from, JSONObject().put("code", "0").put("file", url).put("prompt", tip).toString())
    }

    // ---------------------------------------------------------------- pictures

    fun adjustBrightness(path: String, value: Float): String = PrinterBridgeSupport.brightness(path, value)

    fun mirrorImageToFile(path: String): String = PrinterBridgeSupport.mirror(path)

    fun rotateAndCompressImage(path: String): String = PrinterBridgeSupport.rotate(path)

    fun saveBase64ToImage(context: BaseActivity, base64Data: String): String = PrinterBridgeSupport.saveBase64(base64Data)

    fun convertImagesToPdf(paths: List<String>): String = PrinterBridgeSupport.imagesToPdf(paths)

    /** Tells the page the picture (or its PDF) was saved. */
    fun notifyImageSaved(context: BaseActivity) = answer("whaleSaveBase64ToImage", "0", "success")

    fun runOnMainThread(context: BaseActivity) = notifyImageSaved(context)

    // ---------------------------------------------------------------- pickers

    fun openAlbumPicker(count: Int, context: BaseActivity) {
        sync()
        context.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1), REQUEST_ALBUM)
    }

    fun pickDocument(context: BaseActivity) {
        sync()
        context.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_DOCUMENT)
    }

    fun pickWordDocument(context: BaseActivity, gadgetId: String) {
        sync()
        this.gadgetId = gadgetId
        pickDocument(context)
    }

    fun openCameraPreview(context: BaseActivity) {
        sync()
        context.startActivityForResult(Intent(context, PrinterCameraPreviewActivity::class.java), PrinterCameraActivity.REQUEST_CAMERA)
    }

    fun checkCameraPermissions(context: BaseActivity, title: String) {
        sync()
        com.alratec.utils.PermissionsUtils.requestEach(context, arrayOf(android.Manifest.permission.CAMERA)) {
            if (it.granted) context.startActivityForResult(Intent(context, PrinterCameraActivity::class.java).putExtra("title", title), PrinterCameraActivity.REQUEST_CAMERA)
            else com.alratec.utils.UIUtility.showPermissionSettingsDialog(context, PrinterBridgeSupport.permissionMessage(listOf(it.name)))
        }
    }

    /** The host screen passes on what a picker or the camera gave: pictures are uploaded, documents converted. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        sync()
        val a = activity ?: return
        if (resultCode != android.app.Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_ALBUM, PrinterCameraActivity.REQUEST_CAMERA -> {
                val paths = ArrayList<String>()
                data.getStringExtra("filePath")?.let { paths.add(it) }
                val clip = data.clipData
                val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
                for (uri in uris) {
                    val out = File(File(a.filesDir, "tmp").apply { mkdirs() }, System.nanoTime().toString() + ".jpg")
                    try {
                        a.contentResolver.openInputStream(uri)!!.use { i -> out.outputStream().use { i.copyTo(it) } }
                        paths.add(out.absolutePath)
                    } catch (e: Exception) {
                        Logger.e(tag, "picture: ${e.message}")
                    }
                }
                a.showLoading("转换中...")
                uploadImages(paths, 0, "whaleChooseImage")
            }
            REQUEST_DOCUMENT -> {
                val uri = data.data ?: return
                // only a PDF is shown as it is; any other document is made a PDF in the cloud first
                if (!(uri.lastPathSegment ?: "").endsWith(".pdf", true)) txtProcessWithUri(uri, null, "whaleChooseFile")
                else scope.launch { postCallback("whaleChooseFile", convertUri(uri)) }
            }
        }
    }
}
