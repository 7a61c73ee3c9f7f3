/*
 * Lets the user enter a home's name and address, then either creates a new home or updates an
 * existing one through HomeProxy, depending on the type extra. initView reads the extras and
 * registers the result launcher, then initTitle fills the fields and initListener wires the views.
 * Each name edit is copied into homeName and posts a message to a main-looper Handler, which
 * enables or dims the confirm button. Tapping the location entry checks the fine-location
 * permission and opens HomeLocationActivity. The lat, lon and address that activity returns
 * overwrite the stored values.
 */
package com.alratec.ui3.activity.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ActivityCreateHomeBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.HomeProxy
import com.alratec.communication.utils.Logger
import com.alratec.utils.FilterUtils
import com.alratec.utils.UIUtility
import com.alratec.utils.rxpermissions2.RxPermissions
import com.alratec.views.AlertDialogNoTitle

import org.greenrobot.eventbus.EventBus

class CreateHomeActivity : BaseActivity() {

    /**
     * Inflated in initView before any listener, handler message or result callback reads it.
     */
    lateinit var bind: ActivityCreateHomeBinding
    private var extras: Bundle? = null
    lateinit var mResultLauncher: ActivityResultLauncher<Intent>
    /**
     * homeId, homeName, homeAddress, lat and lon all default to empty strings, so HomeProxy never
     * receives null even without extras or a location pick.
     */
    private var homeId = ""
    private var homeName = ""
    private var homeAddress = ""
    private var lat = ""
    private var lon = ""
    private var type = "0" //0默认值 创建 ，1修改

    /**
     * Runs on the main looper, so touching views here is allowed. Returning false hands the
     * message on to handleMessage, which this Handler does not override.
     */
    private val handler: Handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            DEFAULT_CODE -> {
                // The button state follows homeName only: an empty name gives disabled at alpha
                // 0.5, and "A" gives enabled at alpha 1.
                if (homeName.isEmpty()) {
                    bind.mTitle.mTvEnable.isEnabled = false
                    bind.mTitle.mTvEnable.alpha = 0.5f
                } else {
                    bind.mTitle.mTvEnable.isEnabled = true
                    bind.mTitle.mTvEnable.alpha = 1f
                }
            }
        }
        return@Handler false
    }

    /**
     * A result without data returns early. Only RESULT_OK overwrites the coordinates, so a
     * cancelled pick keeps the previous ones.
     */
    private val resultCallback = ActivityResultCallback<ActivityResult> { result ->
        result?.run {
            val data: Intent = this.data ?: return@ActivityResultCallback
            if (this.resultCode == RESULT_OK) {
                lat = data.getStringExtra("lat") ?: ""
                lon = data.getStringExtra("lon") ?: ""
                homeAddress = data.getStringExtra("address") ?: ""
                // Setting the text also fires the address TextWatcher, which writes the same value
                // back into homeAddress.
                bind.mInputAddress.setText(homeAddress)
            }
        }
    }

    /**
     * The positive button of the explanation dialog continues to the runtime permission request.
     */
    private fun onAllowClick(view: View) {
        requestLocation()
    }

    /**
     * The negative button starts no action from this activity.
     */
    private fun onDenyClick(view: View) {
    }

    @SuppressLint("CheckResult")
    private fun requestLocation() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        // requestEach emits one Permission per requested name, so the name check picks out the
        // fine-location result.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { permission ->
                if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION, true)) {
                    if (permission.granted) {
                        // The current coordinates are passed so the picker can open at the
                        // previously chosen point.
                        val bundle = Bundle()
                        bundle.putString("lat", lat)
                        bundle.putString("lon", lon)
                        gotoActivityForResult(
                            HomeLocationActivity::class.java, bundle,
                            mResultLauncher
                        )
                    } else {
                        // Both cases, rationale possible or not, show the same settings dialog.
                        if (permission.shouldShowRequestPermissionRationale) {
                            UIUtility.showPermissionSettingsDialog(
                                this,
                                "--定位"
                            )
                        } else {
                            UIUtility.showPermissionSettingsDialog(
                                this,
                                "--定位"
                            )
                        }
                    }
                }
            }
    }

    private fun checkLocationPermission() {
        // When the permission is missing, an explanation dialog comes first and cannot be
        // dismissed by back or outside touch. When it is already granted, the flow goes straight
        // to requestLocation.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            AlertDialogNoTitle(this@CreateHomeActivity).build()
                .setMessageText("定位权限使用说明：\n用于地图显示位置")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegButton("不允许") { onDenyClick(it) }
                .setPosButton("允许") { onAllowClick(it) }
                .show()
        } else {
            requestLocation()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onEnableClick(view: View) {
        // "0" means create; any other type value updates the home identified by homeId.
        if (type == "0") {
            createHome()
        } else {
            updateHome()
        }
    }

    private fun onLocationClick(view: View) {
        checkLocationPermission()
    }

    private fun createHome() {
        // Success needs requestCode 0 and non-empty text. Code 1000030 shows the duplicate-name
        // message, and every other outcome shows the generic failure. runOnUiThread keeps toasts
        // and finish on the main thread whatever thread delivers the callback.
        HomeProxy.createHome(object : HttpCallBack<String>() {
            override fun onResponse(text: String?, requestCode: Int) {
                runOnUiThread {
                    if (requestCode == 0 && text != null && text != "") {
                        UIUtility.showToast(getString(R.string.create_success))
                        // Posts MessageTrigger 130001 on the default EventBus before closing; the
                        // update path posts 130002 instead.
                        EventBus.getDefault().post(MessageTrigger(130001))
                        finish()
                    } else if (requestCode == 1000030) {
                        UIUtility.showToast(getString(R.string.family_name_cannot_be_duplicate))
                    } else {
                        UIUtility.showToast(getString(R.string.create_fail))
                    }
                }
            }
        }, homeName, homeAddress, lon, lat)
    }

    private fun updateHome() {
        // Same result handling as createHome, but homeId is sent first and the update strings and
        // trigger are used.
        HomeProxy.updateHome(object : HttpCallBack<String>() {
            override fun onResponse(text: String?, requestCode: Int) {
                runOnUiThread {
                    if (requestCode == 0 && text != null && text != "") {
                        UIUtility.showToast(getString(R.string.update_success))
                        EventBus.getDefault().post(MessageTrigger(130002))
                        finish()
                    } else if (requestCode == 1000030) {
                        UIUtility.showToast(getString(R.string.family_name_cannot_be_duplicate))
                    } else {
                        UIUtility.showToast(getString(R.string.update_fail))
                    }
                }
            }
        }, homeId, homeName, homeAddress, lon, lat)
    }

    fun initListener() {
        // Caps the name at 20 characters and applies charFilter on top.
        bind.mEtHomeName.filters =
            arrayOf(FilterUtils.lengthFilter(20), FilterUtils.charFilter())
        bind.mTitle.mIvBack.setOnClickListener { onBackClick(it) }
        bind.mTitle.mTvEnable.setOnClickListener { onEnableClick(it) }
        bind.mEtHomeName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // homeName mirrors every edit; afterTextChanged then queues the button refresh.
                homeName = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                // The refresh is queued on the handler and runs on a later pass of the main loop,
                // not inside the watcher.
                handler.sendEmptyMessage(DEFAULT_CODE)
            }
        })
        bind.mInputAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typed edits replace the picked address text but leave lat and lon unchanged.
                homeAddress = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        bind.mTvClickLocation.setOnClickListener { onLocationClick(it) }
    }

    /**
     * Runs before initListener, so setText here fires no watcher. That is why the button refresh
     * is posted explicitly at the end.
     */
    fun initTitle() {
        if (type == "0") {
            bind.mTitle.mTvTitle.text = getString(R.string.create_home)
        } else {
            bind.mTitle.mTvTitle.text = getString(R.string.update_home)
        }
        bind.mTitle.mTvEnable.visibility = View.VISIBLE
        bind.mEtHomeName.setText(homeName)
        Logger.d("HomeActivity", "${homeName.length}")
        // Filters are not installed yet, so a preset name may exceed 20 characters. A 25-character
        // name puts the cursor at 20, and a 7-character name puts it at 7.
        bind.mEtHomeName.setSelection(if (homeName.length <= 20) homeName.length else 20)
        bind.mInputAddress.setText(homeAddress)
        handler.sendEmptyMessage(DEFAULT_CODE)
    }

    override fun initView(savedInstanceState: Bundle?) {
        bind = ActivityCreateHomeBinding.inflate(layoutInflater)
        setContentView(bind.root)
        extras = intent.extras
        // With no extras every field keeps its empty default and type stays "0", so the screen
        // creates a new home.
        if (extras != null) {
            homeId = extras!!.getString("home_id") ?: ""
            homeName = extras!!.getString("home_name") ?: ""
            homeAddress = extras!!.getString("home_address") ?: ""
            lat = extras!!.getString("lat") ?: ""
            lon = extras!!.getString("lon") ?: ""
            type = extras!!.getString("type") ?: "0"
        }
        // Registered here, during creation, so the launcher exists before any location click can
        // use it.
        mResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            resultCallback
        )
        initTitle()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending refresh messages so none reaches the views after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
