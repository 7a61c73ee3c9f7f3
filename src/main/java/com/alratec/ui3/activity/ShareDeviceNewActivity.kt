/*
 * Lets the user pick people from the account's share-user list and share one device with them.
 * initView reads the device from the intent and fills the header. It then gives the adapter these
 * same shareUsers, memberUserIds and selectedUserIds list instances, so refilling them followed by
 * notifyDataSetChanged updates the rows. updateShareButton maps selectedUserIds to the button
 * state, and doShare sends the selected IDs with the single device ID. An add-member entry asks
 * for camera permission and opens a scan screen. A MessageTrigger event reloads the list and
 * preselects the user ID it carries.
 */
package com.alratec.ui3.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ActivityShareDeviceNewBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.message.MessageTrigger
import com.alratec.communication.sdk.Commander
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk.message.ShareUserInfo
import com.alratec.communication.sdk3.response.ShareDeviceInfo
import com.alratec.communication.utils.Logger
import com.alratec.ui3.adapter.myShare.ShareDeviceUserAdapter
import com.alratec.ui3.scan.DefinedActivity
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.UIUtility
import com.alratec.utils.UIUtils
import com.alratec.utils.rxpermissions2.RxPermissions
import com.alratec.views.AlertDialogNoTitle

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareDeviceNewActivity : BaseActivity() {

    lateinit var bind: ActivityShareDeviceNewBinding
    /**
     * Stays null unless the intent has extras; the header and gadgetId are only filled when it is
     * set.
     */
    private var shareDeviceInfo: ShareDeviceInfo? = null
    private var shareUserAdapter: ShareDeviceUserAdapter? = null
    /**
     * Holds the list returned by Commander.getShareUserList; it is cleared and refilled on every
     * load.
     */
    private val shareUsers = ArrayList<ShareUserInfo>()
    /**
     * IDs the device is already shared with, seeded from the intent's member_user_id_list; its
     * size is the first number in the header count.
     */
    private val memberUserIds = ArrayList<String>()
    /**
     * IDs picked for this share; while it is empty the button is disabled and doShare returns at
     * once.
     */
    private val selectedUserIds = ArrayList<String>()
    /**
     * Empty until initTitle copies the device's gadget_id; doShare sends it as the only device.
     */
    private var gadgetId = ""
    /**
     * The order of calls matters: device info must be read before initTitle and initAdapter use
     * it, and the adapter must hold the lists before loadShareUsers fills them. The EventBus
     * register call here pairs with unregister in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        bind = ActivityShareDeviceNewBinding.inflate(layoutInflater)
        setContentView(bind.root)
        EventBus.getDefault().register(this)
        loadDeviceInfoFromIntent()
        initTitle()
        initAdapter()
        // An empty ID means no user is preselected on the first load.
        loadShareUsers("")
        initListener()
    }

    private fun loadDeviceInfoFromIntent() {
        val bundle = intent.extras
        if (bundle != null) {
            shareDeviceInfo = bundle.getSerializable("share_device_info") as ShareDeviceInfo
        }
    }

    fun initTitle() {
        bind.mTvEnable1?.text = "去分享"
        bind.title.mTvTitle.text = UIUtility.getString(R.string.share_device)
        shareDeviceInfo?.let {
            UIUtility.loadGadgetIcon(
                DataPool.gadgetInfoById(it.gadget_id),
                it.gadget_type_id,
                this,
                bind.civDevice
            )
            bind.tvDeviceName.text = it.gadget_name
            bind.tvRoomName.text = it.room_name
            memberUserIds.addAll(it.member_user_id_list)
            gadgetId = it.gadget_id
        }
    }

    fun initAdapter() {
        val manager = MyLinearLayoutManager(this)
        bind.rcv.layoutManager = manager
        shareUserAdapter =
            ShareDeviceUserAdapter(
                this,
                shareUsers,
                memberUserIds,
                selectedUserIds,
                (shareDeviceInfo?.gadget_id).toString()
            )
        bind.rcv.adapter = shareUserAdapter
    }

    fun initListener() {
        bind.title.mIvBack.setOnClickListener {
            finish()
        }
        bind.mTvEnable1?.setOnClickListener {
            doShare()
        }
        bind.llAddMember.setOnClickListener {
            showCameraPermissionDialog()
        }
    }

    /**
     * Both states use white text. Only enablement, label and background change, so the button
     * cannot be tapped while nothing is selected.
     */
    fun updateShareButton() {

        if (selectedUserIds.isEmpty()) {
            bind.mTvEnable1?.isEnabled = false
            bind.mTvEnable1?.text = "去分享"
            bind.mTvEnable1?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_FFFFFF
                )
            )
            bind.mTvEnable1?.setBackgroundResource(R.drawable.shape_e9d5be_12)
        } else {
            bind.mTvEnable1?.isEnabled = true
            bind.mTvEnable1?.text = "确认分享"
            bind.mTvEnable1?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_FFFFFF
                )
            )
            bind.mTvEnable1?.setBackgroundResource(R.drawable.shape_dbb992_12)
        }
    }

    private fun updateShareTitle() {
        // Shows the count of users already shared with over the total user count; for example, 2
        // members among 5 users gives (2/5).
        val shareUserTitle = "分享用户（${memberUserIds.size}/${shareUsers.size}）"
        // This method is called from inside the getShareUserList callback, so the view and adapter
        // updates are posted to the UI thread.
        runOnUiThread {
            bind.tvShareUser.text = shareUserTitle
            shareUserAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Clears the lists and resets the button before the request, so stale rows and selections
     * disappear. On result 0 with a list, the callback refills shareUsers. If shareUserId is
     * non-empty, it sets status true on the matching user and adds that ID to selectedUserIds. Any
     * other result leaves the list empty, but the title update and scroll still run.
     */
    private fun loadShareUsers(shareUserId: String) {
        shareUsers.clear()
        selectedUserIds.clear()
        updateShareButton()

        Logger.d("printer", "requestData uid:$shareUserId")
        Commander.getShareUserList { i, bean ->
            if (i == 0 && bean != null) {
                shareUsers.addAll(bean)

                if (!TextUtils.isEmpty(shareUserId)) {
                    for (item in shareUsers) {
                        if (item.share_user_id == shareUserId) {
                            Logger.d("printer", "find item:$item")
                            item.status = true
                            // The contains check keeps the ID from being added twice when the list
                            // holds the same user more than once.
                            if (!selectedUserIds.contains(shareUserId)) {
                                selectedUserIds.add(shareUserId)
                            }

                            runOnUiThread {
                                updateShareButton()
                            }
                        }
                    }
                }
            }

            // Runs on failure too, so the header count matches the emptied list.
            updateShareTitle()
            runOnUiThread {
                // Scrolls both the outer scroll view and the list to the top, so a reload starts
                // at the first row.
                if (shareUsers.size > 0) {
                    bind.nsv?.scrollTo(0, 0)
                    bind.rcv.scrollToPosition(0)
                }
            }
        }
    }

    private fun doShare() {
        // Returns early when nothing is selected, matching the disabled state set by
        // updateShareButton.
        if (selectedUserIds.isEmpty()) return

        memberUserIds.addAll(selectedUserIds)

        // Copies the selection into an Array because doShareDevice takes arrays for both the user
        // IDs and the device IDs.
        val userIds = Array(selectedUserIds.size) {
            selectedUserIds[it]
        }

        // Result 0 shows success and closes the screen. Two specific codes get their own messages,
        // and any other code shows a generic failure; in all these failure cases the screen stays
        // open.
        Commander.doShareDevice(userIds, arrayOf(gadgetId)) { i, _ ->
            when (i) {
                0 -> {
                    UIUtility.showToast(UIUtils.getString(R.string.share_success))
                    finish()
                }
                61303 -> {
                    UIUtility.showToast(UIUtils.getString(R.string.no_permission))
                }
                40002 -> {
                    UIUtility.showToast(UIUtils.getString(R.string.validation_failed))
                }
                else -> {
                    UIUtility.showToast(UIUtils.getString(R.string.share_failed))
                }
            }
        }
    }

    private fun showCameraPermissionDialog() {
        // The explanation dialog appears only while the permission is not granted. Declining does
        // nothing; accepting, or an existing grant, goes on to the permission request.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AlertDialogNoTitle(this).build().setMessageText("相机权限使用说明：\n添加联系人")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false).setNegButton("不允许") {
                }.setPosButton("允许") {
                    requestCameraPermission()
                }.show()
        } else {
            requestCameraPermission()
        }
    }

    fun requestCameraPermission() {
        // requestEach emits one result per permission. A grant opens the scan screen; either kind
        // of denial shows a dialog that points to the settings.
        RxPermissions(this).requestEach(Manifest.permission.CAMERA).subscribe { permission ->
            if (permission.name.equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                if (permission.granted) {
                    gotoAddMemberScan()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    UIUtility.showPermissionSettingsDialog(mActivity, "--相机")
                } else {
                    UIUtility.showPermissionSettingsDialog(mActivity, "--相机")
                }
            }
        }
    }

    private fun gotoAddMemberScan() {
        // Passes a title, an info text and a from_page value to DefinedActivity in the bundle.
        val bundle = Bundle()
        bundle.putString("title", "添加新成员")
        bundle.putString("info", "扫描新成员的二维码\n添加成员后进行设备的分享")
        bundle.putString("from_page", "add_family_member")
        gotoActivity(DefinedActivity::class.java, bundle)
    }

    /**
     * 分享更新分享用户ID
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(msg: MessageTrigger) {
        // Only type2 13003 is handled. Its desc is treated as the user ID to preselect after the
        // reload.
        if (msg.type2 == 13003) {
            loadShareUsers(msg.desc)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initView, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
