package com.alratec.utils.printer

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.alratec.base.BaseApplication
import com.alratec.communication.httpretrofit.RetrofitClient
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.response.UploadFileInfo
import com.alratec.communication.utils.Logger
import com.alratec.db.WhaleRecentFileDBInfo
import com.alratec.utils.BitmapUtils
import com.alratec.utils.NewFileUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import rx.Subscriber
import java.io.File

/**
 * What the printer bridges (PrinterJsinterface, DolphinPrinterJsinterface, WhalePrinterJsinterface,
 * ElephantPrinterJsinterface) share: the recently printed files of each printer and account, the
 * picture edits of the print preview, PDF making, and the cloud's file center (upload, conversion
 * to PDF, download, print requests).
 */
internal object PrinterBridgeSupport {
    private const val TAG = "printer"
    private const val MAX_BYTES = 1024 * 1024L
    private val mainHandler = Handler(Looper.getMainLooper())

    // ---------------------------------------------------------------- the page

    /** The bridge of the printer page shown. */
    fun bridge(): com.alratec.utils.JSInterfaceNew? = com.alratec.utils.JSInterfaceNew.getCurrent()

    /** Sends an answer to the page: a JSON object as an object, other text as a string. */
    fun send(name: String, json: String) {
        Logger.d(TAG, "send $name --- $json")
        val b = bridge() ?: return
        val t = json.trim()
        if (t.startsWith("{") || t.startsWith("[")) b.callbackWebViewJson(b.gadgetId, name, json)
        else b.callbackWebView(b.gadgetId, name, json)
    }

    // ---------------------------------------------------------------- recent files

    private class RecentDb(context: Context) : SQLiteOpenHelper(context, "printer_recent.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE recent (_id INTEGER PRIMARY KEY AUTOINCREMENT, gadget_id TEXT, account TEXT, " +
                        "file_group TEXT, file_name TEXT, time_stamp INTEGER, file_type TEXT, tab_from INTEGER)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private val db by lazy { RecentDb(BaseApplication.getAppContext()) }

    /** Keeps a printed file group; the name is the first file's. */
    fun saveRecent(gadgetId: String, account: String, files: List<String?>, fileType: String, tabFrom: Int) {
        val paths = files.filterNotNull()
        if (paths.isEmpty()) return
        val values = ContentValues().apply {
            put("gadget_id", gadgetId)
            put("account", account)
            put("file_group", JSONArray(paths).toString())
            put("file_name", File(paths[0]).name)
            put("time_stamp", System.currentTimeMillis())
            put("file_type", fileType)
            put("tab_from", tabFrom)
        }
        db.writableDatabase.insert("recent", null, values)
    }

    /** The printed file groups of the printer and account, newest first. */
    fun queryRecent(gadgetId: String, account: String): ArrayList<Pair<Long, WhaleRecentFileDBInfo>> {
        val list = ArrayList<Pair<Long, WhaleRecentFileDBInfo>>()
        db.readableDatabase.rawQuery(
            "SELECT _id, file_group, file_name, time_stamp, file_type, tab_from FROM recent " +
                    "WHERE gadget_id = ? AND account = ? ORDER BY time_stamp DESC, _id DESC",
            arrayOf(gadgetId, account)
        ).use { c ->
            while (c.moveToNext()) {
                list.add(c.getLong(0) to WhaleRecentFileDBInfo().apply {
                    file_GROUP = c.getString(1)
                    file_NAME = c.getString(2)
                    time_STAMP = c.getLong(3)
                    file_TYPE = c.getString(4)
                    tab_FROM = c.getInt(5)
                })
            }
        }
        return list
    }

    /** Deletes the groups at the positions of queryRecent's list; "0" when any was deleted, "1" when none. */
    fun deleteRecent(gadgetId: String, account: String, positions: List<Int>): String {
        val rows = queryRecent(gadgetId, account)
        var deleted = 0
        for (pos in positions) {
            if (pos in rows.indices) {
                deleted += db.writableDatabase.delete("recent", "_id = ?", arrayOf(rows[pos].first.toString()))
            }
        }
        return if (deleted > 0) "0" else "1"
    }

    // ---------------------------------------------------------------- pictures

    private fun saveBitmap(bitmap: Bitmap?): String {
        if (bitmap == null) return ""
        val file = NewFileUtils.createTimestampedFile(".jpg")
        return if (BitmapUtils.compressToFile(bitmap, file.absolutePath, MAX_BYTES)) file.absolutePath else ""
    }

    private fun transform(path: String, matrix: Matrix): String {
        val bitmap = BitmapUtils.decodeFilePath(path) ?: return ""
        return saveBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
    }

    /** A left-right mirrored copy. */
    fun mirror(path: String): String = transform(path, Matrix().apply { postScale(-1f, 1f) })

    /** A copy turned a quarter clockwise. */
    fun rotate(path: String): String = transform(path, Matrix().apply { postRotate(90f) })

    private fun filtered(path: String, matrix: ColorMatrix): String {
        val bitmap = BitmapUtils.decodeFilePath(path) ?: return ""
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(bitmap, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
        return saveBitmap(out)
    }

    /** A copy with offset added to each colour channel (-255..255). */
    fun brightness(path: String, offset: Float): String = filtered(path, ColorMatrix(floatArrayOf(
        1f, 0f, 0f, 0f, offset,
        0f, 1f, 0f, 0f, offset,
        0f, 0f, 1f, 0f, offset,
        0f, 0f, 0f, 1f, 0f
    )))

    /** A copy with the contrast scaled by factor around the middle grey (1 keeps it). */
    fun contrast(path: String, factor: Float): String {
        val t = (1f - factor) * 128f
        return filtered(path, ColorMatrix(floatArrayOf(
            factor, 0f, 0f, 0f, t,
            0f, factor, 0f, 0f, t,
            0f, 0f, factor, 0f, t,
            0f, 0f, 0f, 1f, 0f
        )))
    }

    /** Saves a picture given as base64 (with or without a data: prefix); "" when it is none. */
    fun saveBase64(base64Data: String): String {
        return try {
            val bytes = Base64.decode(base64Data.substringAfter("base64,"), Base64.DEFAULT)
            val file = NewFileUtils.createTimestampedFile(".jpg")
            file.writeBytes(bytes)
            if (BitmapUtils.decodeFilePath(file.absolutePath) == null) {
                file.delete()
                ""
            } else file.absolutePath
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    /** One A4 PDF page per picture; the PDF's path, or "" when no picture could be read. */
    fun imagesToPdf(paths: List<String>): String {
        val document = PdfDocument()
        var pages = 0
        for (path in paths) {
            val bitmap = BitmapUtils.decodeFilePath(path) ?: continue
            val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, ++pages).create())
            val scale = minOf(595f / bitmap.width, 842f / bitmap.height)
            page.canvas.drawBitmap(bitmap, Matrix().apply { postScale(scale, scale) }, null)
            document.finishPage(page)
        }
        if (pages == 0) {
            document.close()
            return ""
        }
        val file = NewFileUtils.createTimestampedFile(".pdf")
        return try {
            file.outputStream().use { document.writeTo(it) }
            file.absolutePath
        } catch (e: Exception) {
            Logger.e(TAG, "imagesToPdf: ${e.message}")
            ""
        } finally {
            document.close()
        }
    }

    /** Name and extension of a file, as the pages show them. */
    fun describe(path: String, json: JSONObject): JSONObject {
        val f = File(path)
        json.put("originFileName", f.name)
        json.put("originFileExtension", f.extension)
        return json
    }

    // ---------------------------------------------------------------- file center

    private fun multipart(path: String, vararg fields: Pair<String, String>) = MultipartBody.Builder().apply {
        val file = File(path)
        setType(MultipartBody.FORM)
        addFormDataPart("file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
        addFormDataPart("filename", file.name)
        for ((k, v) in fields) addFormDataPart(k, v)
    }.build()

    /**
     * Uploads a document to be converted to PDF with the print settings; the callback gets the
     * converted file's name (code 0) on the main thread.
     */
    fun convert(
        path: String, gadgetId: String?, paperSize: String, mediaType: String, copies: Int, duplex: Int,
        color: Int, pageRange: String, callback: HttpCallBack<UploadFileInfo>
    ) {
        if (!File(path).exists()) {
            mainHandler.post { callback.onResponse(null, -1) }
            return
        }
        val client = RetrofitClient.getInstance()
        val body = multipart(
            path, "gadget_id" to (gadgetId ?: ""), "paper_size" to paperSize, "media_type" to mediaType,
            "copies" to copies.toString(), "duplex" to duplex.toString(), "color" to color.toString(), "page_range" to pageRange
        )
        client.subscribeInBackground(client.apiService3.printerFileConvert(body), object : Subscriber<ResponseBody>() {
            override fun onNext(t: ResponseBody?) {
                var info: UploadFileInfo? = null
                var code = -1
                try {
                    val json = JSONObject(t?.string() ?: "")
                    code = json.getInt("code")
                    json.optJSONObject("data")?.let { d -> info = UploadFileInfo().apply { filename = d.optString("filename") } }
                } catch (e: Exception) {
                    Logger.e(TAG, "convert reply: ${e.message}")
                }
                val result = info
                mainHandler.post { callback.onResponse(result, code) }
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                Logger.e(TAG, "convert failed: $e")
                mainHandler.post { callback.onResponse(null, -1) }
            }
        })
    }

    /** Uploads a picture as it is to the file center; the subscriber gets the reply. */
    fun upload(path: String, subscriber: Subscriber<ResponseBody>) {
        val client = RetrofitClient.getInstance()
        client.subscribeInBackground(client.apiService3.printerFilecenterUploadOss(multipart(path)), subscriber)
    }

    /** Sends a print request for a printer gadget; the subscriber gets the reply. */
    fun setGadgetFunction(gadgetId: String, params: String, subscriber: Subscriber<ResponseBody>) {
        val client = RetrofitClient.getInstance()
        val body = JSONObject().put("gadget_id", gadgetId).put("params", params).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        client.subscribeInBackground(client.apiService3.setGadgetFunction(body), subscriber)
    }

    /** Calls the listener's (protected) completed or error, as FileDownloader's dispatch does. */
    private fun notify(listener: FileDownloadLargeFileListener, task: BaseDownloadTask, error: Throwable?) {
        val base = com.liulishuo.filedownloader.FileDownloadListener::class.java
        if (error == null) {
            base.getDeclaredMethod("completed", BaseDownloadTask::class.java).apply { isAccessible = true }.invoke(listener, task)
        } else {
            base.getDeclaredMethod("error", BaseDownloadTask::class.java, Throwable::class.java).apply { isAccessible = true }
                .invoke(listener, task, error)
        }
    }

    /**
     * Fetches a file of the file center to target, then tells the listener (completed or error),
     * on the main thread.
     */
    fun download(filename: String, target: String, listener: FileDownloadLargeFileListener) {
        val task: BaseDownloadTask = FileDownloader.getImpl().create(filename).setPath(target)
        val client = RetrofitClient.getInstance()
        client.subscribeInBackground(client.apiService3.printerFileDownload(filename), object : Subscriber<ResponseBody>() {
            override fun onNext(t: ResponseBody?) {
                try {
                    File(target).parentFile?.mkdirs()
                    File(target).outputStream().use { out -> t!!.byteStream().copyTo(out) }
                    mainHandler.post { notify(listener, task, null) }
                } catch (e: Exception) {
                    mainHandler.post { notify(listener, task, e) }
                }
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                mainHandler.post { notify(listener, task, e) }
            }
        })
    }

    /** A download whose end calls done(true) with the file, or done(false). */
    fun download(filename: String, target: String, done: (Boolean) -> Unit) {
        download(filename, target, object : FileDownloadLargeFileListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}
            override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}
            override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {}
            override fun completed(task: BaseDownloadTask) = done(true)
            override fun error(task: BaseDownloadTask, e: Throwable) = done(false)
            override fun warn(task: BaseDownloadTask) {}
        })
    }

    /** The permission names of a denial list, as the settings dialog shows them ("--相机" ...). */
    fun permissionMessage(list: List<String>): String {
        val sb = LinkedHashSet<String>()
        for (p in list.distinct()) {
            sb.add(
                when (p) {
                    "android.permission.CAMERA" -> "--相机"
                    "android.permission.ACCESS_FINE_LOCATION" -> "--使用确切位置"
                    "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT" -> "--附近的设备"
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" -> "--存储"
                    else -> "--" + p.substringAfterLast('.')
                }
            )
        }
        return sb.joinToString("").replace("--附近的设备--附近的设备", "--附近的设备")
    }
}

/**
 * A visa or ID photo: the picture scaled to cover spec ("widthxheight" pixels) and cut to it
 * around its middle, on a background of colour bk (#RRGGBB; white when not a colour).
 */
internal fun PrinterBridgeSupport.cutout(filePath: String, spec: String, bk: String): String {
    val bitmap = BitmapUtils.decodeFilePath(filePath) ?: return ""
    val size = spec.lowercase().split("x", "*").mapNotNull { it.trim().toIntOrNull() }
    if (size.size != 2 || size[0] <= 0 || size[1] <= 0) return ""
    val out = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    canvas.drawColor(try { android.graphics.Color.parseColor(bk) } catch (e: IllegalArgumentException) { android.graphics.Color.WHITE })
    val scale = maxOf(size[0].toFloat() / bitmap.width, size[1].toFloat() / bitmap.height)
    val m = Matrix().apply {
        postScale(scale, scale)
        postTranslate((size[0] - bitmap.width * scale) / 2f, (size[1] - bitmap.height * scale) / 2f)
    }
    canvas.drawBitmap(bitmap, m, null)
    val file = NewFileUtils.createTimestampedFile(".jpg")
    return if (BitmapUtils.compressToFile(out, file.absolutePath, 1024 * 1024L)) file.absolutePath else ""
}
