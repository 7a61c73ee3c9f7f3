/*
 * Previews an image file passed in the "filePath" extra and lets the user flip the preview between
 * the original bitmap and a grayscale copy made once at startup. The isGrayscale flag records
 * which version is on screen and decides what saving does. When grayscale is shown, the grayscale
 * bitmap is written to a new timestamped JPEG and its path is returned with RESULT_OK. Otherwise
 * the screen just closes.
 */
package com.alratec.ui3.activity.printer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lenovo.octopus.databinding.ActivityPrinterGrayscaleBinding
import com.alratec.base.BaseActivity
import com.alratec.utils.BitmapUtils
import com.alratec.utils.NewFileUtils

import java.io.File

class PrinterGrayscaleActivity : BaseActivity() {
    private lateinit var binding: ActivityPrinterGrayscaleBinding
    /**
     * Starts false because initView first shows the original bitmap, and onChangeClick keeps it
     * matched to whichever version the preview displays.
     */
    private var isGrayscale = false
    var originalBitmap: Bitmap? = null
    var grayscaleBitmap: Bitmap? = null
    var filePath: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        binding = ActivityPrinterGrayscaleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.extras?.apply {
            filePath = getString("filePath", "")
        }
        // If decoding fails, both bitmaps stay null, so the toggle does nothing and saving simply
        // closes the screen.
        val bitmap = BitmapUtils.decodeFilePath(filePath)
        originalBitmap = bitmap
        bitmap?.apply {
            grayscaleBitmap = BitmapUtils.toGrayscale(this)
            Glide.with(this@PrinterGrayscaleActivity).load(this)
                .into(binding.ivPreview)
        }
        initListener()
    }

    fun initListener() {
        binding.tvSave.setOnClickListener { view -> onSaveClick(view) }
        binding.tvChange.setOnClickListener { view -> onChangeClick(view) }
        binding.tvFinish.setOnClickListener { view -> onFinishClick(view) }
    }

    fun onSaveClick(view: View?) {
        if (isGrayscale) {
            val file: File = NewFileUtils.createTimestampedFile(".jpg")
            // Writes the grayscale copy made in initView. The third argument works out to
            // 1,048,576 (1 * 1024 * 1024).
            BitmapUtils.compressToFile(grayscaleBitmap, file.absolutePath, 1 * 1024 * 1024L)
            val data: Intent? = Intent()
                .putExtra("filePath", file.absolutePath)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            // No setResult call happens on this path, so the caller gets Android's default
            // RESULT_CANCELED and no file path.
            finish()
        }
    }

    fun onChangeClick(view: View?) {
        if (originalBitmap != null && grayscaleBitmap != null) {
            if(isGrayscale){
                isGrayscale = false
                Glide.with(this@PrinterGrayscaleActivity).load(originalBitmap)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.ivPreview)
            }else{
                isGrayscale = true
                Glide.with(this@PrinterGrayscaleActivity).load(grayscaleBitmap)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.ivPreview)
            }
        }
    }

    fun onFinishClick(view: View?) {
        finish()
    }

}
