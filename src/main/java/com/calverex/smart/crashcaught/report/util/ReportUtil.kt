@file:JvmName("ReportUtil")

package com.calverex.smart.crashcaught.report.util

import android.content.Context
import android.os.Build
import com.alibaba.fastjson.JSON
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/** Gzips the UTF-8 bytes of a text. */
fun compress(text: String): ByteArray {
    val out = ByteArrayOutputStream()
    GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
    return out.toByteArray()
}

/** Packs a report's fields for upload: their JSON, gzipped, in Base64. */
fun encryptObject(context: Context, value: Any): String {
    return String(Base64.encodeBase64(compress(JSON.toJSONString(value))))
}

/** The region the app runs in: the country of its current locale. */
fun getRegion(context: Context): String {
    return context.resources.configuration.locales[0].country
}

/** The app's version name, or "" when the package is unknown. */
fun getVersionName(context: Context): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}

/** The app's version code, or 0 when the package is unknown. */
fun getVersionCode(context: Context): Long {
    return try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    } catch (e: Exception) {
        0
    }
}
