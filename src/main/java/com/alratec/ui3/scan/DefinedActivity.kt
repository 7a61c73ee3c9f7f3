/*
 * Hosts a camera scanner for QR codes and barcodes, limited to a centred square frame, and sends
 * each decoded value on according to the "from_page" extra. For the share and family pages, the
 * value is read as JSON with userId, userName and imgUrl. Those fields fill a pre-built dialog,
 * and confirming it calls Commander.addShareUser. "addDevicePage" posts a MessageTrigger through
 * EventBus and finishes, and "jsInterfaceNew_page" passes the value to ZxingUtil. A Handler queues
 * the steps that close the dialog, resume scanning and finish. Images picked from the album are
 * decoded on a worker thread and then routed the same way on the UI thread.
 */
package com.alratec.ui3.scan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.jakewharton.rxbinding2.view.RxView
import com.king.zxing.ViewfinderView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ActivityDefinedBinding
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk.message.ShareUserInfo
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.MobileUtils
import com.alratec.communication.utils.statistics.Statistics
import com.alratec.utils.UIUtility
import com.alratec.utils.UIUtils
import com.alratec.utils.ZxingUtil
import com.alratec.views.DialogUtils
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Scanning is paused while the dialog is up or after a bad code. It is resumed later by a handler
 * message, so the scan state depends on the order in which those messages are queued.
 */
class DefinedActivity : AppCompatActivity() {
    private var title: String? = null
    private var info: String? = null
    lateinit var bind: ActivityDefinedBinding
    /**
     * Index 0 is the "on" icon and index 1 the "off" icon; the flashlight click listener picks
     * between them.
     */
    private val flashlightIcons = intArrayOf(R.drawable.flashlight_on, R.drawable.flashlight_off)
    fun getFlashlightIcons(): IntArray {
        return flashlightIcons
    }

    /**
     * The MSG_* values are the only message codes the handler acts on; any other code is ignored.
     */
    companion object {
        const val REQUEST_CODE_PICK_IMAGE = 4371

        const val KEY_REQUEST_CODE = "requestCode"
        const val KEY_SCAN_RESULT = "scanResult"

        const val MSG_DIALOG_DISMISS_RESUME = 1001
        const val MSG_DIALOG_CANCEL_RESUME = 1002
        const val MSG_FINISH = 1003
        const val MSG_RESUME_SCAN = 1004
        const val FRAME_SIZE_DP = 240
      }


    // 屏幕宽高(px)
    private var screenWidth: Int = 0
    /**
     * Both fields are filled from displayMetrics in onCreate before the scan frame is computed, so
     * they stay 0 until then.
     */
    private var screenHeight: Int = 0

    /**
     * Get the screenHeight.
     *
     * @return screenHeight
     */
    fun getScreenHeight(): Int {
        return screenHeight
    }

    fun setScreenHeight(screenHeight: Int) {
        this.screenHeight = screenHeight
    }

    /**
     * Get the screenWidth.
     *
     * @return screenWidth
     */
    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun setScreenWidth(screenWidth: Int) {
        this.screenWidth = screenWidth
    }

    // 扫描视图
    private var scanView: RemoteView? = null

    /**
     * Get the scanView.
     *
     * @return scanView
     */
    fun getScanView(): RemoteView? {
        return scanView
    }

    fun setScanView(scanView: RemoteView?) {
        this.scanView = scanView
    }
    /**
     * The dialog is built only in initData when the intent has extras, so it stays null when the
     * activity is opened without any; every use checks for null or isShowing first.
     */
    var dialog: AlertDialog? = null
    var headImage: CircleImageView? = null//头像
    var nameInput: EditText? = null //姓名
    var relationInput: EditText? = null //关系
    var userName: String? = null
    /**
     * Set by handleQrContent from the scanned JSON, then read by addShareUser and handleScanResult
     * once the user confirms.
     */
    var userId: String? = null
    var cancelView: TextView? = null
    var sureView: TextView? = null

    /**
     * Chooses how scan results are routed and whether the album button is shown; it stays "" when
     * the intent has no extras, and then no result branch matches.
     */
    var fromPage:String=""

    private var inputMethodManager: InputMethodManager? = null

    /**
     * Created when the activity is constructed, so messages run on that thread's looper. Every
     * branch returns false.
     */
    private val handler =
        Handler { msg ->
            when (msg.what) {
                // The scan is resumed only if the dialog was still showing; if it was already
                // closed, this message leaves the scanner as it was.
                MSG_DIALOG_CANCEL_RESUME, MSG_DIALOG_DISMISS_RESUME -> {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.cancel()//关闭添加分享用户弹窗
                        scanView!!.resumeContinuouslyScan() // enable the scanner  //重启扫描
                    }
                    return@Handler false
                }

                MSG_FINISH -> {

                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.cancel()
                    }
                    finish()
                    return@Handler false
                }

                MSG_RESUME_SCAN -> {
                    scanView!!.resumeContinuouslyScan()
                    return@Handler false
                }

                else -> {
                    return@Handler false
                }
            }
        }

    public override fun attachBaseContext(newBase: Context) {
        UIUtils.overrideResources(newBase.resources)
        super.attachBaseContext(newBase)
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        val adjustedConfig = UIUtils.adjustConfiguration(newConfig)
        super.onConfigurationChanged(adjustedConfig)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        UIUtils.overrideResources(resources)
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate and setContentView, because window features cannot
        // be requested once content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        bind = ActivityDefinedBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // initData must run before initView, because initView reads fromPage, title and info,
        // which initData sets.
        initData()
        initView()
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels

        // The frame side is 62.5% of the shorter screen edge. For example, on a 1080×2340 screen,
        // 1080 × 0.625 = 675, and 675 / 2 = 337 in integer division. The result is left 203, right
        // 877, top 833 and bottom 1507, a square 674 px wide centred on the screen.
        val scanRadius = (screenWidth.coerceAtMost(screenHeight) * 0.625).toInt()


        val scanFrame = Rect().apply {
            left = screenWidth / 2 - scanRadius / 2
            right = screenWidth / 2 + scanRadius / 2
            top = screenHeight / 2 - scanRadius / 2
            bottom = screenHeight / 2 + scanRadius / 2
        }


        val builder = RemoteView.Builder()
            .setContext(this)
            .setBoundingBox(scanFrame)
            .setFormat(0)

        scanView = builder.build()
        scanView?.apply {
            // Only shows the icon; nothing here hides it again when the callback reports false.
            setOnLightVisibleCallback { visible -> // Light control button display callback. If the environment is dark enough or the user turns on the flash, it returns true.
                if (visible) {
                    bind.ivFlashlight.visibility = View.VISIBLE
                }
            }
            // Only a first result with a non-empty originalValue is used. A fromPage value outside
            // the listed branches drops the result.
            setOnResultCallback { result -> //Scanning result callback
                if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                        result[0].originalValue
                    )
                ) {
                    Logger.d("result>>>" + result[0])
                    when (fromPage) {
                        "deviceShareHomePage", "add_family_member" -> {
                            val userId = result[0].originalValue
                            // The null check above makes this assertion hold.
                            handleQrContent(userId!!)
                        }
                        "addDevicePage"->{
                            val data = result[0].originalValue
                            val trigger=MessageTrigger(3000,data)
                            EventBus.getDefault().post(trigger)
                            finish()
                        }
                        "jsInterfaceNew_page" -> {

                            val data = result[0].originalValue
                            ZxingUtil.getInstance().handleDecodeResult(this@DefinedActivity, data)

                        }

                    }
                }
            }
        }
        // The RemoteView must receive the same lifecycle calls as the activity; the overrides
        // below forward the rest.
        scanView?.onCreate(savedInstanceState)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        bind.rim.addView(scanView, layoutParams)

        // Initialize back button  初始化顶部返回按钮
        bind.mIvBack.setOnClickListener { finish() }
        bind.tvSelectFromAlbum.setOnClickListener {
          openAlbum()
        }
        // getLightStatus true means the light is on, so switching turns it off and shows the "off"
        // icon; otherwise the reverse.
        bind.ivFlashlight.setOnClickListener {
            if (scanView?.getLightStatus() == true) {
                scanView?.switchLight()
                bind.ivFlashlight.setImageResource(flashlightIcons[1]) // 关灯时设置为 flashlight_off
            } else {
                scanView?.switchLight()
                bind.ivFlashlight.setImageResource(flashlightIcons[0]) // 开灯时设置为 flashlight_on
            }
        }
    }

    /**
     * The custom slide animation is applied only below API 34, and it must be set after
     * super.finish for overridePendingTransition to affect this exit.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(
                R.anim.move_left_in_activity,
                R.anim.move_right_out_activity
            )
        }
    }

    /**
     * When extras are present, fromPage defaults to "" and the share dialog is always pre-built,
     * even for pages that never show it. When info contains a given phrase, it is swapped for a
     * fixed hint string.
     */
    private fun initData() {

        val bundle = intent.extras
        if (bundle != null) {
            title = bundle.getString("title")
            info = bundle.getString("info")
            fromPage =  bundle.getString("from_page", "")
            showAddShareUserDialog()
            if (info != null && info!!.contains("扫描新成员")) {
                info =
                    "可前往我的 > “我的二维码”获取二维码"
            }
        } else {
            title = "扫一扫"
            info = "将二维码/条形码放入框内，即可自动扫描"
        }
    }

    /**
     * Holds the time of the last back press in milliseconds; it is compared against a 2000 ms
     * window in dispatchKeyEvent.
     */
    private var lastBackPressTime = 0L // 保存上一次返回键按下的时间

    @SuppressLint("MissingSuperCall")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // On isMotoCli devices, every key event returns false without reaching super, so none is
        // dispatched further. Back on key-up exits only on a second press within 2000 ms. For
        // example, presses at 10000 and 11500 differ by 1500, so DataPool is reset and the whole
        // task finishes; presses at 10000 and 12500 only show the toast again.
        if (MobileUtils.isMotoCli(this)) {
            if (event.action == KeyEvent.ACTION_UP) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // 处理返回键事件
                        // 检查是否在阈值时间内再次按下了返回键
                        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                            // 超过阈值时间，提示用户再次按下返回键以退出应用
                            UIUtility.showToast(UIUtility.getString(R.string.exit_push_again))
                            lastBackPressTime = System.currentTimeMillis() // 更新上次返回键按下的时间
                            return false
                        } else {
                            DataPool.setmInitCalledCount(0)
                            DataPool.initGadgetZipTS()
                            Statistics.onActivityEnter(this)
                            ActivityCompat.finishAffinity(this) // 结束应用
                            return false
                        }
                    }
                }
            }
            return false
        }else{
            return super.dispatchKeyEvent(event)
        }
    }

    override fun onStart() {
        super.onStart()
        // On isMotoCli devices, the scanner's onStart and onResume are skipped, while onPause,
        // onStop and onDestroy are always forwarded.
        if (!MobileUtils.isMotoCli(this)) {
            scanView?.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!MobileUtils.isMotoCli(this)) {
            scanView?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        scanView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        scanView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    /**
     * Runs after initData. The album button is shown only for the three pages whose results this
     * activity can route from an image.
     */
    private fun initView() {
        //判断是否是平板
        if (resources.getBoolean(R.bool.isTablet)) {
            ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColorInt(UIUtility.getColor(com.horcrux.svg.R.color.white))
                .init()
        }

        if (fromPage=="add_family_member" || fromPage=="deviceShareHomePage" || fromPage=="addDevicePage") {
            bind.tvSelectFromAlbum.visibility = View.VISIBLE
        }

        // Show Title
        bind.mTvTitle.text = title
        (bind.viewfinderView as ViewfinderView).setLabelText(info)
    }
    /**
     * Both buttons share clickListener through a 200 ms throttle. The dialog cannot be cancelled
     * by the user, so it closes only through the cancel button or the handler's MSG_* messages.
     */
    private fun showAddShareUserDialog() {
        val mDialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_add_share_user, null as ViewGroup?)
        headImage = mDialogView.findViewById(R.id.img_head)
        nameInput = mDialogView.findViewById(R.id.et_user_name)
        relationInput = mDialogView.findViewById(R.id.et_relationship)
        cancelView = mDialogView.findViewById(com.horcrux.svg.R.id.tv_cancel)
        sureView = mDialogView.findViewById(com.horcrux.svg.R.id.tv_sure)
        setThrottledClickListener(cancelView!!,clickListener)
        setThrottledClickListener(sureView!!,clickListener)
        dialog = DialogUtils.createAlertDialog(this, mDialogView)
        dialog?.setCancelable(false) //弹窗不可取消

    }

    /**
     * throttleFirst passes the first click, then drops any further clicks for 200 ms. The
     * subscription is not stored, and errors are ignored.
     */
    private fun setThrottledClickListener(view: View, listener: View.OnClickListener) {
        RxView.clicks(view)
            .throttleFirst(200, TimeUnit.MILLISECONDS) // 防抖时间为200毫秒
            .subscribe(object : Observer<Any> {
                override fun onComplete() {}
                override fun onError(e: Throwable) {}
                override fun onNext(t: Any) {
                    listener.onClick(view)
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

     /**
      * Cancel closes the dialog, hides the keyboard and calls pauseScanAndResumeLater(0). That
      * clears all pending handler messages and resumes scanning at once through MSG_RESUME_SCAN.
      * Confirm starts addShareUser.
      */
     private val clickListener= View.OnClickListener { v ->
        when (v) {
            cancelView -> {
                dialog?.let {
                    if (it.isShowing) {
                        it.cancel()
                    }
                }
                inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager!!.hideSoftInputFromWindow(cancelView!!.windowToken, 0)
                pauseScanAndResumeLater(0)
            }
            sureView -> {
                addShareUser()
            }
        }
    }
    /**
     * An empty name shows a toast and keeps the dialog open; the relationship field may be empty.
     * On result code 0, the dialog is closed and the activity finished according to fromPage.
     * Every other code cancels the dialog and resumes scanning, with a page-specific toast for
     * 40003 and 40004.
     */
    private fun addShareUser() {
        val name = nameInput!!.text.toString()
        val relationship = relationInput!!.text.toString()
        if (TextUtils.isEmpty(name)) {
            UIUtility.showToast("名称不能为空")
            return
        }
        val shareUserInfo = ShareUserInfo()
        shareUserInfo.setName(name)
        shareUserInfo.setTag(relationship)
        shareUserInfo.setShare_user_id(userId)
        val rt = Commander.addShareUser(shareUserInfo) { error, result ->
            when (error) {
                0 -> {
                    handleScanResult(userId)
                }
                40003 -> {
                    handler.sendEmptyMessage(MSG_DIALOG_CANCEL_RESUME)
                    when (fromPage) {
                        "deviceShareHomePage" -> {
                            UIUtility.showToast("请扫描非本人二维码")

                        }

                        "add_family_member" -> {
                            UIUtility.showToast("不能添加自己")
                        }
                    }
                }
                40004 ->{
                    handler.sendEmptyMessage(MSG_DIALOG_CANCEL_RESUME)
                    when (fromPage) {
                        "deviceShareHomePage" -> {
                            UIUtility.showToast(UIUtility.getString(R.string.add_contact_repetitive))

                        }

                        "add_family_member" -> {
                            UIUtility.showToast(UIUtility.getString(R.string.add_contact_repetitive))
                        }
                    }
                }
                else -> {
                    handler.sendEmptyMessage(MSG_DIALOG_CANCEL_RESUME)
                }
            }
        }
        // A non-zero return value means the request was not started, so the dialog is closed and
        // scanning resumed here as well.
        if (rt != 0) {
            handler.sendEmptyMessage(MSG_DIALOG_CANCEL_RESUME)
        }


    }

 /**
  * The handler messages are queued, so they are handled after this method returns, while finish()
  * is called directly. A fromPage with no branch leaves the dialog open.
  */
 private  fun handleScanResult(userId: String?) {
        when (fromPage) {
            "select_user_share_activity" -> {
                handler.sendEmptyMessage(MSG_FINISH)
            }
            "add_family_member" -> {
                handler.sendEmptyMessage(MSG_DIALOG_DISMISS_RESUME)
                val messageTrigger = MessageTrigger(13003)
                messageTrigger.openId = userId
                EventBus.getDefault().post(messageTrigger)
                finish()
            }
            "deviceShareHomePage" -> {
                handler.sendEmptyMessage(MSG_DIALOG_DISMISS_RESUME)
                finish()
            }
        }
    }

    @SuppressLint("CheckResult", "NotifyDataSetChanged")
    private fun handleQrContent(content: String): Boolean {
        try {
            if (TextUtils.isEmpty(content)) {
                UIUtility.showToast(UIUtils.getString(R.string.qrcode_not_effective))
                pauseScanAndResumeLater(2000)
                return true
            }
            // Non-JSON content throws here, and the catch below handles it as an invalid code.
            val json = JSONObject(content)
            if (json.has("userId")) {
                userId = json.getString("userId")
                if (TextUtils.isEmpty(userId)) {
                    UIUtility.showToast(UIUtils.getString(R.string.qrcode_not_effective))
                    pauseScanAndResumeLater(2000)
                    return true
                }
                userName = json.getString("userName")
                val imgUrl = json.getString("imgUrl")
                if (!TextUtils.isEmpty(userName)) {
                    if (userName!!.length > 10) {
                        userName = userName?.substring(0, 10)
                    }
                    nameInput!!.setText(userName)
                    nameInput!!.setSelection(userName?.length!!) // Move cursor to end of text
                }
                Glide.with(this).load(imgUrl)
                    .error(R.drawable.smart_my_picture_headportrait)
                    .placeholder(R.drawable.smart_my_picture_headportrait)
                    .dontAnimate()
                    .into(headImage!!)
                if (dialog != null && !dialog!!.isShowing) {
                    dialog!!.show()
                }
                // Scanning stays paused while the dialog is open; it resumes through the cancel
                // button or an MSG_DIALOG_* message.
                scanView!!.pauseContinuouslyScan()
                return true
            } else {
                UIUtility.showToast(UIUtils.getString(R.string.qrcode_not_effective))
                pauseScanAndResumeLater(2000)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            UIUtility.showToast(UIUtils.getString(R.string.qrcode_not_effective))
            pauseScanAndResumeLater(2000)
            return true
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message, including a queued MSG_FINISH
     * or dialog message, before scheduling the resume. For example, a delay of 2000 resumes the
     * scanner two seconds later, and a delay of 0 resumes it on the next loop pass.
     */
    fun pauseScanAndResumeLater(delay: Long) {
        scanView!!.pauseContinuouslyScan()
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_RESUME_SCAN, delay)
    }

    /**
     * The picked image comes back through pickImageLauncher, not through the request code placed
     * in the extras.
     */
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        intent.putExtra("request_code", REQUEST_CODE_PICK_IMAGE)
        pickImageLauncher.launch(intent)
    }

    /**
     * Registered as a field initializer, so it happens before the activity starts, as
     * registerForActivityResult requires. A cancelled pick or missing data is ignored.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result == null || result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val intentData = result.data ?: return@registerForActivityResult
            decodeImageFromIntent(intentData)
        }

    /**
     * Loading and decoding the bitmap run on a new thread; only the routing below is posted back
     * with runOnUiThread.
     */
    private fun decodeImageFromIntent(intent: Intent) {
        Thread {
            decodeImageFromUri(intent)
        }.start()
    }

    /**
     * Routes results like the camera callback, but handles only the share, family and device
     * pages; any other fromPage drops a decoded value.
     */
    private fun decodeImageFromUri(data: Intent) {
        try {
            // 解析二维码图片
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data.data)
            // Create a bitmap decoding configuration object.
            val options = HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
            val result = ScanUtil.decodeWithBitmap(this, bitmap, options)
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                    result[0].originalValue
                )
            ) {
                runOnUiThread {
                    when (fromPage) {
                        "deviceShareHomePage", "add_family_member" -> {
                        val userId = result[0].originalValue
                        handleQrContent(userId)
                        }
                        "addDevicePage"->{
                            val data = result[0].originalValue
                            val trigger=MessageTrigger(3000,data)
                            EventBus.getDefault().post(trigger)
                            finish()
                        }
                     }
                }
            } else {
                // Processing of unrecognized data
                UIUtility.showToast("未能识别的图片")

            }
        } catch (e: Exception) {
            // Unexpected processing
            e.printStackTrace()
            // Any failure while loading or decoding the image ends in this toast on the UI thread.
            runOnUiThread { UIUtility.showToast("未能识别的图片") }
        }
    }


}
