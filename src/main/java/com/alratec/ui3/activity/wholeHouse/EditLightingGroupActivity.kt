/*
 * Lets the user edit one lighting group: rename it, move devices between the group list and an
 * excluded list, then save or delete it. On each resume, loadGroupData fetches the whole-house
 * index, finds the group whose id matches groupId, and turns its gadget ids into groupDevices and
 * excludedDevices using the current home's gadget list. It then refreshes both adapters on the UI
 * thread. The first fetch that returns light data records the member ids in selectedGadgetIds.
 * Together with originalGroupName from the intent extras, this baseline drives hasChanges, which
 * enables the save button and decides whether back navigation asks for confirmation.
 */
package com.alratec.ui3.activity.wholeHouse

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ActivityEditLightingGroupBinding
import com.lenovo.plugin.smarthome.aidl.DeviceInfo
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.HttpCallBack
import com.alratec.communication.sdk3.proxy.WholeHouseProxy
import com.alratec.communication.sdk3.response.WholeHouse
import com.alratec.ui3.adapter.wholeHouse.GroupDeviceManagementAdapter
import com.alratec.ui3.adapter.wholeHouse.GroupDeviceManagementExcludeAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.alratec.utils.UIUtility
import com.alratec.views.AlertDialogNoTitle
import com.tencent.mmkv.MMKV

class EditLightingGroupActivity : BaseActivity() {

    lateinit var bind: ActivityEditLightingGroupBinding
    private var groupAdapter: GroupDeviceManagementAdapter? = null
    private var excludeAdapter: GroupDeviceManagementExcludeAdapter? = null
    /**
     * The adapters are built on these same list instances, so the add, remove and clear calls
     * below show up after notifyDataSetChanged.
     */
    private val groupDevices = ArrayList<DeviceInfo>()
    private val excludedDevices = ArrayList<DeviceInfo>()
    private var groupId = ""
    private val homeId = DataPool.getCurrentHomeId()
    /**
     * Cleared only inside the light-data branch of loadGroupData, so later reloads from onResume
     * or the refresh button keep the first baseline.
     */
    private var firstLoad = true
    private var originalGroupName = ""   // 记录初始名字，用于比较变化
    /**
     * Member ids as they were first loaded. hasChanges compares the current group list against
     * this baseline.
     */
    private var selectedGadgetIds = ArrayList<String>()

    private var dialog: AlertDialogNoTitle?=null
    override fun initView(savedInstanceState: Bundle?) {
        bind = ActivityEditLightingGroupBinding.inflate(layoutInflater)
        setContentView(bind.root)

        intent.extras?.let { bundle ->
            groupId = bundle.getString("group_id", "")
            bind.tvRoomName.setText(bundle.getString("room_name", ""))
            bind.tvTypeName.setText(bundle.getString("type_name", ""))
            val name = bundle.getString("group_name", "")!!
            originalGroupName = name   // 记录原始名字
            bind.tvGroupNameValue.setText(name)
            bind.tvGroupNameValue.setSelection(name.length) // 光标放到末尾
        }

        bind.title.mTvTitle.setText(getString(R.string.edit_lighting_group))
        bind.title.mTvEnable.visibility = View.VISIBLE
        bind.title.mTvEnable.setText(getString(com.horcrux.svg.R.string.save))

        // At this point both the device lists and the baseline are empty and the name equals
        // originalGroupName, so hasChanges returns false.
        refreshSaveButton()   // 初始状态：不可用
        initAdapter()
        initListener()
    }

    fun initAdapter() {
        bind.rcv.layoutManager = MyLinearLayoutManager(this)
        groupAdapter = GroupDeviceManagementAdapter(this, groupDevices)
        bind.rcv.adapter = groupAdapter

        // rcv2 is nullable in the binding, so the excluded list is wired up only when that view
        // exists.
        bind.rcv2?.layoutManager = MyLinearLayoutManager(this)
        excludeAdapter = GroupDeviceManagementExcludeAdapter(this, excludedDevices)
        bind.rcv2?.adapter = excludeAdapter
    }

    fun initListener() {
        bind.title.mIvBack.setOnClickListener { onBackPressed() }
        bind.title.mTvEnable.setOnClickListener { save() }

        bind.tvGroupNameValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every edit re-runs hasChanges, so the button turns back off when the text returns to
            // the original name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { refreshSaveButton() }
            override fun afterTextChanged(s: Editable?) {}
        })

        bind.tvDelete?.setOnClickListener { showDeleteDialog() }
        bind.tvAddDevice.setOnClickListener { openAddDevice() }

        bind.tvAutoRefresh1?.setOnClickListener {
            showLoading("刷新中...")
            // The loading indicator is hidden by the UI-thread block at the end of loadGroupData.
            loadGroupData()
        }
    }

    override fun onBackPressed() {
        // With unsaved changes, a confirmation dialog appears; confirming finishes the activity
        // without saving.
        if (hasChanges()) showBackDialog() else super.onBackPressed()
    }

    fun showBackDialog() {
        dialog=AlertDialogNoTitle(this).build()
            .setMessageText("是否退出此次编辑？")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
         .setNegButton("取消"){}
         .setPosButton("确认") { finish() }
        dialog?.show()
    }
    fun showDeleteDialog() {
        dialog=AlertDialogNoTitle(this).build()
            .setMessageText("是否删除此分组？")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setNegButton("取消"){}
         .setPosButton("确认") { deleteGroup() }
         dialog?.show()
    }

    /**
     * Order does not matter. With a baseline of [a,b], a current list of [b,a] has equal sizes and
     * both ids present, so it counts as unchanged. A current list of [a,c] returns true because c
     * is missing. A renamed group returns true even when its devices are the same.
     */
    fun hasChanges(): Boolean {
        val curName = bind.tvGroupNameValue.text.toString()

        // 比较设备列表：当前 groupDevices 里每个都在 selected 列表里
        if (selectedGadgetIds.size != groupDevices.size) return true
        val currentIds = groupDevices.map { it.device_id }
        for (id in currentIds) {
            if (!selectedGadgetIds.contains(id)) return true
        }
        // 比较名字
        if (originalGroupName != curName) return true
        return false
    }

    fun refreshSaveButton() {
        val tvSave = bind.title.mTvEnable
        val changed = hasChanges()
        if (changed) {
            tvSave.isEnabled = true
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF))

            tvSave.setBackgroundResource(R.drawable.shape_dbb992_4)
        } else {
            tvSave.isEnabled = false
            tvSave.setTextColor(ContextCompat.getColor(this, R.color.color_80FFFFFF))
            tvSave.setBackgroundResource(R.drawable.shape_999999_4)
        }
    }

    fun save() {
        val groupName = bind.tvGroupNameValue.text.toString()
        // The trim check also rejects names made only of spaces, such as "  ".
        if (groupName == "" || groupName.trim().isEmpty()) {
            UIUtility.showToast(UIUtility.getString(R.string.group_name_not_null))
            return
        }
        // A group must keep at least one device. Excluded devices are not counted.
        if (groupDevices.isEmpty()) {
            UIUtility.showToast(UIUtility.getString(R.string.group_device_empty))
            return
        }
        val gadgetIds = ArrayList<String>()
        for (info in groupDevices) {
            gadgetIds.add(info.device_id)
        }
        // Sends the member ids in their current list order. The excluded list is not part of the
        // request.
        WholeHouseProxy.smartAllHomeLightGroupUpdate(
            homeId, groupId, groupName, gadgetIds,
            object : HttpCallBack<String>() {
                // Toasts and finish are posted through runOnUiThread, which runs them at once if
                // the callback is already on the main thread.
                override fun onResponse(response: String?, status: Int) {
                    runOnUiThread {
                        if (status == 0) {
                            UIUtility.showToast(UIUtility.getString(R.string.update_success))
                            finish()
                        } else {
                            UIUtility.showToast(UIUtility.getString(R.string.update_fail))
                        }
                    }
                }
            })
    }

    fun deleteGroup() {
        // The token is read from the MMKV key "user_id"; a null value throws here before any
        // request is made.
        val token = MMKV.defaultMMKV()?.decodeString("user_id")!!
        WholeHouseProxy.smartAllHomeLightDeleteGroup(groupId,token,
            object : HttpCallBack<String>() {
                override fun onResponse(response: String?, status: Int) {
                    runOnUiThread {
                        if (status == 0) {
                            UIUtility.showToast("删除成功")
                            finish()
                        } else {
                            UIUtility.showToast("删除失败")
                        }
                    }
                }
            })
    }

    fun loadGroupData() {
        WholeHouseProxy.smartAllHomeIndex(homeId, object : HttpCallBack<WholeHouse>() {
            override fun onResponse(response: WholeHouse?, status: Int) {
                // If the response or its light data is null, the lists stay unchanged and
                // firstLoad stays true. The UI block below still runs, so the loading indicator is
                // always hidden.
                response?.light?.let { light ->
                    groupDevices.clear()
                    excludedDevices.clear()
                    for (group in light.groups) {
                        if (group.group_id == groupId) {
                            val excludeGadgetIds = group.exclude_gadget_ids
                            val gadgetIds = group.gadget_ids
                            // Ids with no matching gadget are skipped. Order follows gadget_ids,
                            // and the inner break stops at the first gadget whose id matches.
                            val gadgetList = DataPool.getGadgetListByHomeId(DataPool.getCurrentHomeId())
                            for (id in gadgetIds) {
                                for (info in gadgetList) {
                                    if (id == info.id) {

                                        groupDevices.add(info)
                                        // Only the first load fills the baseline. Later reloads
                                        // rebuild groupDevices from the server but leave
                                        // selectedGadgetIds as it was.
                                        if (firstLoad) selectedGadgetIds.add(id)
                                        break
                                    }
                                }
                            }
                            for (id in excludeGadgetIds) {
                                for (info in gadgetList) {
                                    if (id == info.id) {
                                        excludedDevices.add(info)
                                        break
                                    }
                                }
                            }
                            // Only the first group with a matching id is used.
                            break
                        }
                    }
                    // This is set even when no group matched, so a later reload will not fill the
                    // baseline.
                    firstLoad = false
                }
                runOnUiThread {
                    groupAdapter?.notifyDataSetChanged()
                    excludeAdapter?.notifyDataSetChanged()
                    refreshSaveButton()
                    hideLoading()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        loadGroupData()
    }

    /**
     * The device is added to the excluded list before it is removed by index, so the same object
     * moves across. position must be a valid index into groupDevices.
     */
    fun moveToExcluded(position: Int) {
        excludedDevices.add(groupDevices[position])
        excludeAdapter?.notifyDataSetChanged()
        groupDevices.removeAt(position)
        groupAdapter?.notifyDataSetChanged()
        refreshSaveButton()
    }

    /**
     * Mirror of moveToExcluded: position indexes excludedDevices, and the save button state is
     * re-checked afterwards.
     */
    fun moveToGroup(position: Int) {
        groupDevices.add(excludedDevices[position])
        groupAdapter?.notifyDataSetChanged()
        excludedDevices.removeAt(position)
        excludeAdapter?.notifyDataSetChanged()
        refreshSaveButton()
    }

    fun openAddDevice() {
        // Forwards this activity's extras unchanged. When the user returns, onResume reloads the
        // group from the server.
        gotoActivity(EditLightingGroupAddDeviceActivity::class.java, intent.extras)
    }
}
