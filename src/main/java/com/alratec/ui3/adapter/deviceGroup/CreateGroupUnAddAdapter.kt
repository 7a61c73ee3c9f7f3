/*
 * Lists lights not yet added to the group, each row showing the device icon, its name, and a
 * caption built from the gateway name and the room name. Only the add icon reacts to taps. RxView
 * turns its clicks into a stream, and throttleFirst lets only the first click in each 200 ms
 * window through. Each click that passes reaches the callback from setClickCallback with the row
 * position. The list and gateway name are fixed in the constructor.
 */
package com.alratec.ui3.adapter.deviceGroup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemCreateGroupBinding
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.GroupAvailableLightInfo
import com.alratec.utils.UIUtility
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CreateGroupUnAddAdapter(
    list: ArrayList<GroupAvailableLightInfo>,
    context: Activity,
    gatewayName: String
) :
    RecyclerView.Adapter<CreateGroupUnAddAdapter.MyViewHolder>() {
    lateinit var activity: Activity
    var dataList = arrayListOf<GroupAvailableLightInfo>()
    /**
     * Placed in front of the fixed suffix in every caption; with gatewayName "A" and room_name
     * "Kitchen", the caption reads "A网关 Kitchen".
     */
    var gatewayName = ""

    private var clickCallback: ((pos: Int) -> Unit)? = null
    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setClickCallback(callback: (pos: Int) -> Unit) {
        clickCallback = callback
    }

    init {
        this.dataList = list
        activity = context
        // The this qualifier is needed here because the constructor parameter has the same name as
        // the property.
        this.gatewayName = gatewayName
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindDevice(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemBinding = ItemCreateGroupBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MyViewHolder(itemBinding)
    }

    inner class MyViewHolder(itemBinding: ItemCreateGroupBinding) :
        ViewHolder(itemBinding.root) {

        val binding = itemBinding
        @SuppressLint("SetTextI18n")
        fun bindDevice(position: Int) {
            binding.ivStatusIcon.setImageResource(R.drawable.add_group_device)
            val data = dataList[position]
            val gadgetInfo = DataPool.gadgetInfoByMac(data.gadget_mac)
            if (gadgetInfo != null) {
                UIUtility.loadGadgetIcon(gadgetInfo, gadgetInfo.gadgetTypeID, activity, binding.ivDeviceIcon)
            } else {
                // Clearing the image keeps a recycled row from showing another device's icon when
                // this MAC matches no known gadget.
                binding.ivDeviceIcon.setImageDrawable(null)
            }
            binding.tvDeviceName.text = data.gadget_name

            binding.tvGatewayName.text = "${gatewayName}网关 ${data.room_name}"
            // 防止重复点击
            RxView.clicks(binding.ivStatusIcon)
                .throttleFirst(200, TimeUnit.MILLISECONDS) .subscribe(object : Observer<Any> {


                    override fun onSubscribe(d: Disposable) {

                    }

                    // The emitted value is ignored; only the position captured at bind time is
                    // reported.
                    override fun onNext(scenceReName: Any) {
                        clickCallback?.invoke(position)
                    }

                    // Errors from the click stream are dropped without any action.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {

                    }
                })
        }
    }
}
