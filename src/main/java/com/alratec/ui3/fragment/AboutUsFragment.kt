/*
 * Shows the app's About screen: the installed version, agreement pages opened with a title and a
 * page key, a logout dialog, a hidden test page, and the app update entry with its indicators.
 * createContentView builds the binding, then initListener routes every row to one throttled
 * listener, and initData shows the version, may start a version check through UpdateUtil, and gets
 * the LeSUS instance. Check results come back through the NewVersionListener callbacks. When SUS
 * is enabled, onNewVersion hands off to LeSUS, and susCallback then stores upgradeInfo and toggles
 * the upgradenew and alreadyNew indicators. The update switch is kept in MMKV under APP_UPDATE and
 * only matters for one SUS_CHANNEL value; with any other non-null channel, checks always run.
 */
package com.alratec.ui3.fragment

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.FragmentAboutUsBinding
import com.lenovo.octopus.smartapp.upgradelib.UpdateUtil
import com.lenovo.octopus.smartapp.upgradelib.bean.ApkVersion
import com.lenovo.octopus.smartapp.upgradelib.listeners.NewVersionListener
import com.alratec.activity.TestPageActivity as ConfigIpActivity
import com.alratec.activity.CommonUserAgreementActivity
import com.alratec.activity.LenovoLegalCollectionActivity
import com.alratec.activity.CommonUserAgreementActivity as NoticeActivity
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.utils.SharedpreferencesUtil
import com.alratec.upgrade.LeSUS
import com.alratec.upgrade.NewUpgradeActivity
import com.alratec.upgrade.SUSPkgInfo
import com.alratec.upgrade.UpgradeActivity
import com.alratec.utils.UIUtility
import com.alratec.views.alertDialog.LogoutAccountDialog
import com.tencent.mmkv.MMKV

class AboutUsFragment : BaseFragmentNew(), NewVersionListener {

    /**
     * Assigned in createContentView. Every click and update callback reads it, so they rely on the
     * view having been created.
     */
    lateinit var bind: FragmentAboutUsBinding
    /**
     * Replaced by a new dialog each time the logout row is tapped.
     */
    private var logoutDialog: LogoutAccountDialog? = null
    /**
     * Counts taps on the app name toward 20. It resets to 0 on reaching 20 and again in initData.
     */
    private var backDoorClickCount = 0

    /**
     * One listener is shared by all rows, and onViewClicked picks the action by the clicked view's
     * id.
     */
    private val clickListener = View.OnClickListener { v -> onViewClicked(v) }

    /**
     * The binding has to exist before initListener and initData run, because both read views from
     * it.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentAboutUsBinding.inflate(inflater)
        // Assigning flags replaces every paint flag with underline alone, which also clears
        // anti-aliasing; the next line turns that back on.
        bind.tvLenovoLegalCollection.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        bind.tvLenovoLegalCollection.paint.isAntiAlias = true

        initListener()
        initData()

        return bind.root
    }

    override fun isSwipeEnabled(): Boolean = true

    /**
     * Views that may be missing from a layout are matched with ?.id. When such a view is absent,
     * that branch value is null and can never equal the clicked view's Int id.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            bind.rlUpdate.id -> {
                checkNewVersionInfo()
            }
            bind.rlOpinion.id -> {
                // No action for this entry
            }
            bind.tvLenovoLegalCollection.id -> {
                openActivity(LenovoLegalCollectionActivity::class.java, null)
            }
            bind.rlUserPrivacyAgreement.id -> {
                // CommonUserAgreementActivity receives a title under common_title and a page key,
                // not a web address, under common_url.
                val bundle = Bundle()
                bundle.putString("common_title", getString(R.string.user_privacy_agreement))
                bundle.putString("common_url", "privacy_declare")
                openActivity(CommonUserAgreementActivity::class.java, bundle)
            }
            bind.rlProductRepairAgreement.id -> {
                val bundle = Bundle()
                bundle.putString("common_title", getString(R.string.product_repair_agreement))
                bundle.putString("common_url", "product_spec")
                openActivity(CommonUserAgreementActivity::class.java, bundle)
            }
            bind.rlProductIp.id -> {
                val bundle = Bundle()
                bundle.putString("common_title", getString(R.string.str_tv_product_ip))
                bundle.putString("common_url", "pro_copyright")
                openActivity(CommonUserAgreementActivity::class.java, bundle)
            }
            bind.rlProductOther.id -> {
                val bundle = Bundle()
                bundle.putString("common_title", getString(R.string.device_code_license))
                bundle.putString("common_url", "product_other")
                openActivity(CommonUserAgreementActivity::class.java, bundle)
            }
            bind.rlHccLicense.id -> {
                val bundle = Bundle()
                bundle.putString("common_title", getString(R.string.str_tv_product_other))
                bundle.putString("common_url", "hcc_license")
                // NoticeActivity is an import alias of CommonUserAgreementActivity, so this opens
                // the same screen as the rows above with its own title and key.
                openActivity(NoticeActivity::class.java, bundle)
            }
            bind.rlLogoutAccount?.id -> {
                showLogoutDialog()
            }
            bind.tvRecordNumber?.id -> {
                val intent = Intent()
                intent.data = Uri.parse("https://beian.miit.gov.cn")
                intent.action = Intent.ACTION_VIEW
                startActivity(intent)
            }
            bind.ivSwitchUpdate?.id -> {
                // Toggle the app update switch
                val mmkv = MMKV.defaultMMKV()!!
                val switchApkUpdateState = mmkv.getBoolean("APP_UPDATE", false)
                val channelName = UIUtility.getMetaData(requireActivity().applicationContext, "SUS_CHANNEL")
                // For this channel, when checkLoginState returns anything but 0, the user is sent
                // to log in and the switch is left unchanged.
                if (channelName != null && channelName.equals("cn_motopreload") && Commander.checkLoginState() != 0) {
                    UIUtility.startAccountLogin(baseActivity)
                    return
                }
                // The stored value is flipped, shown and saved. Example: stored false gives
                // newState true, so the switch is selected, true is saved, and a check starts
                // whose result arrives through the listener callbacks. Turning it off hides both
                // indicators.
                val newState = !switchApkUpdateState
                bind.ivSwitchUpdate?.isSelected = newState
                MMKV.defaultMMKV()!!.putBoolean("APP_UPDATE", newState)
                if (newState) {
                    UpdateUtil.checkNewVersion(this, DataPool.getUserId())
                } else {
                    bind.upgradenew.visibility = View.GONE
                    bind.alreadyNew.visibility = View.GONE
                }
            }
            bind.appName.id -> {
                // Once the back_door flag is saved, a single tap opens the page. Until then taps 1
                // to 19 only count, and the 20th resets the count to 0, saves the flag and opens
                // the page.
                val isInConfigIpMode = SharedpreferencesUtil.getBoolean(activity, "back_door", false)
                if (isInConfigIpMode) {
                    activity?.let {
                        val intent = Intent(it, ConfigIpActivity::class.java)
                        it.startActivity(intent)
                    }
                } else {
                    backDoorClickCount++
                    if (backDoorClickCount == 20) {
                        backDoorClickCount = 0
                        SharedpreferencesUtil.saveBoolean(activity, "back_door", true)
                        activity?.let {
                            val intent = Intent(it, ConfigIpActivity::class.java)
                            it.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same login gate as the switch. After it, going on needs either this channel with
     * the switch on or any other non-null channel, and a null channel does nothing. SUS mode then
     * uses startUpgrade, and otherwise openUpgradePage shows what UpdateUtil found.
     */
    private fun checkNewVersionInfo() {
        val mmkv = MMKV.defaultMMKV()!!
        val switchApkUpdateState = mmkv.getBoolean("APP_UPDATE", false)
        val channelName = UIUtility.getMetaData(requireActivity().applicationContext, "SUS_CHANNEL")
        if (channelName != null && channelName.equals("cn_motopreload") && Commander.checkLoginState() != 0) {
            UIUtility.startAccountLogin(baseActivity)
            return
        }
        if ((channelName != null && channelName.equals("cn_motopreload") && switchApkUpdateState) ||
            (channelName != null && !channelName.equals("cn_motopreload"))
            ) {
                if (UpdateUtil.isSUSenable()) {
                    startUpgrade()
                } else {
                    openUpgradePage()
                }
            }
    }

    private fun openUpgradePage() {
        // An update already in progress is reported before anything else. Without apk info the app
        // is reported as up to date, so the dereferences below only run when info exists.
        if (UpdateUtil.isUpdateStarted()) {
            UIUtility.showToast(resources.getString(R.string.upgrade_updateing))
            return
        }

        if (UpdateUtil.getApkInfo() == null) {
            UIUtility.showToast(resources.getString(R.string.upgrade_new_already))
            return
        }
        val apkVersion = UpdateUtil.getApkInfo()

        val upgradeWindowIntent = Intent(baseActivity, NewUpgradeActivity::class.java)
        upgradeWindowIntent.putExtra("update_info", apkVersion.content)
        // Version code and size are passed as strings, built by concatenation with an empty
        // string.
        upgradeWindowIntent.putExtra("updateVersion", "" + apkVersion.versionCode)
        upgradeWindowIntent.putExtra("updateName", apkVersion.versionName)
        upgradeWindowIntent.putExtra("ForceorNot", apkVersion.forceUpgrade)
        upgradeWindowIntent.putExtra("apksize", "" + apkVersion.apkSize)
        baseActivity.startActivity(upgradeWindowIntent)
    }

    /**
     * If the lookup throws, the version name becomes empty, so the formatted text still shows with
     * a blank version.
     */
    private fun showCurrentVersion() {
        val pm: PackageManager = baseActivity.packageManager
        var packageInfo: PackageInfo?
        try {
            packageInfo = pm.getPackageInfo(baseActivity.packageName, 16384)
        } catch (e: Exception) {
            e.printStackTrace()
            packageInfo = null
        }
        val versionName = if (packageInfo != null) packageInfo.versionName else ""
        bind.tvAppVersion.text = String.format(resources.getString(R.string.upgrade_current), versionName)
    }

    private fun showLogoutDialog() {
        // A new dialog is built on every call. Back or a tap outside it dismisses it.
        logoutDialog = LogoutAccountDialog(baseActivity, R.style.AlertDialog)
        logoutDialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            show()
        }
    }

    /**
     * Click on the check for updates and determine if there is an update
     */
    private fun startUpgrade() {
        // tryInstallExisting runs before the in-progress check, so it is called even when the
        // toast below returns early. When it returns true, nothing else is shown.
        var isThereAnyPackage = lesus.tryInstallExisting(baseActivity.applicationContext)

        // An update is already running: only notify
        if (lesus.isUpdateEnabled) {
            val toast = Toast.makeText(baseActivity, resources.getString(R.string.upgrade_updateing), Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            return
        }

        if (!isThereAnyPackage) {
            // Open the upgrade page for the known package
            if (upgradeInfo != null) {
                // Unlike openUpgradePage, the package info fields are passed as they are, without
                // string conversion.
                val upgradeWindowIntent = Intent(baseActivity, UpgradeActivity::class.java)
                upgradeWindowIntent.putExtra("update_info", upgradeInfo!!.updateDesc)
                upgradeWindowIntent.putExtra("updateVersion", upgradeInfo!!.verCode)
                upgradeWindowIntent.putExtra("updateName", upgradeInfo!!.verName)
                upgradeWindowIntent.putExtra("ForceorNot", upgradeInfo!!.forceUpdate)
                upgradeWindowIntent.putExtra("apksize", upgradeInfo!!.size)
                baseActivity.startActivity(upgradeWindowIntent)
            } else {
                val toast = Toast.makeText(baseActivity, resources.getString(R.string.upgrade_new_already), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }

    /**
     * Assigned in initData. startUpgrade, onNewVersion and susCallback.onFailed all use it.
     */
    private lateinit var lesus: LeSUS

    /**
     * Null until susCallback gets a successful result with info, and set back to null by any other
     * result. startUpgrade reads it to choose between the upgrade page and the up-to-date toast.
     */
    private var upgradeInfo: SUSPkgInfo? = null

    /**
     * Registered from onNewVersion only while LeSUS's isUpdateEnabled is false, and that flag is
     * set right after, so repeated onNewVersion calls do not add it again.
     */
    private val susCallback: LeSUS.SUSPkgInfoCallback = object : LeSUS.SUSPkgInfoCallback {
        override fun onResult(ret: LeSUS.SUSPkgInfoCallback.Result, info: SUSPkgInfo?) {
            if (ret == LeSUS.SUSPkgInfoCallback.Result.SUCCESS && info != null) {
                upgradeInfo = info
                bind.upgradenew.visibility = View.VISIBLE
                bind.alreadyNew.visibility = View.GONE
            } else {
                upgradeInfo = null
                bind.upgradenew.visibility = View.GONE
                bind.alreadyNew.visibility = View.VISIBLE
            }
        }

        // On failure the LeSUS state is reset with true and both indicators are hidden, so neither
        // result is shown.
        override fun onFailed() {
            lesus.resetState(true)
            bind.upgradenew.visibility = View.GONE
            bind.alreadyNew.visibility = View.GONE
        }
    }

    /**
     * Added in initData. Only onStarted acts, hiding both indicators once a download begins.
     */
    private val downloadListener: LeSUS.DownloadListener = object : LeSUS.DownloadListener {
        override fun onStarted() {
            bind.upgradenew.visibility = View.GONE
            bind.alreadyNew.visibility = View.GONE
        }

        override fun onFinished() {

        }

        override fun onError() {

        }

        override fun onProgress(progress: Int) {

        }
    }

    private fun initData() {
        showCurrentVersion()

        val mmkv = MMKV.defaultMMKV()!!
        val switchApkUpdateState = mmkv.getBoolean("APP_UPDATE", false)
        val channelName = UIUtility.getMetaData(requireActivity().applicationContext, "SUS_CHANNEL")
        // The check runs for the special channel only with the switch on, and for any other
        // non-null channel always. A null channel skips it.
        if ((channelName != null && channelName.equals("cn_motopreload") && switchApkUpdateState) ||
            (channelName != null && !channelName.equals("cn_motopreload"))
            ) {
                // check for a new app version
                UpdateUtil.checkNewVersion(this, DataPool.getUserId())
            }

        lesus = LeSUS.getInstance(baseActivity)
        lesus.addDownloadListener(downloadListener)

        // The switch shows the saved state. It is visible only for the special channel, where it
        // takes the place of the arrow.
        bind.ivSwitchUpdate?.isSelected = switchApkUpdateState
        if (channelName != null && channelName.equals("cn_motopreload")) {
            bind.ivSwitchUpdate?.visibility = View.VISIBLE
            bind.ivUpdateArrow?.visibility = View.GONE
        } else {
            bind.ivSwitchUpdate?.visibility = View.GONE
            bind.ivUpdateArrow?.visibility = View.VISIBLE
        }

        // Each new view starts the hidden tap count again from zero.
        backDoorClickCount = 0
    }

    private fun initListener() {
        setThrottledClickListener(bind.tvLenovoLegalCollection, clickListener)
        setThrottledClickListener(bind.rlProductIp, clickListener)
        setThrottledClickListener(bind.rlProductOther, clickListener)
        setThrottledClickListener(bind.rlHccLicense, clickListener)
        setThrottledClickListener(bind.rlProductRepairAgreement, clickListener)
        setThrottledClickListener(bind.rlUserPrivacyAgreement, clickListener)
        setThrottledClickListener(bind.rlOpinion, clickListener)
        setThrottledClickListener(bind.rlUpdate, clickListener)
        setThrottledClickListener(bind.tvRecordNumber, clickListener)
        setThrottledClickListener(bind.ivSwitchUpdate, clickListener)
        setThrottledClickListener(bind.rlLogoutAccount, clickListener)
        setThrottledClickListener(bind.appName, clickListener)
    }

    /**
     * Any failed check hides both the new-version and the up-to-date indicators.
     */
    override fun onCheckFailed(s: String, i: Int) {
        // Version check failed: hide both update indicators
        bind.upgradenew.visibility = View.GONE
        bind.alreadyNew.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the version check that was started with this fragment as its listener.
        UpdateUtil.cancelCheckNewVersion(this)
    }

    override fun onDownloadError(i: Int) {}

    override fun onDownloadProgress(current: Long, total: Long, percent: Int) {
        // Any reported download progress hides both indicators.
        bind.upgradenew.visibility = View.GONE
        bind.alreadyNew.visibility = View.GONE
    }

    override fun onDownloadSuccess() {}

    override fun onNewVersion(apkVersion: ApkVersion, force: Boolean) {
        // With SUS enabled the result is left to LeSUS and susCallback. Otherwise the new-version
        // indicator is shown here directly.
        if (UpdateUtil.isSUSenable()) {
            if (!lesus.isUpdateEnabled) {
                lesus.addCallback(susCallback)
                lesus.isUpdateEnabled = true
            }
        } else {
            bind.upgradenew.visibility = View.VISIBLE
            bind.alreadyNew.visibility = View.GONE
        }
    }

    override fun onNewest() {
        // The check found no newer version, so only the up-to-date indicator is shown.
        bind.upgradenew.visibility = View.GONE
        bind.alreadyNew.visibility = View.VISIBLE
    }
}
