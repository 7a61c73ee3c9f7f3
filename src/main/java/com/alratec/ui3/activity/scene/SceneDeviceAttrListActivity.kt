package com.alratec.ui3.activity.scene

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lenovo.octopus.databinding.ActivitySceneSettingAttributeBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk.message.GadgetActionDescription
import com.alratec.communication.sdk.message.GadgetAttrActionParam
import com.alratec.communication.sdk.message.GadgetAttributeDescription
import com.alratec.communication.sdk.message.LinkageAction
import com.alratec.communication.sdk.message.LinkageCondition
import com.alratec.message.BundleUtils
import com.alratec.ui3.adapter.scene.SceneDeviceAttrListAdapter
import com.alratec.utils.Constance
import com.alratec.views.alertDialog.scene.ViewType1Dialog
import com.alratec.views.alertDialog.scene.ViewType2Dialog
import com.alratec.views.alertDialog.scene.ViewType5Dialog
import com.lenovo.plugin.smarthome.aidl.GadgetInfo

/**
 * The values of a device that a scene can watch or set: its attributes while a condition is
 * picked (Constance.isIsCondition), else its actions. The device is the one handed over in
 * BundleUtils. A tap asks for the value in the scene value dialog of its kind (text input; a slider
 * with less/equal/greater for a condition; a slider for an action), adds the condition or action
 * to the scene being made and closes.
 */
class SceneDeviceAttrListActivity : BaseActivity() {
    private lateinit var binding: ActivitySceneSettingAttributeBinding
    private val actionParams = ArrayList<GadgetAttrActionParam>()
    private var gadget: GadgetInfo? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding = ActivitySceneSettingAttributeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gadget = DataPool.gadgetInfoById(BundleUtils.getCommonString(""))
        val typeId = gadget?.gadgetTypeID
        if (Constance.isIsCondition()) {
            DataPool.gadgetAttrsByGadgetTypeId(typeId, true)?.let { actionParams.addAll(it) }
        } else {
            DataPool.gadgetActionsByGadgetTypeId(typeId, true)?.let { actionParams.addAll(it) }
        }
        val adapter = SceneDeviceAttrListAdapter(this, actionParams)
        adapter.setOnItemClickListener { position -> askValue(actionParams[position]) }
        binding.settingAttributeRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.settingAttributeRecyclerview.adapter = adapter
    }

    private fun askValue(param: GadgetAttrActionParam) {
        val title = when (param) {
            is GadgetAttributeDescription -> param.description
            is GadgetActionDescription -> param.description
            else -> ""
        }
        if (param.valueType == GadgetAttrActionParam.VALUE_TYPE_STRING) {
            ViewType1Dialog(this).setTitleName(title).setEnableListener { text -> add(param, "=", text) }.show()
            return
        }
        // The lowest and highest values the type lists give the slider's range.
        val numbers = param.values?.mapNotNull { it.values?.firstOrNull()?.toIntOrNull() } ?: emptyList()
        val min = numbers.minOrNull() ?: 0
        val max = numbers.maxOrNull() ?: 100
        if (param is GadgetAttributeDescription) {
            ViewType2Dialog(this).setTitleName(title).setMaxMin(max, min)
                .setEnableListener { num, option -> add(param, option, (num + min).toString()) }.show()
        } else {
            ViewType5Dialog(this).setTitleName(title).setMax(max).setMin(min).setProgress(min)
                .setEnableListener { value -> add(param, "=", value) }.show()
        }
    }

    private fun add(param: GadgetAttrActionParam, option: String, value: String) {
        val gadgetInfo = gadget ?: return
        val classId = DataPool.gadgetTypeById(gadgetInfo.gadgetTypeID)?.classIds
        if (param is GadgetAttributeDescription) {
            val change = LinkageCondition.GadgetAttrChange.Builder().gadget_id(gadgetInfo.id).class_id(classId)
                .attribute_id(param.id).option(option).value(arrayOf(value)).build()
            Constance.getmLinkageCondition().add(LinkageCondition(change))
        } else if (param is GadgetActionDescription) {
            val action = LinkageAction.ExecuteGadgetAction.Builder().gadgetId(gadgetInfo.id).classId(classId)
                .actionId(param.id).value(arrayOf(value)).build()
            Constance.getmLinkageAction().add(LinkageAction(action))
        }
        finish()
    }
}
