/*
 * Shows a confirm screen for approving a login from a scanned QR code, whose token comes in the
 * intent extra token. Confirming calls QRcodeAuth with the current home ID. On success it calls
 * BetterAuthStep.finishActivities; on failure it calls BetterAuthStep.startScan. Cancel, the title
 * back icon and the system back key also call startScan before the screen closes.
 */
package com.alratec.ui3.activity

import android.os.Bundle

import com.lenovo.octopus.databinding.ActivityTyQrauthBinding
import com.alratec.base.BaseActivity
import com.alratec.ui3.viewmodel.TuyaLoginViewModel
import com.alratec.utils.UIUtility
import com.orhanobut.logger.Logger
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.home.sdk.ThingHomeSdk

class TyQrAuthActivity : BaseActivity() {

    lateinit var bind: ActivityTyQrauthBinding
    override fun initView(savedInstanceState: Bundle?) {
        BetterAuthStep.finishCaptureActivity()
        bind = ActivityTyQrauthBinding.inflate(layoutInflater)
        setContentView(bind.root)

        bind.mTitle.mTvTitle.text = "授权登录"

        bind.cancel.setOnClickListener {
            BetterAuthStep.startScan(this@TyQrAuthActivity)
            this@TyQrAuthActivity.finish()
        }
        bind.confirm.setOnClickListener {
            startQrAuth()
        }
        bind.mTitle.mIvBack.setOnClickListener {
            BetterAuthStep.startScan(this@TyQrAuthActivity)
            finish()
        }
    }

    fun startQrAuth() {

        val token = intent.getStringExtra("token")



        // A missing home ID becomes 0L instead of stopping the call; this value is logged in both
        // callbacks.
        val l =  TuyaLoginViewModel.getInstance().getHomeId() ?: 0L
        // Both callbacks call finish, so each tap on confirm ends this activity whatever the
        // result. A missing token extra is passed on as null.
        ThingHomeSdk.getUserInstance().QRcodeAuth(
            "86",
            l,
            token,
            object : IBooleanCallback {
                override fun onError(code: String, error: String) {
                    Logger.t("viewmodel").d("qr code auth err ： "+code+" --- "+error + " --- " + l)
                    BetterAuthStep.startScan(this@TyQrAuthActivity)
                    UIUtility.showToast("授权失败:$error")
                    finish()
                }

                override fun onSuccess() {
                    Logger.t("viewmodel").d("qr code auth success ： "+l)
                    BetterAuthStep.finishActivities()
                    UIUtility.showToast("授权成功")
                    finish()
                }
            }
        )
    }

    /**
     * The default onBackPressed finishes the activity, and startScan is then called after it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        BetterAuthStep.startScan(this)
    }
}
