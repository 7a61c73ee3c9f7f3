/*
 * Shows a fixed offline-warning subheading as a header row in the device-detail list. onCreate
 * gets the activity-scoped DeviceDetailViewModel. onCreateView inflates the header layout, and
 * onBindView applies the theme background and the warning text. show always returns true, so the
 * header is always displayed, and the other lifecycle callbacks do nothing.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderBinding
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme

@ArcherCell(name = "section_off_line_warn", type = CellType.HEADER)
class OffLineWarnHeaderCell : IArcherCell{
    val TAG = "OffLineWarnHeaderCell"
    var mContext: Context? = null
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: DetailItemHeaderBinding

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override suspend fun show(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onCreate(context: Context?) {
        // The cast requires the context to be an AppCompatActivity, and a null or other context
        // throws. Scoping the ViewModel to the activity gives every cell in that activity the same
        // instance.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        this.mContext = context
        L.e(TAG, "onCreate"+viewModel)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // attachToRoot is false because the container adds the returned view itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_header, parent, false)
    }

    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context

        view.setBackgroundColor(ThingTheme.b1)

        // A fresh binding is created on every bind, so the field always refers to the most
        // recently bound view.
        dataBinding = DetailItemHeaderBinding.bind(view)

        dataBinding.tvSubheading.text = context.resources.getString(R.string.thing_activator_dev_off_line_warn)

        // Returns null, so no data object comes back from binding.
        return null
    }
}
