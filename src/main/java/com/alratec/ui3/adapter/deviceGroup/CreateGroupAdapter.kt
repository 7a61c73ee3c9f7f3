/*
 * Lists the lights that can go into a group, and each row carries a remove icon that reports the
 * row's position. Each row shows the device icon found in DataPool by the light's MAC. When no
 * gadget is found, the image is cleared instead. The row also shows the light's name and a label
 * built from the gateway name and the room. Taps on the remove icon go through RxView and are
 * throttled before they reach onItemClick.
 */
package com.alratec.ui3.adapter.deviceGroup

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemCreateGroupBinding
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.GroupAvailableLightInfo
import com.alratec.utils.UIUtility

import java.util.concurrent.TimeUnit

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CreateGroupAdapter(private var list: ArrayList<GroupAvailableLightInfo>, private var context: Activity, private var gatewayName: String) :
    RecyclerView.Adapter<CreateGroupAdapter.MyViewHolder>() {

    /**
     * Set through setItemClickCallback. While it is null, throttled taps on the remove icon are
     * ignored.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.apply {
            bindData(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflates with the parent's context, not the Activity passed to the constructor.
        val inflate =
            ItemCreateGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(inflate)
    }

    fun setItemClickCallback(callback: (Int) -> Unit) {
        onItemClick = callback
    }

    inner class MyViewHolder(val bind: ItemCreateGroupBinding) : RecyclerView.ViewHolder(bind.root) {

        @SuppressLint("SetTextI18n")
        fun bindData(position:Int) {

            // Every row shows the same remove icon, so it is set again on each bind.
            bind.ivStatusIcon.setImageResource(R.drawable.remove_group_device)

            val lightInfo = list[position]

            // A null result clears the image, so a recycled view does not keep the icon from its
            // previous row.
            val data = DataPool.gadgetInfoByMac(lightInfo.gadget_mac)
            if (data != null) {
                UIUtility.setGadgetIcon(data, data.gadgetTypeID, context, bind.ivDeviceIcon)
            } else {
                bind.ivDeviceIcon.setImageDrawable(null)
            }

            bind.tvDeviceName.text = lightInfo.gadget_name
            // Example: gatewayName "Hall" and room_name "Kitchen" give "Hall网关 Kitchen".
            bind.tvGatewayName.text = "${gatewayName}网关 ${lightInfo.room_name}"
            // throttleFirst lets the first tap through and drops later ones for 200 ms. Taps at 0,
            // 150 and 250 ms deliver only the ones at 0 and 250.
            RxView.clicks(bind.ivStatusIcon).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(disposable: Disposable) {
                    }

                    // Reports the position captured when this row was bound.
                    override fun onNext(o: Any) {
                        onItemClick?.invoke(position)
                    }

                    override fun onError(throwable: Throwable) {
                    }
                })

        }
    }
}
