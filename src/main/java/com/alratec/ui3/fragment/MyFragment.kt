package com.alratec.ui3.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.gson.JsonElement
import com.gyf.immersionbar.ImmersionBar
import com.lenovo.lsf.lenovoid.LOGIN_STATUS
import com.lenovo.lsf.lenovoid.LenovoIDApi
import com.lenovo.lsf.lenovoid.UkiInfo
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.FragmentMyTabBinding
import com.alratec.activity.AboutUsActivity
import com.alratec.activity.QRCodeActivity
import com.alratec.activity.ThreePartyAccountSettingActivity
import com.alratec.activity.WebViewActivity
import com.alratec.activity.NewsActivity as MessageCentreActivity
import com.alratec.base.BaseApplication
import com.alratec.communication.httpretrofit.BaseResult
import com.alratec.communication.httpretrofit.ISubscriber
import com.alratec.communication.httpretrofit.RetrofitClient
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk.BroadcastListener
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.ConstantDef
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk.ICallBack
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.ThirdProxy
import com.alratec.communication.sdk3.request.WXAuthReq
import com.alratec.communication.sdk3.request.WXConfigReq
import com.alratec.communication.sdk3.response.AdvertBaseInfo
import com.alratec.communication.sdk3.response.OneDataInfo
import com.alratec.communication.sdk3.response.WXConfigResp
import com.alratec.communication.utils.Logger
import com.alratec.communication.utils.MiscUtils
import com.alratec.communication.utils.SharedpreferencesUtil
import com.alratec.communication.utils.statistics.Statistics
import com.alratec.db.AdvertDBInfoManager
import com.alratec.message.BundleUtils
import com.alratec.ui3.activity.DeviceShareHomePage
import com.alratec.ui3.activity.contact.ContactActivity
import com.alratec.ui3.activity.home.MyHomeActivity
import com.alratec.activity.SettingActivity as SettingPageActivity
import com.alratec.ui3.activity.wxpushmsg.FollowWxOfficialAccountActivity
import com.alratec.ui3.activity.wxpushmsg.WXPushMsgActivity
import com.alratec.ui3.fragment.share.DeviceShareHomeFragment
import com.alratec.utils.AdvertUtils
import com.alratec.utils.NetWorkUtils
import com.alratec.utils.RSASignatureUtil
import com.alratec.utils.StringUtils
import com.alratec.utils.UIUtility
import com.alratec.utils.UIUtils
import com.alratec.views.AlertDialogNoTitle
import com.alratec.views.alertDialog.CloudBackupDialog
import com.alratec.views.alertDialog.QrcodeDialog
import com.tencent.mmkv.MMKV
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.sdk.api.IThingDataCallback
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MyFragment : BaseFragmentNew() {

    companion object {

        const val MSG_REFRESH_BADGE = 1

        const val MSG_RESERVED = 2

        /**
         * Keys of serviceViews and positions for switchTab, used only on tablets.
         */
        const val TAB_HOME = 0

        const val TAB_DEVICE_SHARE = 1

        const val TAB_MESSAGE = 2

        const val TAB_ORDER = 3

        const val TAB_VIP = 4

        const val TAB_CONTACT = 5

        const val TAB_SERVER_CENTER = 6

        const val TAB_ELECTRONIC_DESC = 7

        const val TAB_SETTINGS = 8

        const val TAB_THIRD_PARTY = 9

        const val TAB_ABOUT_US = 10

        const val TAB_FEEDBACK = 11

        const val USER_HEAD_KEY: String = "user_iv_head"

        const val USER_NICKNAME_KEY: String = "user_nickname"

        const val USER_HEAD_WX_KEY: String = "user_iv_head_wx"

        const val USER_NICKNAME_WX_KEY: String = "user_nickname_wx"

        /**
         * 刷新登录、 退出登录 通知
         */
        const val ACTION_USER_STATUS: String =
            "android.intent.action.user.LENOVOUSER_STATUS"

        const val ACTION_SDK_USER_STATUS: String =
            "com.lenovo.lsf.sdk.LENOVOUSER_STATUS"

        const val ACTION_USER_STATUS_SHORT: String =
            "android.intent.action.LENOVOUSER_STATUS"

        const val ACTION_LSF_USER_STATUS = "com.lenovo.lsf.action.LENOVOUSER_STATUS"
    }

    lateinit var bind: FragmentMyTabBinding

    var immersionBar: ImmersionBar? = null

    var plcEnabled = false

    var enabled = true
    var logoutDialog: AlertDialogNoTitle? = null

    @SuppressLint("UnsafeOptInUsageError")
    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            MSG_REFRESH_BADGE -> {
                badgeDrawable?.run {
                    // Tuya mode shows the badge from msgCount, otherwise from the summed
                    // unreadCount. The badge is attached again on every refresh to whichever of
                    // mIvMsgCenter and hdMsgCenter exists in the inflated layout; the other is
                    // null.
                    isVisible = if (isTuyaMode) msgCount > 0 else unreadCount > 0
                    bind.mIvMsgCenter?.let { view ->
                        BadgeUtils.attachBadgeDrawable(this, view)
                    }
                    bind.hdMsgCenter?.bind?.mIvIcon?.let { view ->
                        BadgeUtils.attachBadgeDrawable(this, view)
                    }
                }
                Logger.d(" refresh unread message ui：${unreadCount}")
            }
        }
        // Returning false lets the Handler go on to its own handleMessage; any message other than
        // 1 is ignored here.
        false
    }

    var unreadCount = 0

    /**
     * Written in the ThingHomeSdk callback and read by the main-thread handler.
     */
    @Volatile
    var msgCount = 0

    var userName: String = ""

    private var networkAvailable = false

    var cloudBackupDialog: CloudBackupDialog? = null

    private var badgeDrawable: BadgeDrawable? = null

    private var wxConfig: WXConfigResp? = null

    /**
     * Tablet only; maps each tab to its menu view, whose selected state marks the current tab.
     */
    var serviceViews: Map<Int, View?>? = null


    /**
     * Returns 0 for null, empty or unparseable input. A new SimpleDateFormat is built per call
     * because the class is not thread-safe; parsing uses the default time zone, and parse(String)
     * ignores any text after the minutes.
     */
    private fun parseTimeMillis(timeString: String?): Long {
        if (TextUtils.isEmpty(timeString)) {
            return 0
        }
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date = format.parse(requireNotNull(timeString))
            date?.time ?: 0
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 优惠券
     */
    private fun onClickCoupon(view: View?) {
        // isHuaweiChannel opens the coupon page in the external browser with a timestamp and
        // channel; other builds go through ad slot 50367.
        if (UIUtility.isHuaweiChannel()) {
            val url =
                "https://m.vendor.example/mycenter/mycoupon.html?_ga=2.261661197.1829695366.1664418144-559548866.1663655594&timestamp=${System.currentTimeMillis()}&channel=cn_huawei"
            UIUtility.openUrlInBrowser(baseActivity, url)
        } else {
            openAdvert("50367")
        }
    }

    /**
     * 好友推荐
     */
    private fun onClickFriendRecommendation(view: View?) {
        openAdvert("50368")
    }

    /**
     * 二维码
     */
    fun onClickQrCode(view: View?) {
        openQrCode()
    }

    /**
     * 头像
     */
    private fun onClickHead(view: View?) {
        onFamilyShareClick()
    }

    /**
     * 消息中心
     */
    private fun onClickMsgCenter(view: View?) {
        openMessageCenter()
    }

    /**
     * 我的订单
     */
    private fun onClickMyOrder(view: View?) {
        openMyOrder()
    }


    /**
     * 会员中心
     */
    private fun onClickMember(view: View?) {
        openMembership()
    }

    /**
     * 联系人
     */
    private fun onClickContact(view: View?) {
        openContacts()
    }

    private fun onClickDeleteParent(view: View?) {
        removeHomestationAd()
    }

    /**
     * 消息中心
     */
    private fun onClickHdMsgCenter(view: View?) {
        openMessageCenter()
    }

    /**
     * 我的订单
     */
    private fun onClickHdMyOrder(view: View?) {
        openMyOrder()
    }

    /**
     * 我的会员
     */
    private fun onClickHdVip(view: View?) {
        openMembership()
    }

    /**
     * 联系人
     */
    private fun onClickHdContacts(view: View?) {
        openContacts()
    }


    private fun onClickEnable(v: View) {
        // 未登录
        if (Commander.checkLoginState() != 0) {
            UIUtility.startLenovoIdLogin(activity)
        } else {
            // Turning off asks for confirmation through showLogoutDialog first; turning on is sent
            // at once with "1".
            if (plcEnabled) {
                showLogoutDialog()
            } else {
                sendPLCSwitch("1")
            }
            trackEvent("6_1_17_1")
        }
    }


    /**
     * 服务中心
     */
    private fun onClickServerCenter(view: View?) {
        openCustomerService()
    }

    /**
     * 微信推送
     */
    private fun onClickWxPush(view: View?) {
        checkWxConfig()
    }

    /**
     * 电子说明书
     */
    private fun onClickElectronicDesc(view: View?) {
        openElectronicManual()
    }

    /**
     * 设置
     */
    private fun onClickSettings(view: View?) {
        openSettings()
    }

    /**
     * 第三方设备账号管理
     */
    private fun onClickThirdParty(view: View?) {
        openThirdPartyAccount()
    }

    /**
     * 关于
     */
    private fun onClickAboutUs(view: View?) {
        openAboutUs()
    }

    /**
     * 我的共享
     */
    private fun onClickMyShare(view: View?) {
        openDeviceShareHome()
    }

    /**
     * 我的家庭
     */
    private fun onClickMyHome(view: View?) {
        openMyHome()
    }

    /**
     * 意见反馈
     */
    private fun onClickFeedBack(view: View?) {
        val params = JSONObject()
        // tab reports "1" in Tuya mode and "0" otherwise.
        params.put("tab", if (isTuyaMode) "1" else "0")
        Statistics.recordEvent(requireActivity(), "C", "MYFW07", params.toString())
        if (isTuyaMode) {
            ThingHomeSdk.getUserInstance().queryAllBizDomains(object : IThingDataCallback<Map<String, String>?> {
                override fun onSuccess(result: Map<String, String>?) {
                    openFeedback()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
        } else {
            openFeedback()
        }
    }

    private fun onClickHelp(view: View?) {
        showCloudBackupDialog()
    }

    /**
     * 云服务
     */
    private fun onClickCloudDevice(view: View?) {
        showCloudBackupDialog()
    }


    private val mEventListener: BroadcastListener = object : BroadcastListener {
        override fun onDataComing(
            module: Short,
            method: ConstantDef.DATA_METHOD?,
            id: String?,
            obj: Any?
        ) {

        }

        override fun onHubFound(mac: String?, status: Int) {

        }

        override fun onNetworkChanged(state: ConstantDef.NETWORK_STATE?, type: ConstantDef.NETWORK_TYPE?) {

            UIUtility.runOnMainThread {
                if (!isActivityAlive) return@runOnMainThread
                when (state) {
                    ConstantDef.NETWORK_STATE.AVAILABLE -> {
                        // 登录状态改变时需要刷新相应的UI
                        if (type == ConstantDef.NETWORK_TYPE.LOGSTATE) {
                            updateLoginState(true)
                        }
                    }
                    else -> {}
                }
            }

        }

    }


    /**
     * 处理未读消息数量的查询结果
     */
    private fun onUnreadNumber(retVal: Map<*, *>?, errCode: Int) {
        Logger.i("getUnreadNumber--code:$errCode,object:$retVal")
        // Only the "gadget" and "0x01" entries are summed, e.g. {gadget=3, 0x01=2, other=7} gives
        // 5. A failed query keeps the previous count but still refreshes the badge. Each counted
        // value must be a Number or the cast throws.
        if (errCode == 0 && retVal != null) {
            unreadCount = 0
            for (s in retVal.keys) {
                if (s == "gadget" || s == "0x01")
                    unreadCount += (retVal[s] as Number).toInt()
            }
        }
        handler.sendEmptyMessage(MSG_REFRESH_BADGE)
    }

    /**
     * 初始化监听
     */
    fun initListener() {

        registerWxReceiver()

        Commander.addListener(mEventListener)

        EventBus.getDefault().register(this)

        bind.mIvQRCode.setOnClickListener {
            onClickQrCode(it)
        }

        bind.mClHead.setOnClickListener {
            onClickHead(it)
        }

        bind.mIvMsgCenter?.setOnClickListener {
            onClickMsgCenter(it)
        }

        bind.mIvMyOrder?.setOnClickListener {
            onClickMyOrder(it)
        }

        bind.mIvMyMember?.setOnClickListener {
            onClickMember(it)
        }

        bind.mIvMyContact?.setOnClickListener {
            onClickContact(it)
        }

        bind.llDeleteParent.setOnClickListener {
            onClickDeleteParent(it)
        }

        bind.hdMsgCenter?.setOnClickListener {
            onClickHdMsgCenter(it)
        }
        bind.hdMyOrder?.setOnClickListener {
            onClickHdMyOrder(it)
        }
        bind.hdVip?.setOnClickListener {
            onClickHdVip(it)
        }
        bind.hdCotancts?.setOnClickListener {
            onClickHdContacts(it)
        }

        bind.mIvEnable.setOnClickListener {
            onClickEnable(it)
        }

        bind.mItemServerCenter.setOnClickListener {
            onClickServerCenter(it)
        }

        bind.mItemWXPushMsg?.setOnClickListener {
            onClickWxPush(it)
        }

        bind.mItemElectronicDesc.setOnClickListener {
            onClickElectronicDesc(it)
        }

        bind.mItemSettings.setOnClickListener {
            onClickSettings(it)
        }

        bind.mItemThirdPartyAccount.setOnClickListener {
            onClickThirdParty(it)
        }

        bind.mItemAboutUs.setOnClickListener {
            onClickAboutUs(it)
        }

        bind.mClMyShare.setOnClickListener {
            onClickMyShare(it)
        }

        bind.mClMyHome.setOnClickListener {
            onClickMyHome(it)
        }

        bind.mItemFeedBack.setOnClickListener {
            onClickFeedBack(it)
        }

        bind.mIvHelp?.setOnClickListener {
            onClickHelp(it)
        }

        bind.mTvCloudDevice?.setOnClickListener {
            onClickCloudDevice(it)
        }

        bind.mivCoupon.setOnClickListener {
            onClickCoupon(it)
        }
        bind.mivFriendRecommendation.setOnClickListener {
            onClickFriendRecommendation(it)
        }
    }

    /**
     * 打开服务中心
     */
    private fun openCustomerService() {
        if (Commander.checkLoginState() == 0) {
            Statistics.recordEvent(requireActivity(), "C", "MYFW01")
            // "api" selects the page without the "_pvt" suffix. t carries the current time so each
            // open gets a distinct URL, and the token and user_id cookies are written for the
            // static host before the page loads.
            var url = if ("api".equals(MiscUtils.getServerAbbreviation(), ignoreCase = true)) {
                "https://iotstatic.vendor.example/smartHomeCallCenter/index.html#/?t=" + System.currentTimeMillis()
            } else {
                "https://iotstatic.vendor.example/smartHomeCallCenter_pvt/index.html#/?t=" + System.currentTimeMillis()
            }
            url += "&isTablet=$isTablet"
            val cookiesList: ArrayList<String> = ArrayList()
            cookiesList.add("token=" + Commander.getInternalData("0"))
            cookiesList.add("realm=api.iot.vendormm.example")
            cookiesList.add("user_id=" + Commander.getInternalData("1"))
            UIUtility.syncCookies(activity, "iotstatic.vendor.example", cookiesList)
            val extras = Bundle()
            extras.putCharSequence("isShare", "N")
            extras.putCharSequence("title", "客服中心")
            extras.putBoolean("isFromAD", false)
            extras.putBoolean("need_fullscreen", isTablet)
            BundleUtils.setCommonString(url)
            UIUtils.startActivityWithTransition(
                activity, extras, WebViewActivity::class.java, false, false
            )
        } else {
            UIUtility.startLenovoIdLogin(activity)
        }
    }


    /**
     *  打开设置
     */
    private fun openSettings() {
        val code = Commander.checkLoginState()
        if (code != 0) {
            UIUtility.startLenovoIdLogin(baseActivity)
            return
        }

        Statistics.recordEvent(requireActivity(), "C", "MYFW05")

        if (switchTab(TAB_SETTINGS)) {
            return
        }
        openActivity(SettingPageActivity::class.java, null)
    }

    /**
     * 关于我们.
     */
    private fun openAboutUs() {
        Statistics.recordEvent(requireActivity(), "C", "MYFW06")

        // Also posts a badge refresh.
        handler.sendEmptyMessage(MSG_REFRESH_BADGE)

        if (switchTab(TAB_ABOUT_US)) {
            return
        }
        openActivity(AboutUsActivity::class.java, null)
    }


    private fun requestUkiInfo() {
        val apiUrl = "api.iot.vendormm.example"
        LenovoIDApi.getUkiInfo(baseActivity, {
            postUkiInfo(it)
        }, apiUrl)
    }

    private fun postUkiInfo(uki: UkiInfo) {
        // The views are updated on the UI thread; applyUkiInfo then checks isActivityAlive again
        // because the answer can arrive after the page is gone.
        baseActivity.runOnUiThread {
            applyUkiInfo(uki)
        }
    }

    private fun applyUkiInfo(uki: UkiInfo) {
        if (!isActivityAlive) return
        // An empty errorcode means the lookup succeeded; any error falls back to the stored or
        // masked name.
        if (TextUtils.isEmpty(uki.errorcode)) {
            val alias = uki.alias
            val portraitBmp = uki.avatar
            portraitBmp?.let {
                bind.mSIvHead.setImageBitmap(portraitBmp)
            }
            bind.mTvTips.text = UIUtils.getString(R.string.login_head_tips)
            if (!TextUtils.isEmpty(alias)) {
                // Stored under USER_NICKNAME_KEY so refreshUserName shows this alias on later
                // starts before the lookup returns.
                userName = alias!!
                bind.mTvName.text = userName
                //保存数据
                SharedpreferencesUtil.saveString(
                    baseActivity, USER_NICKNAME_KEY, "$alias"
                )
            } else {
                refreshUserName()
            }
        } else {
            refreshUserName()
        }
    }

    /**
     * 刷新用户名称
     */
    private fun refreshUserName() {
        // 如果从本地取出来的 userName 为空，获取ukiInfo 的 userName
        // 如果ukiInfo 的 userName 仍然为空，显示默认名称
        // 如果 userName 为手机号，进行脱敏处理
        // 将处理后的字符展示
        var userName: String? = SharedpreferencesUtil.getString(baseActivity, USER_NICKNAME_KEY, "")
        // A name saved by applyUkiInfo wins; only when it is empty does the LenovoIDApi name, or
        // the default string, apply.
        if (StringUtils.isBlank(userName)) {
            userName = LenovoIDApi.getUserName(baseActivity)
            userName = if (StringUtils.isBlank(userName)) {
                UIUtility.getString(R.string.come)
            } else {
                if (StringUtils.isMobileNumber(userName)) {
                    val pre = userName!!.substring(0, 3)
                    val next = userName.substring(7, 11)
                    "${pre}xxxx$next"
                } else {
                    userName
                }
            }
        }
        if (userName != null) {
            // The mask keeps the first three and last four characters of an 11-character name,
            // e.g. "13800001234" becomes "138xxxx1234"; substring(7, 11) needs at least 11
            // characters.
            if (StringUtils.isMobileNumber(userName)) {
                val pre = userName.substring(0, 3)
                val next = userName.substring(7, 11)
                userName = "${pre}xxxx$next"
            }
            bind.mTvName.text = userName
        }
        this.userName = userName!!
    }

    fun getPosName(pos: String): String {
        return if (pos == "n") {
            "名词"
        } else if (pos == "v") {
            "动词"
        } else if (pos == "ns") {
            "地名"
        } else if (pos == "t") {
            "时间"
        } else {
            "其他"
        }
    }

    /**
     * 恢复未登录情况下的初始化UI
     */
    private fun resetLoggedOutUi() {
        if (!isActivityAlive) return
        val builder = Glide.with(baseActivity).asBitmap()
            .load(R.drawable.smart_my_picture_headportrait)
        // 未登陆，展示默认头像
        builder.into(bind.mSIvHead)
        bind.mTvName.text = UIUtility.getString(R.string.no_come)
        bind.mTvTips.text = UIUtils.getString(R.string.logout_head_tips)
        // Counts are zeroed without a handler message; the badge follows on the next refresh.
        unreadCount = 0
        msgCount = 0
    }

    /**
     * 注册微信监听广播
     */
    private fun registerWxReceiver() {
        val filter = IntentFilter()
        filter.addAction("action_wx_open_id")
        // Not exported, so only broadcasts from this app reach wxReceive. Registered on each view
        // creation and unregistered in onDestroyView; the two must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        requireContext().registerReceiver(
            wxReceive,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    private val wxReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            val info = intent ?: return
            Logger.d("wx", "onReceive: ${info.action}")
            when (info.action) {
                "action_wx_open_id" -> {
                    val userId = DataPool.getUserId() ?: ""
                    val lenovoId = DataPool.getLenovoId() ?: ""
                    val openId = info.getStringExtra("wx_open_id") ?: ""
                    val unionId = info.getStringExtra("wx_union_id") ?: ""
                    // Without a userId and a lenovoId no auth request is sent; a missing openId or
                    // unionId is still sent as "".
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(lenovoId)) {
                        return
                    }
                    // Runs 500 ms later on the main handler and is dropped if the view is
                    // destroyed first.
                    handler.postDelayed({
                        authWeixin(userId, lenovoId, openId, unionId)
                    }, 500)
                }
            }
        }
    }

    /**
     * 更新登录状态
     */
    private fun updateLoginState(isLoggedIn: Boolean) {
        // Does nothing while the fragment is hidden or its view is not shown; onResume and
        // onHiddenChanged repeat the check through scheduleLoginCheck.
        if (!isVisible) { // 如果界面不可见就什么都不做
            return
        }
        if (isLoggedIn) {
            requestUkiInfo()
            refreshUnreadCount()
        } else {
            val builder = Glide.with(baseActivity).asBitmap().load(R.drawable.smart_my_picture_headportrait)
            builder.into(bind.mSIvHead)
            bind.mTvName.text = UIUtility.getString(R.string.no_come)
            bind.mTvTips.text = UIUtils.getString(R.string.logout_head_tips)
        }

        updateHomeFragment(isLoggedIn)
    }

    private fun updateHomeFragment(isLoggedIn: Boolean) {
        if (!isTablet) {
            return
        }
        if (!isLoggedIn) {
            // On logout every swipe-enabled tab fragment is removed; the switchTab transaction
            // below is queued after this commit. If TAB_HOME is already selected, switchTab
            // changes nothing.
            val ft = parentFragmentManager.beginTransaction()
            val fragments = parentFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is BaseFragmentNew && fragment.isSwipeEnabled) {
                    ft.remove(fragment)
                }
            }
            ft.commit()
            switchTab(TAB_HOME)
        }
        // The home list is refreshed for both login and logout.
        val findFragmentByTag = parentFragmentManager.findFragmentByTag(MyHomeFragment::class.java.simpleName)
        if (findFragmentByTag != null) {
            (findFragmentByTag as MyHomeFragment).refreshHomes(isLoggedIn)
        }
    }

    /**
     * 刷新未读数量
     */
    private fun refreshUnreadCount() {
        // 查询未读消息
        val success = Commander.checkLoginState() == 0 && NetWorkUtils.isNetworkAvailable(baseActivity)
        if (success) {
            if (isTuyaMode) {
                ThingHomeSdk.getMessageInstance().requestMessageNew(object : IThingDataCallback<MessageHasNew?> {
                    override fun onSuccess(mhn: MessageHasNew?) {
                        // Tuya mode only learns whether anything is new, so msgCount is 0 or 1,
                        // never a real count. An error leaves the previous value.
                        msgCount = if ((mhn?.isAlarm == true || mhn?.isFamily == true || mhn?.isNotification == true)) 1 else 0
                        handler.sendEmptyMessage(MSG_REFRESH_BADGE)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {}
                })
            } else {
                Commander.getUnreadNumber { retval, errCode -> onUnreadNumber(retval, errCode) }
            }
        } else {
            unreadCount = 0
            msgCount = 0
            handler.sendEmptyMessage(MSG_REFRESH_BADGE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending login checks and WeChat auth calls touch bind, so they are dropped together with
        // the view.
        handler.removeCallbacksAndMessages(null)
        requireContext().unregisterReceiver(wxReceive)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) { // show
            updateStatusBar()
            // 进入界面再刷新头像信息
            scheduleLoginCheck()
            refreshUnreadCount()
            loadHomestationAd()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUnreadCount()
        loadHomestationAd()
        // A hidden fragment also resumes; its login check waits until onHiddenChanged shows it.
        if (!isHidden) {
            scheduleLoginCheck()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        bind = FragmentMyTabBinding.inflate(inflater, container, false)

        // Must be set before updateStatusBar, which dereferences it with !!.
        immersionBar = ImmersionBar.with(this)
        updateStatusBar()

        enabled = true

        // Sets listeners on bind, so it must follow the inflate.
        initListener()

        // 更新Commander中的统计信息
        Commander.updateStatisticsInfo("PE", "8", "PE", "PE", null)

        val status = LenovoIDApi.getStatus(baseActivity)
        if (status == LOGIN_STATUS.ONLINE) {
            refreshUserName()
            // 已登录
            updateLoginState(true)
        } else {
            // 未登录
            updateLoginState(false)
        }
        networkAvailable = NetWorkUtils.isNetworkAvailable(baseActivity)

        badgeDrawable = BadgeDrawable.create(requireActivity())?.apply {
            badgeGravity = BadgeDrawable.TOP_END
            verticalOffset = 2
            setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.color_FFFF5B5B
                )
            )
        }

        if (isTablet) {
            // Must exist before switchTab(TAB_HOME) below, which uses it to mark the selected
            // item; on phones it stays null.
            serviceViews = mapOf(
                TAB_HOME to bind.mClMyHome,
                TAB_DEVICE_SHARE to bind.mClMyShare,
                TAB_MESSAGE to bind.hdMsgCenter,
                TAB_ORDER to bind.hdMyOrder,
                TAB_VIP to bind.hdVip,
                TAB_CONTACT to bind.hdCotancts,
                TAB_SERVER_CENTER to bind.mItemServerCenter,
                TAB_ELECTRONIC_DESC to bind.mItemElectronicDesc,
                TAB_SETTINGS to bind.mItemSettings,
                TAB_THIRD_PARTY to bind.mItemThirdPartyAccount,
                TAB_ABOUT_US to bind.mItemAboutUs,
                TAB_FEEDBACK to bind.mItemFeedBack,
            )
        }
        
        switchTab(TAB_HOME)

        // Stays hidden until a valid 50170 entry is applied.
        bind.mClCloudDevice.visibility = View.GONE // 广告
        bind.mClMyShare.visibility = if (isTuyaMode) View.GONE else View.VISIBLE
        bind.mItemWXPushMsg?.visibility = if (isTuyaMode) View.GONE else View.VISIBLE

        return bind.root
    }

    fun switchTab(position: Int): Boolean {
        return switchTabWithArgs(position, null)
    }


    fun switchTabWithArgs(position: Int, arguments: Bundle?): Boolean {
        // Phones return false so every caller falls back to starting an activity; on tablets the
        // tab is shown in R.id.container beside this menu.
        if (!isTablet) {
            return false
        }
        // An already-selected tab returns true without touching any fragment, so the arguments are
        // dropped and the caller still skips its activity fallback. The isSelected flag of the
        // serviceViews entry is what marks the current tab.
        if (serviceViews?.get(position)?.isSelected == true) {
            return true
        }

        serviceViews?.let {
            for ((k, v) in it) {
                v?.isSelected = (k == position)
            }
        }

        val fragment: Fragment = when (position) {
            TAB_HOME -> {
                parentFragmentManager.findFragmentByTag(MyHomeFragment::class.java.simpleName) as MyHomeFragment? ?: MyHomeFragment()
            }
            TAB_DEVICE_SHARE -> {
                parentFragmentManager.findFragmentByTag(DeviceShareHomeFragment::class.java.simpleName) as DeviceShareHomeFragment? ?: DeviceShareHomeFragment()
            }
            TAB_MESSAGE -> {
                parentFragmentManager.findFragmentByTag(MessageCenterFragment::class.java.simpleName) as MessageCenterFragment? ?: MessageCenterFragment()
            }
            TAB_ORDER, TAB_SERVER_CENTER, TAB_ELECTRONIC_DESC, TAB_FEEDBACK -> {
                // All web tabs share one class, so the tag carries the position, e.g.
                // "WebViewFragment3" for TAB_ORDER, and each web tab keeps its own instance.
                // arguments only reach a newly created fragment; a reused one keeps the arguments
                // it was created with.
                parentFragmentManager.findFragmentByTag(WebViewFragment::class.java.simpleName + position) as WebViewFragment? ?: WebViewFragment.newInstance(arguments)
            }
            TAB_CONTACT -> {
                parentFragmentManager.findFragmentByTag(ContactFragment::class.java.simpleName) as ContactFragment? ?: ContactFragment()
            }
            TAB_SETTINGS -> {
                parentFragmentManager.findFragmentByTag(SettingPageFragment::class.java.simpleName) as SettingPageFragment? ?: SettingPageFragment()
            }
            TAB_THIRD_PARTY -> {
                parentFragmentManager.findFragmentByTag(ThreePartyAccountSettingFragment::class.java.simpleName) as ThreePartyAccountSettingFragment? ?: ThreePartyAccountSettingFragment()
            }
            TAB_ABOUT_US -> {
                parentFragmentManager.findFragmentByTag(AboutUsFragment::class.java.simpleName) as AboutUsFragment? ?: AboutUsFragment()
            }
            else -> {
                // Any position without its own case, including TAB_VIP, gets a fresh
                // MyHomeFragment with no tag lookup.
                MyHomeFragment()
            }
        }

        val transaction = parentFragmentManager.beginTransaction()
        if (!fragment.isAdded) {
            val tag = when (fragment) {
                is WebViewFragment -> {
                    fragment::class.java.simpleName + position
                }
                else -> {
                    fragment::class.java.simpleName
                }
            }
            transaction.add(R.id.container, fragment, tag)
        }

        // Every other fragment in the parent manager is hidden, this menu excepted, so only the
        // menu and the chosen tab stay visible.
        parentFragmentManager.fragments.forEach {
            if (it !is MyFragment) {
                transaction.hide(it)
            }
        }
        transaction.show(fragment)
        transaction.commit()
        return true
    }

    private fun updateStatusBar() {

        immersionBar!!.statusBarDarkFont(!isTablet, 0.2f).navigationBarColorInt(
            UIUtility.getColor(if (isTablet) R.color.black else R.color.white)
        )
            .navigationBarDarkIcon(!isTablet)
            .init()
    }

    private var homestationInfo: OneDataInfo? = null

    private fun removeHomestationAd() {
        // The closed banner entry is passed to AdvertDBInfoManager under 50170 and the banner
        // hidden; with no current entry the tap does nothing.
        homestationInfo?.let {
            AdvertDBInfoManager.add("50170", arrayListOf(it))
            homestationInfo = null
            showAdvert("50170", null)
        }
    }

    private fun loadHomestationAd() {
        loadAdvert("50170", false)
    }

    /**
     * 打开广告位对应的页面
     */
    fun openAdvert(positionId: String) {
        val applicationContext = requireActivity().applicationContext
        val advertInfo = AdvertUtils.getAdvertBaseInfo(applicationContext)
        // With no cached advert info the tap does nothing.
        if (advertInfo != null) {
            val list = AdvertUtils.getOneDataList(advertInfo, positionId)
            val oneDataInfo: OneDataInfo
            if (list.isNotEmpty()) {
                oneDataInfo = list[0]
                // An expired coupon (50367) or friend recommendation (50368) entry, or an empty
                // list, falls back to a fixed landing page and title; other positions open an
                // expired entry as listed, or an empty OneDataInfo.
                if (!AdvertUtils.isWithinValidPeriod(oneDataInfo.selectStart, oneDataInfo.selectEnd)) {
                    if (positionId == "50367") {
                        oneDataInfo.landingPage =
                            "https://m.vendor.example/mycenter/mycoupon.html?_ga=2.261661197.1829695366.1664418144-559548866.1663655594"
                        oneDataInfo.adt = getString(R.string.coupon)
                    } else if (positionId == "50368") {
                        oneDataInfo.landingPage =
                            "https://mactivity.vendor.example/xiaofei/xiaofei/C2C.lxtzdnjd.index.html?pmf_group=in-push&pmf_medium=zhlxhytjw&pmf_source=Z00033517T000"
                        oneDataInfo.adt = getString(R.string.friend_share)
                    }
                }
            } else {
                oneDataInfo = OneDataInfo()
                if (positionId == "50367") {
                    oneDataInfo.landingPage =
                        "https://m.vendor.example/mycenter/mycoupon.html?_ga=2.261661197.1829695366.1664418144-559548866.1663655594"
                    oneDataInfo.adt = getString(R.string.coupon)
                } else if (positionId == "50368") {
                    oneDataInfo.landingPage =
                        "https://mactivity.vendor.example/xiaofei/xiaofei/C2C.lxtzdnjd.index.html?pmf_group=in-push&pmf_medium=zhlxhytjw&pmf_source=Z00033517T000"
                    oneDataInfo.adt = getString(R.string.friend_share)
                }
            }
            // Only a null login_required sends a logged-out user to login; any non-null value, and
            // position 50170, skip the login check.
            if (positionId != "50170" && oneDataInfo.login_required == null
                && Commander.checkLoginState() != 0
            ) {
                UIUtility.startLenovoIdLogin(baseActivity)
                return
            }
            if (positionId == "50368") {
                Statistics.recordEvent(requireActivity(), "C", "MYFW04")
            } else if (positionId == "50367") {
                Statistics.recordEvent(requireActivity(), "C", "MYFW03")
            }
            AdvertUtils.openAdvert(oneDataInfo, requireActivity(), false)
        }
    }

    /**
     * 加载广告信息
     */
    fun loadAdvert(positionId: String, fromNet: Boolean) {
        val applicationContext = requireContext().applicationContext
        AdvertUtils.loadAdvertInfo(applicationContext) { advert, _ ->
            handleAdvert(advert, positionId, fromNet)
        }
    }


    private fun handleAdvert(advert: AdvertBaseInfo?, positionId: String, fromNet: Boolean) {
        if (advert != null) {
            // fromNet false is the path that rebuilds the 50170 banner; the member, coupon and
            // friend recommendation slots are refreshed either way.
            if (fromNet == false) {
                val homeStationList = AdvertUtils.getOneDataList(advert, "50170")
                if (!homeStationList.isNullOrEmpty()) {
                    val newList = AdvertDBInfoManager.getAdvertList(homeStationList, "50170")
                    if (!newList.isNullOrEmpty()) {
                        // Takes the first entry inside its valid period, otherwise the first
                        // entry; an out-of-period pick is hidden later by applyAdvertInfo.
                        var curAdvert = newList[0]
                        for (item in newList) {
                            if (AdvertUtils.isWithinValidPeriod(item.selectStart, item.selectEnd)) {
                                // 获取到有效的一个
                                curAdvert = item
                                break
                            }
                        }
                        homestationInfo = curAdvert
                        if (homestationInfo!!.nurl != "") {
                            Commander.aseNUrl(homestationInfo!!.nurl)
                        }
                        if (positionId == "50170") {
                            showAdvert("50170", curAdvert)
                        }
                    } else {
                        showAdvert("50170", null)
                    }
                    Logger.d("AdDB ------ handlerAdvert homeStationList:" + homeStationList.size + " , newList:" + newList.size + "，Thread:" + Thread.currentThread().name)
                } else {
                    showAdvert("50170", null)
                }
            }
            /**
             * 会员数据
             */
            var oneDataInfos = AdvertUtils.getOneDataList(advert, "50366")
            if (!oneDataInfos.isNullOrEmpty()) {
                // memberInfo is only replaced when this slot has an entry, so openMembership
                // otherwise keeps the last one.
                memberInfo = oneDataInfos[0]
                showAdvert("50366", memberInfo)
            }

            /**
             * 优惠券
             */
            oneDataInfos = AdvertUtils.getOneDataList(advert, "50367")
            if (!oneDataInfos.isNullOrEmpty()) {
                showAdvert("50367", oneDataInfos[0])
            } else {
                //隐藏优惠券广告
                showAdvert("50367", null)
            }

            /**
             * 好友推荐
             */
            oneDataInfos = AdvertUtils.getOneDataList(advert, "50368")
            if (!oneDataInfos.isNullOrEmpty()) {
                showAdvert("50368", oneDataInfos[0])
            } else {
                //隐藏好友推荐广告
                showAdvert("50368", null)
            }


        }

    }

    private fun showAdvert(positionId: String, advert: OneDataInfo?) {
        // Views are set through runOnUiThread, and nothing is posted once the fragment is no
        // longer added.
        if (isAdded) {
            requireActivity().runOnUiThread {
                applyAdvertInfo(advert, positionId)
            }
        }
    }

    /**
     * 打开会员中心
     */
    fun openMembership() {
        try {
            if (Commander.checkLoginState() == 0) {
                Statistics.recordEvent(requireActivity(), "C", "MYCF03")
                var loadUrl = "https://mmembership.vendor.example/app?pmf_group=dngj-push&pmf_medium=zhlxapp&pmf_source=Z00026748T001"
                // isHuaweiChannel opens the page in the external browser instead of
                // WebViewActivity.
                if (UIUtility.isHuaweiChannel()) {
                    loadUrl += "&timestamp=" + System.currentTimeMillis() + "&channel=cn_huawei"
                    UIUtility.openUrlInBrowser(baseActivity, loadUrl)
                } else {
                    var title = "会员中心"
                    // With no cached member entry, or one outside its period, the default URL and
                    // title stay; an in-period entry supplies both, and a null landingPage leaves
                    // "" so nothing opens.
                    if (memberInfo == null) {
                        memberInfo = OneDataInfo()
                    } else if (AdvertUtils.isWithinValidPeriod(memberInfo!!.selectStart, memberInfo!!.selectEnd)) {
                        loadUrl = memberInfo!!.landingPage ?: ""
                        title = memberInfo!!.title ?: ""
                    }

                    if ("" != loadUrl) {
                        val query: String? = URL(loadUrl).query
                        // The timestamp joins with "&" when the URL already has a query, otherwise
                        // with "?"; the default URL has one, so it gets "&timestamp=…". A URL that
                        // java.net.URL cannot parse throws and is caught below.
                        if (query != null && query.length > 0) {
                            loadUrl += "&timestamp=${System.currentTimeMillis()}"
                        } else {
                            loadUrl += "?timestamp=${System.currentTimeMillis()}"
                        }
                        if (memberInfo == null) {
                            memberInfo = OneDataInfo()
                            memberInfo!!.launchOutside = "false"
                        }
                        // The cached memberInfo itself is updated, so its landingPage keeps this
                        // timestamp until handleAdvert replaces memberInfo.
                        memberInfo!!.adt = title
                        memberInfo!!.landingPage = loadUrl
                        AdvertUtils.openAdvert(memberInfo!!, requireActivity(), false)
                    }
                }
            } else {
                UIUtility.startLenovoIdLogin(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var memberInfo: OneDataInfo? = null

    /**
     * 展示广告信息
     */
    private fun applyAdvertInfo(advert: OneDataInfo?, positionId: String) {
        // A null entry hides its slot for 50170, 50367 and 50368; a null 50366 leaves the member
        // views unchanged.
        if (advert == null && positionId == "50170") {
            bind.ivNoHomestation.visibility = View.GONE
            bind.llDeleteParent.visibility = View.GONE
            bind.mClCloudDevice.visibility = View.GONE
            Logger.d("MyFragment", "50170:$advert")
        }

        // 隐藏优惠券广告
        if (advert == null && positionId == "50367") {
            bind.mivCoupon.visibility = View.GONE
            Logger.d("MyFragment", "50367:$advert")
        }

        // 隐藏好友推荐广告
        if (advert == null && positionId == "50368") {
            bind.mivFriendRecommendation.visibility = View.GONE
            Logger.d("MyFragment", "50368:$advert")
        }
        if (advert == null) {
            return
        }
        when (positionId) {
            "50367" -> {
                if (AdvertUtils.isWithinValidPeriod(advert.selectStart, advert.selectEnd) == false) {
                    Logger.d("MyFragment", "POSITION_ID_50367 timeValidity")
                    bind.mivCoupon.visibility = View.GONE
                    return
                }
                if (UIUtility.isHuaweiChannel()) {
                    bind.mivCoupon.visibility = View.GONE
                    return
                }
                bind.mivCoupon.visibility = View.VISIBLE
                bind.mivCoupon.bind.mTvTitle.text = advert.title ?: getString(R.string.coupon)
                val builder = Glide.with(requireActivity()).load(advert.normalPath).error(R.drawable.my_coupon)
                    .placeholder(R.drawable.my_coupon)
                builder.into(bind.mivCoupon.bind.mIvIcon)
            }

            "50368" -> {
                if (AdvertUtils.isWithinValidPeriod(advert.selectStart, advert.selectEnd) == false) {
                    Logger.d("MyFragment", "POSITION_ID_50368 timeValidity")
                    bind.mivFriendRecommendation.visibility = View.GONE
                    return
                }
                if (UIUtility.isHuaweiChannel()) {
                    bind.mivCoupon.visibility = View.GONE
                    return
                }
                bind.mivFriendRecommendation.visibility = View.VISIBLE
                bind.mivFriendRecommendation.bind.mTvTitle.text = advert.title ?: getString(R.string.friend_share)
                val builder = Glide.with(requireActivity()).load(advert.normalPath).error(R.drawable.my_friend_recommendation)
                    .placeholder(R.drawable.my_friend_recommendation)
                builder.into(bind.mivFriendRecommendation.bind.mIvIcon)
            }

            "50170" -> {
                if (AdvertUtils.isWithinValidPeriod(advert.selectStart, advert.selectEnd) == false) {
                    Logger.d("MyFragment", "POSITION_ID_50170 timeValidity")
                    bind.ivNoHomestation.visibility = View.GONE
                    bind.llDeleteParent.visibility = View.GONE
                    bind.mClCloudDevice.visibility = View.GONE
                    return
                }

                bind.ivNoHomestation.visibility = View.VISIBLE
                bind.llDeleteParent.visibility = View.VISIBLE
                bind.mClCloudDevice.visibility = View.VISIBLE
                val options = RequestOptions.bitmapTransform(
                    RoundedCorners(UIUtility.dpToPx(12))
                )
                Glide.with(requireActivity())
                    .load(advert.adi ?: "")
                    .centerCrop()
                    .dontAnimate()
                    .apply(options)
                    .into(bind.ivNoHomestation)
                bind.ivNoHomestation.setOnClickListener {
                    openAdvert("50170")
                }
            }

            "50366" -> {
                bind.tvMember?.text = advert.title ?: getString(R.string.member_center)
                bind.mIvMyMember?.let {
                    Glide.with(requireActivity()).load(advert.normalPath).error(R.drawable.my_member)
                        .placeholder(R.drawable.my_member).into(it)
                }
                bind.hdVip?.bind?.let {
                    it.mTvTitle.text = advert.title ?: getString(R.string.member_center)
                    Glide.with(requireActivity()).load(advert.normalPath).error(R.drawable.hd_my_vip)
                        .placeholder(R.drawable.hd_my_vip).into(it.mIvIcon)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 消息中心
     */
    private fun openMessageCenter() {
        // 未登录
        if (Commander.checkLoginState() != 0) {
            UIUtility.startLenovoIdLogin(activity)
            return
        }

        val params = JSONObject()
        params.put("tab", if (isTuyaMode) "1" else "0")
        Statistics.recordEvent(requireActivity(), "C", "MYCF01", params.toString())

        if (switchTab(TAB_MESSAGE)) {
            return
        }

        // Reached only on phones; Tuya mode routes to "messageCenter" through UrlRouter.
        if (isTuyaMode) {
            UrlRouter.execute(UrlBuilder(requireActivity(), "messageCenter"))
        } else {
            openActivity(MessageCentreActivity::class.java, null)
        }

    }

    /**
     * 我的订单
     */
    private fun openMyOrder() {
        val code = Commander.checkLoginState()
        if (code == 0) {
            Statistics.recordEvent(requireActivity(), "C", "MYCF02")
            if (UIUtility.isHuaweiChannel()) {
                val url = "https://mbuy.vendor.example/order/index.html" +
                        "?timestamp=${System.currentTimeMillis()}&channel=cn_huawei"
                UIUtility.openUrlInBrowser(baseActivity, url)
            } else {
                val extras = Bundle()
                extras.putCharSequence("isShare", "N")
                extras.putCharSequence("title", getString(R.string.my_order))
                val loadURL = "https://mbuy.vendor.example/order/index.html"
                if (loadURL.isNotEmpty()) {
                    BundleUtils.setCommonString(loadURL)
                    UIUtils.startActivityWithTransition(
                        baseActivity, extras, WebViewActivity::class.java, false, false
                    )
                }
            }
        } else {
            UIUtility.startLenovoIdLogin(baseActivity)
        }
    }

    /**
     * 联系人
     */
    private fun openContacts() {
        if (Commander.checkLoginState() == 0) {
            Statistics.recordEvent(requireActivity(), "C", "MYCF04")
            if (switchTab(TAB_CONTACT)) {
                return
            }
            openActivity(ContactActivity::class.java, null)
        } else {
            UIUtility.startLenovoIdLogin(activity)
        }
    }

    /**
     * 点击头像，进入登录
     */
    fun onFamilyShareClick() {
        UIUtility.startLenovoIdLogin(baseActivity)
        Statistics.recordEvent(requireActivity(), "C", "MYFP02")
    }

    /**
     * 执行登录测试
     */
    private fun testLogin() {
        val mmkv = MMKV.defaultMMKV()
        if (mmkv != null) {
            val userName = mmkv.decodeString("lenovo_id_user_name", "")
            val userId = mmkv.decodeString("lenovo_id_user_id", "")
            val token = mmkv.decodeString("lenovo_id_token", "")
            val sessionId = mmkv.decodeString("session_id", "")
            Logger.d("testLogin " + userName + "  --- " + userId + "------")
            Commander.login(requireContext(), userName, userId, token, "zh", sessionId, object : ICallBack {
                override fun onSuccess(value: Any?) {
                    Logger.d("Logout", "telogin====${value.toString()}")
                }

                override fun onFailure(code: Int, message: String) {
                    Logger.d("Logout", "telogin===== onFailure${code}===${message}")
                }
            })
        }
    }

    /**
     * 打开二维码
     */
    private fun openQrCode() {
        val code = Commander.checkLoginState()
        if (code == 0) {
            Statistics.recordEvent(requireActivity(), "C", "MYFP01")
            val extras = Bundle()
            extras.putString(ukiNameKey, userName)
            // Tablets show userName in a QrcodeDialog; phones pass it to QRCodeActivity under
            // ukiNameKey.
            if (baseActivity.isTablet()) {
                Log.i("进入判断", "isTablet")
                val dialog = QrcodeDialog(baseActivity, userName)
                dialog.show()

            } else {
                UIUtils.startActivityWithTransition(
                    baseActivity, extras, QRCodeActivity::class.java, false, false
                )
            }
        } else {
            UIUtility.startLenovoIdLogin(baseActivity)
        }
    }

    private fun checkWxConfig() {
        val code = Commander.checkLoginState()
        if (code != 0) {
            UIUtility.startLenovoIdLogin(activity)
            return
        }
        val userId = DataPool.getUserId()
        val lenovoId = DataPool.getLenovoId()
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(lenovoId)) {
            Logger.d("userId 或者 lenovoId为空！")
            return
        }

        val req = WXConfigReq(userId!!, lenovoId!!)
        ThirdProxy.wxGetConfig(
            req,
            object : HttpCallBack<WXConfigResp?>() {
                override fun onResponse(response: WXConfigResp?, code: Int) {
                    // Code 0 routes by the config: not authorized starts WeChat login, authorized
                    // but not following opens the follow page, otherwise the push page. Code 1012
                    // also starts WeChat login; any other code shows the server message.
                    when (code) {
                        0 -> {
                            // Cached so authWeixin can route without another request.
                            wxConfig = response
                            wxConfig?.let {
                                if (it.is_authorize()) {
                                    if (it.is_follow()) {
                                        openActivity(WXPushMsgActivity::class.java, null)
                                    } else {
                                        openActivity(FollowWxOfficialAccountActivity::class.java, null)
                                    }

                                } else {
                                    UIUtility.startWechatLogin(requireContext())
                                }
                            }
                            if (wxConfig == null) {
                                Logger.d("wxPushMsg", "获取微信消息配置失败！")
                            }
                        }
                        1012 -> {
                            wxConfig = response
                            UIUtility.startWechatLogin(requireContext())
                        }
                        else -> {
                            UIUtility.showToast(response?.msg)
                        }
                    }
                }
            })
    }

    private fun authWeixin(userId: String, lenovoId: String, openId: String, unionId: String) {
        val req = WXAuthReq(userId, lenovoId, openId, unionId)
        ThirdProxy.wxAuth(
            req,
            object : HttpCallBack<String?>() {
                override fun onResponse(response: String?, code: Int) {
                    if (code == 0) {
                        Logger.d("wxPushMsg", "授权成功！")
                        // Without a cached config the flow starts over with checkWxConfig.
                        wxConfig?.let {
                            Logger.d("wxPushMsg", "是否关注微信公众号：${it.is_follow()}")
                            if (it.is_follow()) {
                                openActivity(WXPushMsgActivity::class.java, null)
                            } else {
                                openActivity(FollowWxOfficialAccountActivity::class.java, null)
                            }
                        } ?: checkWxConfig()
                    } else {
                        Logger.d("wxPushMsg", "code=" + code + ", msg=" + response)
                        UIUtility.showToast(response)
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun handleEventMsg(eventMsg: MessageTrigger?) {
        if (eventMsg == null) return
        if (isDetached) return
        // 1000 rechecks login, 1001 resets to the logged-out UI, 4007 reloads the 50170 banner,
        // 140001 reapplies the isTuyaMode visibility.
        when (eventMsg.type2) {
            1000 -> {
                scheduleLoginCheck()
            }
            1001 -> {
                handleLogout()
            }

            4007 -> {
                loadHomestationAd()
            }
            140001 -> {
                bind.mClMyShare.visibility = if (isTuyaMode) View.GONE else View.VISIBLE
                bind.mItemWXPushMsg?.visibility = if (isTuyaMode) View.GONE else View.VISIBLE
            }

        }
    }

    private fun scheduleLoginCheck() {
        // Each call posts its own check after 300 ms; repeated calls are not merged.
        handler.postDelayed({
            refreshLoginState()
        }, 300)
    }

    private fun refreshLoginState() {
        if (LenovoIDApi.getStatus(baseActivity) == LOGIN_STATUS.ONLINE) {
            updateLoginState(true)
        } else {
            updateLoginState(false)
        }
    }

    private fun handleLogout() {
        Logger.d("Logout", "handleLogout --- ")
        // Cleared so the next push-settings tap queries the config again for whoever logs in next.
        wxConfig = null
        enabled = true
        // 退出登录
        UIUtility.runOnMainThread {
            resetLoggedOutUi()
        }
    }

    private val ukiNameKey = "bundle_key_ukiname"


    /**
     * 打开电子说明书
     */
    private fun openElectronicManual() {
        RSASignatureUtil.sign(null)
        val code = Commander.checkLoginState()
        if (code != 0) {
            UIUtility.startLenovoIdLogin(baseActivity)
            return
        }
        Statistics.recordEvent(requireActivity(), "C", "MYFW02")
        var loadURL: String
        if ("api".equals(MiscUtils.getServerAbbreviation(), ignoreCase = true)) {
            loadURL = "https://iotstatic.vendor.example/production_manual_api/index.html#/?app_type=1"
        } else {
            loadURL = "https://iotstatic.vendor.example/production_manual_pvt/index.html#/?app_type=1"
        }
        val mmkv = MMKV.defaultMMKV()
        mmkv?.decodeString("lenovo_id_user_name", "")
        loadURL = "$loadURL&isTablet=$isTablet"
        val cookiesList: ArrayList<String> = ArrayList()
        cookiesList.add("token=" + Commander.getInternalData("0"))
        cookiesList.add("realm=api.iot.vendormm.example")
        cookiesList.add("user_id=" + Commander.getInternalData("1"))
        UIUtility.syncCookies(activity, "iotstatic.vendor.example", cookiesList)

        val extras = Bundle()
        extras.putCharSequence("isShare", "N")
        extras.putCharSequence("title", "电子说明书")
        extras.putBoolean("isFromAD", false)
        extras.putBoolean("need_fullscreen", isTablet)
        BundleUtils.setCommonString(loadURL)
        UIUtils.startActivityWithTransition(activity, extras, WebViewActivity::class.java, false, false)
    }


    /**
     * 打开意见反馈
     */
    private fun openFeedback() {
        var loadURL: String
        if ("api".equals(MiscUtils.getServerAbbreviation(), ignoreCase = true)) {
            loadURL = "https://iotstatic.vendor.example/feedback_for_middleground/index.html#/?t=" + System.currentTimeMillis()
        } else {
            loadURL = "https://iotstatic.vendor.example/feedback_for_middleground_pvt/index.html#/?t=" + System.currentTimeMillis()
        }
        val cookiesList: ArrayList<String> = ArrayList()
        cookiesList.add("token=" + Commander.getInternalData("0"))
        cookiesList.add("realm=api.iot.vendormm.example")
        cookiesList.add("user_id=" + Commander.getInternalData("1"))
        UIUtility.syncCookies(activity, "iotstatic.vendor.example", cookiesList)
        val extras = Bundle()
        extras.putBoolean("is_show_title", false)
        loadURL += "&isTablet=$isTablet"
        BundleUtils.setCommonString(loadURL)
        extras.putCharSequence("title", "意见反馈")
        extras.putBoolean("need_fullscreen", isTablet)
        UIUtils.startActivityWithTransition(
            activity, extras, WebViewActivity::class.java, false, false
        )
    }

    private fun sendPLCSwitch(value: String) {
        // 找到设备ID
        val gadgets = DataPool.gadgetGetAll()
        val gadgetsId = ArrayList<String>()
        val fieldNameList = ArrayList<String>()
        var classId = ""
        if (gadgets != null) {
            for (info in gadgets) {
                val typeId = info.gadgetTypeID
                if (typeId == "200084"
                    || typeId == "200085"
                    || typeId == "200086"
                    || typeId == "200087"
                ) {
                    val gadgetType = DataPool.gadgetTypeById(typeId)
                    gadgetsId.add(info.id)
                    classId = gadgetType.classIds
                }
            }
        }
        fieldNameList.add(value)
        if (gadgetsId.size > 0) {
            // plcEnabled and the switch icon flip as soon as the command is sent; neither callback
            // changes them. The command goes to every gadget of types 200084 to 200087, with
            // classId taken from the last match.
            plcEnabled = !plcEnabled
            bind.mIvEnable.isSelected = plcEnabled
            Commander.executeGadgetsAction(
                gadgetsId, classId, "0x0d020001", fieldNameList, object : ICallBack {
                    override fun onSuccess(any: Any?) {
                    }

                    override fun onFailure(code: Int, message: String) {
                    }
                }
            )
        } else {
            UIUtility.showToast("暂无示例家庭智能中心设备")
        }
    }

    private fun showLogoutDialog() {
        // Built once and reused. Back and outside touches do not dismiss it, so the user must pick
        // a button; "关闭" sends "0".
        if (logoutDialog == null) {
            logoutDialog = AlertDialogNoTitle(requireContext()).build()
                .setMessageText("关闭云后，您设置的部分自动场景可能将无法正常使用，请至App“场景”中进行确认")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setNegButton("取消", this::onCancelClick)
                    .setPosButton("关闭", this::onCloseLogoutDialog)
        }
        logoutDialog?.run {
            if (!isShowing()) {
                show()
            }
        }
    }

    private fun onCancelClick(view: View?) {

    }

    private fun onCloseLogoutDialog(view: View?) {
        sendPLCSwitch("0")
    }

    private fun showCloudBackupDialog() {
        val builder = requireActivity()
        val cloudBackupDialog = CloudBackupDialog(builder, R.style.AlertDialog)
        this.cloudBackupDialog = cloudBackupDialog
        // A new dialog each time; the field holds the latest one, which its close button cancels.
        cloudBackupDialog.setCanceledOnTouchOutside(true)
        cloudBackupDialog.setCancelable(true)
        cloudBackupDialog.close_dialog.setOnClickListener {
            this.cloudBackupDialog?.cancel()
        }
        cloudBackupDialog.show()
    }

    /**
     * 我的家庭
     */
    private fun openMyHome() {
        // On tablets the home tab opens before any login check.
        if (switchTab(TAB_HOME)) {
            trackEvent("6_1_3_1")
            return
        }
        // 先判断用户是否登录
        if (Commander.checkLoginState() == 0) { // 已登录
            // 已登录就打开我的家庭列表
            trackEvent("6_1_3_1")
            openActivity(MyHomeActivity::class.java, null)
        } else {
            // 未登录尝试登录
            UIUtility.startLenovoIdLogin(activity)
        }
    }

    /**
     * 我的共享设备共享
     */
    private fun openDeviceShareHome() {
        // 判断用户是否在线
        if (Commander.checkLoginState() == 0) { // 已登录
            Statistics.recordEvent(requireActivity(), "C", "MYFP03")
            if (switchTab(TAB_DEVICE_SHARE)) {
                return
            }
            openActivity(DeviceShareHomePage::class.java, null)
        } else {
            UIUtility.startLenovoIdLogin(activity)
        }
    }

    /**
     * 提交问卷信息
     */
    fun gotoSurvey() {
        try {
            DeviceIdentifier.getOAID(context)
            // Body shape: {"productInfo":{...},"envInfo":{...},"deviceInfo":{oaid, mt, os, osv}}.
            // Exceptions while building are caught and printed; the response is only logged.
            val productInfo = JSONObject()
            productInfo.put("code", "phonezxj")
            productInfo.put("spaceCode", "phonezxj1749")
            val envInfo = JSONObject()
            envInfo.put("isFull", "0")
            envInfo.put("isLock", "0")
            val deviceInfo = JSONObject()
            deviceInfo.put("oaid", BaseApplication.getOaid(activity))
            deviceInfo.put("mt", Build.MANUFACTURER)
            deviceInfo.put("os", "android")
            deviceInfo.put("osv", Build.VERSION.RELEASE.toString())
            val params = JSONObject()
            params.put("productInfo", productInfo)
            params.put("envInfo", envInfo)
            params.put("deviceInfo", deviceInfo)
            val client = RetrofitClient.getInstance()
            val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
            client.execute(client.apiService.requestSurvey(body), object : ISubscriber {
                override fun onSuccess(value: BaseResult<JsonElement>?) {
                    Logger.d("SurveyExtractor Response= " + value.toString())
                }

                override fun onFailure(value: String?) {
                    Logger.d("SurveyExtractor onError= " + value)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openThirdPartyAccount() {
        val code = Commander.checkLoginState()
        if (code == 0) {
            trackEvent("6_1_14_1")
            if (switchTab(TAB_THIRD_PARTY)) {
                return
            }

            UIUtils.startActivityWithTransition(
                baseActivity, null, ThreePartyAccountSettingActivity::class.java, false, false
            )
        } else {
            UIUtility.startLenovoIdLogin(baseActivity)
        }
    }

}
