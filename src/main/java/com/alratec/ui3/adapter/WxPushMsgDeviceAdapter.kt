/*
 * Lists gadgets for push-message settings. Each row shows the gadget's name, an icon chosen by its
 * type, and a selector whose selected state mirrors is_push. Rows whose switch flag is false are
 * drawn at half opacity. A tap passes only its position to one callback set through
 * setOnItemClickListener. The adapter never changes items itself, so the selector redraws only
 * when the caller updates the data and notifies the adapter.
 */
package com.alratec.ui3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemWxMsgDeviceLayoutBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk3.response.WXConfigGadgetResp
import com.alratec.utils.UIUtility

class WxPushMsgDeviceAdapter(private val activity: BaseActivity,private val items:ArrayList<WXConfigGadgetResp>):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Stays null until set, and a tap with no callback does nothing.
     */
    private var onItemClickListener:((position:Int)->Unit)?=null

    fun setOnItemClickListener(callback:((position:Int)->Unit)?){
        onItemClickListener = callback
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds a MyViewHolder for every viewType.
        holder as MyViewHolder
        holder.bindData(position)
        holder.setItemClickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.item_wx_msg_device_layout,parent,false)
        val binding = ItemWxMsgDeviceLayoutBinding.bind(itemView)
        return MyViewHolder(binding)
    }

    inner class MyViewHolder(val binding:ItemWxMsgDeviceLayoutBinding):RecyclerView.ViewHolder(binding.root){

        fun bindData(position: Int){
            val data = items[position]
            binding.mTvName.text = data.gadget_name
            binding.mIvSelector.isSelected = data.is_push

            UIUtility.loadGadgetIcon(null,data.gadget_type_id,activity,binding.mIvIcon)

            // Only the name and the selector are dimmed; the icon keeps full opacity.
            if(data.switch){
                binding.mTvName.alpha = 1.0f
                binding.mIvSelector.alpha = 1.0f
            }else{
                binding.mTvName.alpha = 0.5f
                binding.mIvSelector.alpha = 0.5f
            }
        }

        fun setItemClickListener(position: Int){
            // Each bind replaces the previous listener, so a tap reports the position from the
            // most recent bind.
            binding.root.setOnClickListener { onItemClickListener?.invoke(position) }
        }
    }

}
