/*
 * Hosts a full-screen scanning screen that subclasses fill with a camera preview, a viewfinder and
 * a decoder. onCreate inflates the layout, extends it under the system bars, binds views, creates
 * the beep and inactivity helpers, and then asks for camera permission; both onResume and a
 * granted permission lead into resumePreview. Decoded text, whether from the camera or from a
 * picked photo passed to decodePic, comes back through dealDecodeMsg. That method beeps and
 * forwards the text to resultListener.
 */
package com.calverex.smart.multimedia.qrcode.api.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.AlbumContact
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseCaptureActivity : BaseActivity() {

    /**
     * Epoch milliseconds of the last camera permission launch, measured against by denyWithoutAsk.
     */
    private var requestTime = 0L

    /**
     * Refreshed from the device's flash feature whenever resumePreview runs with camera
     * permission.
     */
    open var isFeatureCameraFlash = false //是否有闪光灯

    private val TAG = "BaseCaptureActivity"

    private var beepManager: BeepManager? = null

    private var inactivityTimer: InactivityTimer? = null

    private lateinit var previewLayout : FrameLayout

    private lateinit var viewfinderLayout : FrameLayout

    private var mBackView : ThingImageView? = null

    private var scanTipView : ThingTextView? = null

    private lateinit var actionContainer: ActionItemContainer

    /**
     * Cleared in onDestroy, so decode results that arrive afterwards are dropped.
     */
    public var resultListener: ScanResultListener? = null

    var options : ScanQRCodeOptions? = null

    private var tipViewVisibility = true

    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * Activity Result API requires. After a denial, the settings panel is shown only when the
     * answer came back quickly.
     */
    private val cameraPermissionLauncher :ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        dismissPermissionTipShow()
        if (it) {
            resumePreview()
        } else if (denyWithoutAsk()) {
            showPermissionDialog()
        }
    }

    /**
     * A cancelled pick yields null and is ignored; a chosen image URI goes to the subclass
     * decoder.
     */
    private val choosePicLauncher :ActivityResultLauncher<String?> = registerForActivityResult(AlbumContact()) {
        it?.let {
            decodePic(it)
        }
    }

    private fun checkFlashPermission() {
        isFeatureCameraFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    /**
     * Treats a denial returned within 700 ms of the request as given without a prompt. At 300 ms
     * the result is true and the settings panel is shown; at 2000 ms it is false.
     */
    private fun denyWithoutAsk(): Boolean {
        val interval = System.currentTimeMillis().minus(requestTime)
        val result = interval < 700L
        L.d(TAG, "deny permission interval:$interval result:$result")
        return result
    }

    private fun dismissPermissionTipShow() {
        findViewById<LinearLayout>(R.id.ll_permission_request).visibility = View.GONE
    }

    override fun initSystemBarColor() {}

    private fun hideStatusBar() {
        // From API 30 the window stops fitting system windows; older versions use the
        // layout-fullscreen flag. In both cases content draws behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.setDecorFitsSystemWindows(false)
        } else {
            val decorView = window.decorView;
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        actionBar?.hide()
        val rootView = window.decorView
        // Pads the viewfinder container by the top inset so its controls sit below the status bar;
        // the insets are returned unconsumed.
        rootView.setOnApplyWindowInsetsListener { v, insets ->
            val topMargin = insets.systemWindowInsetTop
            val viewfinderView = findViewById<View>(R.id.viewfinder_container_ll)
            viewfinderView.setPadding(0, topMargin, 0,0)
            insets
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while scanning.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // The layout must be set before hideStatusBar, initView and the permission request,
        // because each of them looks up views in it.
        setContentView(R.layout.activity_base_capture)
        hideStatusBar()
        initView()
        ScanQRCodeManager.onCreate(this)
        beepManager = BeepManager(this)
        inactivityTimer = InactivityTimer(this)
        requestCameraPermission()
        L.i(TAG,"onCreate:$this savedInstanceState:$savedInstanceState")
    }

    private fun initView() {
        mBackView = findViewById(R.id.iv_back)
        mBackView?.setOnClickListener {
            finish()
        }
        previewLayout = findViewById(R.id.preview_layout)
        viewfinderLayout = findViewById(R.id.viewfinder_layout)
        scanTipView = findViewById(R.id.tv_tip)
        actionContainer = findViewById(R.id.action_container)
    }


    override fun onDestroy() {
        L.i(TAG,"onDestroy:$this")
        if (inactivityTimer != null) {
            inactivityTimer!!.shutdown()
        }
        resultListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        resumePreview()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        L.i(TAG,"onSaveInstanceState:$outState")
        super.onSaveInstanceState(outState)
        ScanQRCodeManager.onSaveInstanceState(this)
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * Acts only when camera permission is granted; the permission callback also reaches it right
     * after a grant.
     */
    open fun resumePreview() {
        val permissionGranted = checkPermission(Manifest.permission.CAMERA)
        if (permissionGranted) {
            beepManager?.updatePrefs()
            inactivityTimer?.onResume()
            checkFlashPermission()
        }
    }


    fun choosePic() {
        openAlbum()
    }

    private fun openAlbum() {
        choosePicLauncher.launch("image/*")
    }
    open fun getTipViewVisibility(): Boolean {
        return tipViewVisibility
    }

    open fun setTipViewVisibility(tipViewVisibility: Boolean) {
        this.tipViewVisibility = tipViewVisibility
        scanTipView?.visibility = if (tipViewVisibility) View.VISIBLE else View.GONE
    }


    private fun showPermissionDialog() {
        // Replaces the request tip with the bottom panel. Closing the panel ends the scanner; its
        // button opens this app's settings page in a new task and then finishes.
        dismissPermissionTipShow()
        findViewById<RelativeLayout>(R.id.rl_permission_bottom).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_right_close).setOnClickListener {
            finish()
        }
        findViewById<ThingCommonButton>(R.id.btn_next).setOnClickListener {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package",packageName,null)
            startActivity(intent)
            finish()
        }
    }

    fun dealDecodeMsg(rawResultText: String?) {
        // Beeps first, then hands the text, which may be null, to the listener together with this
        // activity.
        beepManager?.playBeepSoundAndVibrate()
        L.i(TAG,"dealDecodeMsg: $rawResultText, resultListener: $resultListener")
        resultListener?.dealDecodeMsg(this,rawResultText)
    }

    /**
     * 切换闪光灯
     */
    abstract fun switchFlashLight()

    /**
     * 获取闪光灯状态
     */
    abstract fun getFlashLightState() : Boolean

    /**
     * 重新扫码
     */
    abstract fun restartScan()

    abstract fun setScanType(type: ScanType)

    abstract fun decodePic(picPath: Uri)

    override fun needLogin(): Boolean {
        return false
    }

    override fun finish() {
        L.i(TAG,"finish:$this")
        super.finish()
    }

    fun checkPermission(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    fun requestCameraPermission() {
        val permissionGranted = checkPermission(Manifest.permission.CAMERA)
        // Records the launch time before requesting, so the callback can tell a quick denial from
        // one the user chose. If permission is already held, only the tip is hidden.
        if (!permissionGranted) {
            requestTime = System.currentTimeMillis()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            dismissPermissionTipShow()
        }
    }


    fun addPreviewView(preview: View?) {
        // A null view is ignored; otherwise the view fills the preview frame. Calling this before
        // initView fails because previewLayout is lateinit.
        preview?.let {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            previewLayout.addView(it,params)
        }
    }

    fun addFinderView(finder : View?) {
        finder?.let {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            viewfinderLayout.addView(it,params)
        }
    }

    /**
     * Needs initView to have run, since actionContainer is lateinit. Action items are bound only
     * when present, and tips replace the layout text only when non-empty. Non-null options always
     * pass their supported type to setScanType.
     */
    internal fun setScanOptions(bundle: ScanQRCodeOptions?) {
        this.options = bundle
        bundle?.let {
            if (it.actionItems != null) {
                actionContainer.bindActions(it.displayActionTitle, it.actionItems)
            }
            if (it.tips.isNullOrEmpty().not()) {
                scanTipView?.text = it.tips
            }
            setScanType(it.supportType)
        }
    }

    fun getScanOptions() : ScanQRCodeOptions? = options

}
