package com.alratec.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

/**
 * Pictures chosen for printing: turned upright, optionally made grey, and saved as JPEG of at most
 * 1 MB in the app's cache; each function returns the new file's path ("" when the picture cannot
 * be read).
 */
object ImageUtils {
    private const val MAX_BYTES = 1024 * 1024L

    /** Turns the picture upright (by its EXIF orientation) and saves it compressed. */
    fun rotateAndCompressToImgsave(context: Context, filePath: String): String {
        val bitmap = upright(filePath) ?: return ""
        return save(context, bitmap)
    }

    /** Turns the picture upright, makes it grey and saves it compressed. */
    fun grayAndCompressImage(context: Context, filePath: String): String {
        val bitmap = upright(filePath) ?: return ""
        return save(context, BitmapUtils.toGrayscale(bitmap))
    }

    /** Saves the picture compressed, as it is. */
    fun compressImage(context: Context, filePath: String): String {
        val bitmap = BitmapUtils.decodeFilePath(filePath) ?: return ""
        return save(context, bitmap)
    }

    private fun upright(filePath: String): Bitmap? {
        val bitmap = BitmapUtils.decodeFilePath(filePath) ?: return null
        val degrees = try {
            when (ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: Exception) {
            0f
        }
        if (degrees == 0f) return bitmap
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun save(context: Context, bitmap: Bitmap): String {
        val dir = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File(dir, "img_" + System.nanoTime() + ".jpg")
        return if (BitmapUtils.compressToFile(bitmap, file.absolutePath, MAX_BYTES)) file.absolutePath else ""
    }
}
