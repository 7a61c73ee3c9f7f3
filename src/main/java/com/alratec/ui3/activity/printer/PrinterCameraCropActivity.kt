package com.alratec.ui3.activity.printer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alratec.base.BaseActivity
import com.alratec.utils.BitmapUtils
import com.alratec.utils.NewFileUtils

/**
 * Cuts the picture ("filePath") to the page's size ("width" x "height" ratio; the whole picture
 * when none) around its middle; "确定" returns the cut picture (RESULT_OK, "filePath").
 */
class PrinterCameraCropActivity : BaseActivity() {
    private var cropped: Bitmap? = null

    override fun initView(savedInstanceState: Bundle?) {
        val bitmap = BitmapUtils.decodeFilePath(intent.getStringExtra("filePath"))
        if (bitmap == null) {
            finish()
            return
        }
        val w = intent.getIntExtra("width", 0)
        val h = intent.getIntExtra("height", 0)
        cropped = if (w > 0 && h > 0) {
            val ratio = w.toFloat() / h
            val cw = minOf(bitmap.width, (bitmap.height * ratio).toInt())
            val ch = minOf(bitmap.height, (cw / ratio).toInt())
            Bitmap.createBitmap(bitmap, (bitmap.width - cw) / 2, (bitmap.height - ch) / 2, cw, ch)
        } else bitmap
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ImageView(this).apply { setImageBitmap(cropped) }, LinearLayout.LayoutParams(-1, 0, 1f))
        root.addView(TextView(this).apply {
            text = "确定"
            textSize = 18f
            setPadding(40, 30, 40, 30)
            setOnClickListener { onConfirm() }
        })
        setContentView(root)
    }

    override fun initData() {}

    private fun onConfirm() {
        val file = NewFileUtils.createTimestampedFile(".jpg")
        BitmapUtils.compressToFile(cropped, file.absolutePath, 1024 * 1024L)
        setResult(Activity.RESULT_OK, Intent().putExtra("filePath", file.absolutePath))
        finish()
    }
}
