package com.calverex.smart.multimedia.qrcode

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.ViewfinderView

/**
 * The capture screen: reads one code from the camera (ZXing), or from a picture chosen in the
 * album, and hands its text on.
 */
open class ScanQRCodeActivity : BaseCaptureActivity() {
    private lateinit var barcodeView: BarcodeView
    private var formats = formatsOf(ScanType.ALL)
    private var flashOn = false

    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) = dealDecodeMsg(result.text)
        override fun possibleResultPoints(points: MutableList<com.google.zxing.ResultPoint>?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        barcodeView = BarcodeView(this)
        super.onCreate(savedInstanceState)
        addPreviewView(barcodeView)
        addFinderView(ViewfinderView(this, null).also { it.setCameraPreview(barcodeView) })
        barcodeView.decodeSingle(callback)
    }

    override fun resumePreview() {
        super.resumePreview()
        if (checkPermission(android.Manifest.permission.CAMERA)) barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }

    override fun switchFlashLight() {
        flashOn = !flashOn
        barcodeView.setTorch(flashOn)
    }

    override fun getFlashLightState() = flashOn

    override fun restartScan() = barcodeView.decodeSingle(callback)

    override fun setScanType(type: ScanType) {
        formats = formatsOf(type)
        barcodeView.decoderFactory = DefaultDecoderFactory(formats)
    }

    /** Reads the code in the picture; no code gives null. */
    override fun decodePic(picPath: Uri) {
        val bitmap = contentResolver.openInputStream(picPath)?.use { BitmapFactory.decodeStream(it) }
        val text = bitmap?.let {
            val pixels = IntArray(it.width * it.height)
            it.getPixels(pixels, 0, it.width, 0, 0, it.width, it.height)
            val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(it.width, it.height, pixels)))
            try {
                MultiFormatReader().decode(image, mapOf(DecodeHintType.POSSIBLE_FORMATS to formats,
                    DecodeHintType.TRY_HARDER to true)).text
            } catch (e: com.google.zxing.NotFoundException) {
                null
            }
        }
        dealDecodeMsg(text)
    }

    private fun formatsOf(type: ScanType): List<BarcodeFormat> {
        val bar = listOf(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39)
        return when (type) {
            ScanType.QR_CODE -> listOf(BarcodeFormat.QR_CODE)
            ScanType.BAR_CODE -> bar
            ScanType.ALL -> bar + BarcodeFormat.QR_CODE
        }
    }
}
