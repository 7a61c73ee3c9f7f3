package com.alratec.ui3.activity.printer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.alratec.base.BaseActivity
import com.alratec.utils.NewFileUtils
import java.io.File

/**
 * The printer pages' camera: takes a picture with the phone's camera app and hands it on to be
 * cut (PrinterCameraCropActivity); the result (RESULT_OK, "filePath") goes back to the page's
 * screen. The page's extras (title, size) travel along.
 */
class PrinterCameraActivity : BaseActivity() {
    private var photo: File? = null

    override fun initView(savedInstanceState: Bundle?) {
        photo = NewFileUtils.createTimestampedFile(".jpg")
        val uri = FileProvider.getUriForFile(this, "com.lenovo.octopus.provider", photo!!)
        try {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_TAKE)
        } catch (e: android.content.ActivityNotFoundException) {
            finish()
        }
    }

    override fun initData() {}

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode != Activity.RESULT_OK -> finish()
            requestCode == REQUEST_TAKE -> startActivityForResult(
                Intent(this, PrinterCameraCropActivity::class.java).putExtras(intent).putExtra("filePath", photo!!.absolutePath), REQUEST_CROP
            )
            requestCode == REQUEST_CROP -> {
                setResult(Activity.RESULT_OK, Intent().putExtras(intent).putExtra("filePath", data?.getStringExtra("filePath")))
                finish()
            }
        }
    }

    companion object {
        /** Request code of the printer camera for the page's screen. */
        const val REQUEST_CAMERA = 6010
        private const val REQUEST_TAKE = 1
        private const val REQUEST_CROP = 2
    }
}
