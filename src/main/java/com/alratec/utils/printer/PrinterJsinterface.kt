package com.alratec.utils.printer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import com.alratec.base.BaseActivity
import com.alratec.base.BaseApplication
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import com.alratec.utils.ImageUtils
import com.alratec.utils.NewFileUtils
import com.alratec.utils.PermissionsUtils
import com.alratec.utils.rxpermissions2.Permission
import com.alratec.ui3.activity.printer.PrinterCameraActivity
import com.cyratra.lesdk.LePrinter
import com.lenevoimage.lesdk.setup.ble.LeBleError
import com.lenevoimage.lesdk.setup.ble.LeBleSetup
import com.lenevoimage.lesdk.setup.ble.LePrinterInfo
import com.tencent.mmkv.MMKV
import com.alratec.utils.printer.uploadImages as uploadImageAt
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Printer bridge of the generic printer page (LAN printers of the LeSDK): printer search, state,
 * printing and copying, scanning, Bluetooth setup (pre-authorisation, identity), and the files the
 * page prints (pictures, documents converted to PDF by the cloud). Answers go to the page through
 * the host bridge under the names the page listens on.
 */
object PrinterJsinterface {
    const val tag = "printer"
    const val REQUEST_CHOOSE_IMAGE = 6001
    const val REQUEST_CHOOSE_FILE = 6002

    /** The page's screen and its bridge. */
    @JvmField
    var activity: BaseActivity? = null

    @JvmField
    var gadgetId: String = ""

    /** The printer the page works with, once found or checked. */
    @JvmField
    var printer: LePrinter? = null
    @JvmField
    var tmpDir: File? = null
    @JvmField
    var imageJob: Job? = null
    @JvmField
    val removeHandwritingList = ArrayList<String>()
    private var uploadTag = ""
    private val scope = MainScope()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Takes the screen and gadget of the page shown (its bridge). */
    fun sync() {
        val b = PrinterBridgeSupport.bridge() ?: return
        activity = b.activity
        gadgetId = b.gadgetId
    }

    fun sendResult(name: String, json: String) {
        sync()
        PrinterBridgeSupport.send(name, json)
    }

    /** Answers a page request under from (the page names where the answer goes). */
    fun postTrigger(from: String, json: String) = sendResult(from, json)

    fun setUploadTag(tag: String) {
        uploadTag = tag
    }

    fun buildPermissionMessage(list: ArrayList<String>): String = PrinterBridgeSupport.permissionMessage(list)

    private fun fail(name: String, msg: String) =
        sendResult(name, JSONObject().put("code", "1").put("msg", msg).toString())

    // ---------------------------------------------------------------- printer

    /** JS printerCheckStatus: the state of the printer at uri, under "printerCheckStatus". */
    fun printerCheckStatus(name: String, uri: String) {
        sync()
        LePrinter(name, uri).getStatus(PrinterCheckStatusCallback(name, uri))
    }

    /** JS discoverDevice: printers on the network; the one with sn becomes the page's printer. */
    fun discoverDevice(timeoutInSeconds: Long, sn: String) {
        sync()
        LePrinter.discover(timeoutInSeconds, DiscoverDeviceCallback(sn))
    }

    /**
     * JS print: with a printer found on the network the files print there once it is idle;
     * otherwise the print request goes to the printer gadget through the cloud.
     */
    fun print(params: String, gadgetId: String) {
        sync()
        val p = printer
        if (p != null) {
            p.getStatus(PrintStatusCallback(params, gadgetId))
        } else {
            PrinterBridgeSupport.setGadgetFunction(gadgetId, params, GadgetFunctionSubscriber())
        }
    }

    /**
     * Prints the file at index of params' "files" ("copies" each), then the next; reports under
     * "print" when all went (code "0") or when one did not (code "1").
     */
    fun printWithParams(params: String, index: Int, gadgetId: String) {
        sync()
        val json = JSONObject(params)
        val files = json.optJSONArray("files") ?: JSONArray()
        val p = printer
        if (p == null) {
            fail("print", "printer not found")
            return
        }
        if (index >= files.length()) {
            if (files.length() > 0) {
                addRecentFiles((0 until files.length()).mapTo(ArrayList()) { files.getString(it) }, json.optString("fileType", "pdf"), 1)
            }
            sendResult("print", JSONObject().put("code", if (files.length() > 0) "0" else "1")
                .put("msg", if (files.length() > 0) "success" else "no file").toString())
            return
        }
        p.print(File(files.getString(index)), json.optInt("copies", 1)) { result ->
            Logger.d(tag, "print ${files.getString(index)}: $result")
            if (result == com.cyratra.lesdk.LePrintResult.Succeed) {
                printWithParams(params, index + 1, gadgetId)
            } else {
                fail("print", result.toString())
            }
        }
    }

    /** JS printerCopy: copies once the printer is idle. */
    fun printerCopy(params: String) {
        sync()
        val p = printer ?: return fail("printerCopy", "printer not found")
        p.getStatus(PrinterCopyCallback(params))
    }

    /** Copies "copies" (1 when absent) pages. */
    fun copyFromJson(params: String) {
        sync()
        val copies = JSONObject(params).optInt("copies", 1)
        printer?.copy(copies, PrinterCopyRealCallback) ?: fail("printerCopy", "printer not found")
    }

    /** JS printerScan: asks storage (and Bluetooth) permission, then scans. */
    fun printerScan(params: String) {
        sync()
        val a = activity ?: return
        val list = ArrayList<String>()
        PermissionsUtils.requestEach(a, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            StoragePermissionListener(list, a, params).invoke(it)
        }
    }

    /** Keeps the denied Bluetooth and location permissions of a request in list. */
    fun collectBluePermission(permission: Permission, list: ArrayList<String>) {
        sync()
        if (!permission.granted && (permission.name == Manifest.permission.BLUETOOTH_SCAN
                    || permission.name == Manifest.permission.BLUETOOTH_CONNECT
                    || permission.name == Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            list.add(permission.name)
        }
    }

    /** Scans what lies on the printer's glass; the picture goes to the page under "printerScan". */
    fun scanWithParams(params: String, context: BaseActivity) {
        sync()
        val p = printer ?: return fail("printerScan", "printer not found")
        p.scan(File(context.filesDir, "scan")) { file ->
            if (file == null) {
                fail("printerScan", "scan failed")
            } else {
                sendResult("printerScan", JSONObject().put("code", "0")
                    .put("files", JSONArray().put(file.absolutePath)).put("params", params).toString())
            }
        }
    }

    // ---------------------------------------------------------------- Bluetooth setup

    /** JS discoverBlePrinters: asks for Bluetooth (or location) permission, then searches. */
    fun discoverBlePrinters(timeoutInSeconds: Int) {
        sync()
        val a = activity ?: return
        val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val list = ArrayList<String>()
        PermissionsUtils.requestEach(a, permissions) { BluePermissionListener(list, permissions, a, timeoutInSeconds).invoke(it) }
    }

    /** Reads the identity of the printer in setup mode, under "getPrinterMacSn". */
    fun discoverBlePrintersWithTimeout(timeoutInSeconds: Int) {
        sync()
        Logger.d(tag, "discover ble printers $timeoutInSeconds s")
        LeBleSetup.getPrinterMacSn(PrinterMacSnCallback())
    }

    fun getPrinterMacSnCallback(printerInfo: LePrinterInfo?, error: LeBleError?) {
        sync()
        val json = JSONObject()
        if (printerInfo != null) {
            json.put("code", "0").put("mac", printerInfo.mac).put("sn", printerInfo.sn)
        } else {
            json.put("code", "1").put("msg", error.toString())
        }
        sendResult("getPrinterMacSn", json.toString())
    }

    /** JS sendPreAuthCodeToPrinter: gives the printer the code it joins the account with. */
    fun sendPreAuthCodeToPrinter(preAuthCode: String, timeoutInSeconds: Int) {
        sync()
        LeBleSetup.sendPreAuthCode(preAuthCode, timeoutInSeconds, PreAuthCodeAuthCallback())
    }

    /** Asks the cloud whether the printer has joined with the code, again every 3 s until it has. */
    fun checkAuthStatus(authValue: String) {
        sync()
        Commander.checkPreAuthCode(authValue, CheckStatusCallback(authValue))
    }

    // ---------------------------------------------------------------- files

    /** Keeps printed files in the recent list of the printer and account. */
    fun addRecentFiles(list: ArrayList<String>, fileType: String, tabFrom: Int) {
        sync()
        val account = MMKV.defaultMMKV()!!.decodeString("lenovo_id_user_id", "") ?: ""
        PrinterBridgeSupport.saveRecent(gadgetId, account, list, fileType, tabFrom)
    }

    /**
     * Uploads the pictures one after another (from index on); after the last, the page gets the
     * file-center names under from (code "0"), or code "1" with the failure when none went up.
     */
    fun uploadImages(filePaths: ArrayList<String>, index: Int, from: String) {
        sync()
        if (index == 0) {
            removeHandwritingList.clear()
            uploadTag = ""
        }
        if (index < filePaths.size) {
            uploadImageAt(filePaths, index, from)
            return
        }
        mainHandler.post { activity?.hideLoading() }
        val json = JSONObject()
        if (removeHandwritingList.isNotEmpty()) {
            json.put("code", "0").put("msg", "success").put("files", JSONArray(removeHandwritingList))
        } else {
            json.put("code", "1").put("msg", uploadTag)
        }
        sendResult(from, json.toString())
    }

    /** Sends a document to the cloud to be made a PDF (A4, plain paper, copies). */
    fun uploadPrintFile(path: String, gadgetId: String, paperSize: String, mediaType: String, copies: Int, callback: HttpCallBack<UploadFileInfo>) {
        sync()
        PrinterBridgeSupport.convert(path, gadgetId, paperSize, mediaType, copies, 0, 0, "all", callback)
    }

    /** Fetches a converted PDF; its pages then go to the page under from. */
    fun downloadFile(filename: String?, targetFilePath: String, from: String) {
        sync()
        PrinterBridgeSupport.download(filename ?: "", targetFilePath, DownloadFileListener(from, targetFilePath))
    }

    /** The pages of the PDF at outputPath go to the page under from (sourcePath). */
    fun processPdfPath(sourcePath: String, outputPath: String) {
        sync()
        imageJob = scope.launch { pdfProcess(sourcePath, outputPath) }
    }

    /** The pages of a PDF as pictures: {"code","files",...}; code "1" when it cannot be read. */
    fun convertPdfToImages(filePath: String): String {
        sync()
        val result = JSONObject()
        val files = JSONArray()
        try {
            ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY).use { pfd -> PdfRenderer(pfd).use { renderer ->
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(android.graphics.Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                        val out = NewFileUtils.createTimestampedFile("_$i.jpg")
                        if (com.alratec.utils.BitmapUtils.compressToFile(bitmap, out.absolutePath, 1024 * 1024L)) {
                            files.put(out.absolutePath)
                        }
                    }
                }
            } }
        } catch (e: Exception) {
            Logger.e(tag, "convertPdfToImages: ${e.message}")
        }
        if (files.length() > 0) result.put("code", "0").put("files", files) else result.put("code", "1").put("msg", "convert failed")
        result.put("originFileName", File(filePath).name)
        result.put("originFileExtension", "pdf")
        return result.toString()
    }

    private fun copyUri(uri: Uri, suffix: String): File? {
        val a = activity ?: return null
        val dir = File(a.filesDir, "tmp").apply { mkdirs() }
        val out = File(dir, System.currentTimeMillis().toString() + "_" + java.util.UUID.randomUUID().toString() + suffix)
        return try {
            a.contentResolver.openInputStream(uri)!!.use { input -> out.outputStream().use { input.copyTo(it) } }
            out
        } catch (e: Exception) {
            null
        }
    }

    /** The pages of the PDF a picker gave. */
    fun convertUriToPdfImages(uri: Uri): String {
        sync()
        val file = copyUri(uri, ".pdf") ?: return JSONObject().put("code", "1").put("msg", "file not found").toString()
        addRecentFiles(arrayListOf(file.absolutePath), "pdf", 1)
        return convertPdfToImages(file.absolutePath)
    }

    private fun chosenUris(data: Intent?): List<Uri> {
        val uris = ArrayList<Uri>()
        val clip = data?.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            data?.data?.let { uris.add(it) }
        }
        return uris
    }

    /** The pictures a picker or the camera gave, compressed: {"code","files",...} under chooseImage. */
    fun handleChooseImageResult(context: Context, data: Intent?): String {
        sync()
        val files = JSONArray()
        val paths = chosenUris(data).mapNotNull { copyUri(it, ".jpg")?.absolutePath } +
                listOfNotNull(data?.getStringExtra("filePath"))
        for (p in paths) {
            val compressed = ImageUtils.compressImage(context, p)
            if (!TextUtils.isEmpty(compressed)) files.put(compressed)
        }
        val result = JSONObject()
        if (files.length() > 0) result.put("code", "0").put("files", files) else result.put("code", "1").put("msg", "file not found")
        result.put("originFileName", if (paths.size == 1) File(paths[0]).name else "Group")
        result.put("originFileExtension", "img")
        return result.toString()
    }

    /** As handleChooseImageResult, and the pictures join the recent files. */
    fun chooseImageAndRecord(context: Context, data: Intent): String {
        sync()
        val content = handleChooseImageResult(context, data)
        val files = JSONObject(content).optJSONArray("files")
        if (files != null) {
            addRecentFiles((0 until files.length()).mapTo(ArrayList()) { files.getString(it) }, "img", 1)
        }
        return content
    }

    /** JS chooseImage / chooseFile: opens the system picker. */
    fun chooseImage() {
        sync()
        activity?.startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_CHOOSE_IMAGE
        )
    }

    fun chooseFile() {
        sync()
        activity?.startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_CHOOSE_FILE
        )
    }

    /** The host screen passes on what a picker or the printer camera gave. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        sync()
        val a = activity ?: return
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_CHOOSE_IMAGE -> imageJob = scope.launch { runImageProcess(a, data) }
            PrinterCameraActivity.REQUEST_CAMERA -> imageJob = scope.launch { runImageAIProcess(a, data) }
            REQUEST_CHOOSE_FILE -> {
                val uri = data.data ?: return
                val name = uri.lastPathSegment ?: ""
                when {
                    name.endsWith(".pdf", true) || a.contentResolver.getType(uri) == "application/pdf" ->
                        imageJob = scope.launch { this@PrinterJsinterface.pdfProcess(uri) }
                    name.endsWith(".txt", true) || a.contentResolver.getType(uri) == "text/plain" ->
                        txtProcess(uri, null, "chooseFile")
                    else -> copyUri(uri, "." + name.substringAfterLast('.', "jpg"))?.let { f ->
                        imageJob = scope.launch { this@PrinterJsinterface.openFile(f) }
                    }
                }
            }
        }
    }

    /** JS removeHandwriting camera: asks camera permission, then opens the printer camera. */
    fun removeHandwritingCamera() {
        sync()
        val a = activity ?: return
        val list = ArrayList<String>()
        PermissionsUtils.requestEach(a, arrayOf(Manifest.permission.CAMERA)) { CameraPermissionListener(list, a).invoke(it) }
    }

    fun startRemoveHandwritingCamera(activity: BaseActivity) {
        sync()
        activity.startActivityForResult(Intent(activity, PrinterCameraActivity::class.java), PrinterCameraActivity.REQUEST_CAMERA)
    }

    /** JS saveImage: fetches a file-center picture to the phone, answered under from. */
    fun saveImage(ossFilePath: String, from: String) {
        sync()
        val target = NewFileUtils.createTimestampedFile(".jpg").absolutePath
        PrinterBridgeSupport.download(ossFilePath, target, SaveImageDownloadListener(target, ossFilePath, from))
    }

    /** JS setGadgetFunction: a print request to the printer gadget through the cloud. */
    fun setGadgetFunction(gadgetId: String, params: String) {
        sync()
        PrinterBridgeSupport.setGadgetFunction(gadgetId, params, GadgetFunctionSubscriber())
    }

    /** The application context, for helpers without a screen. */
    internal val appContext: Context get() = BaseApplication.getAppContext()
}
