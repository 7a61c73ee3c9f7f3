package com.alratec.ui3.activity.printer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alratec.base.BaseActivity
import com.alratec.utils.BitmapUtils

/**
 * The AI scan's start: takes a picture with the printer camera, shows it, and on "使用" returns it
 * (RESULT_OK, "filePath"); "黑白" opens the grayscale view of it first.
 */
class PrinterCameraPreviewActivity : BaseActivity() {
    private var filePath: String? = null
    private lateinit var preview: ImageView

    override fun initView(savedInstanceState: Bundle?) {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        preview = ImageView(this)
        root.addView(preview, LinearLayout.LayoutParams(-1, 0, 1f))
        root.addView(TextView(this).apply {
            text = "黑白"
            setPadding(40, 30, 40, 30)
            setOnClickListener {
                filePath?.let { p ->
                    startActivityForResult(Intent(this@PrinterCameraPreviewActivity, PrinterGrayscaleActivity::class.java).putExtra("filePath", p), REQUEST_GRAY)
                }
            }
        })
        root.addView(TextView(this).apply {
            text = "使用"
            setPadding(40, 30, 40, 30)
            setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra("filePath", filePath))
                finish()
            }
        })
        setContentView(root)
        filePath = intent.getStringExtra("filePath")
        if (filePath == null) {
            startActivityForResult(Intent(this, PrinterCameraActivity::class.java).putExtras(intent), REQUEST_TAKE)
        } else show()
    }

    override fun initData() {}

    private fun show() {
        preview.setImageBitmap(BitmapUtils.decodeFilePath(filePath))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data?.getStringExtra("filePath") != null) {
            filePath = data.getStringExtra("filePath")
            show()
        } else if (requestCode == REQUEST_TAKE) {
            finish()
        }
    }

    companion object {
        private const val REQUEST_TAKE = 1
        private const val REQUEST_GRAY = 2
    }
}
