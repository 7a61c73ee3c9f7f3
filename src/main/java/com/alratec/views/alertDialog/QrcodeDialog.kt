package com.alratec.views.alertDialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alratec.communication.sdk.DataPool
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.lenovo.octopus.R
import org.json.JSONObject

/**
 * The signed-in user's QR code (tablets; phones open QRCodeActivity). It encodes
 * {"userId", "userName", "imgUrl"}, the content the scan page reads to add a share user or
 * a family member.
 */
class QrcodeDialog(context: Context, userName: String) : Dialog(context, R.style.AlertDialog) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_utils2, null)
        view.findViewById<TextView>(R.id.tv_qrcode_name).text = userName
        val size = (200 * context.resources.displayMetrics.density).toInt()
        view.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(createQrCode(content(userName), size))
        view.findViewById<TextView>(R.id.tv_qrcode_close).setOnClickListener { dismiss() }
        setContentView(view)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun content(userName: String): String {
        val json = JSONObject()
        json.put("userId", DataPool.getMyUserInfo()?.userId ?: "")
        json.put("userName", userName)
        json.put("imgUrl", "")
        return json.toString()
    }

    private fun createQrCode(content: String, size: Int): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
