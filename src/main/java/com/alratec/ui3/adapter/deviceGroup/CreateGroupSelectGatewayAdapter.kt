/*
 * Lists the hubs that can host a new group in a single column, each row showing the hub name, a
 * selection indicator and a divider line. onBindViewHolder fills a row from dataList and attaches
 * a tap handler that passes the row position to the callback set through setClickCallback. The
 * selection shown comes from each entry's isSelect flag when the row is bound.
 */
package com.alratec.ui3.adapter.deviceGroup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.lenovo.octopus.databinding.ItemCreateGroupSelectGatewayBinding
import com.alratec.communication.sdk3.response.GroupAvailableHubInfo
import com.alratec.communication.utils.Logger

class CreateGroupSelectGatewayAdapter(context: Activity,dataList: ArrayList<GroupAvailableHubInfo>) :
    RecyclerView.Adapter<CreateGroupSelectGatewayAdapter.MyViewHolder>() {
    lateinit var activity: Activity
    var dataList = arrayListOf<GroupAvailableHubInfo>()

    private var clickCallback: ((pos: Int) -> Unit)? = null
    /**
     * Logs the current count on every call before returning it.
     */
    override fun getItemCount(): Int {
        Logger.d("Group","item 数量： " + dataList.size)
        return dataList.size
    }

    fun setClickCallback(callback: (pos: Int) -> Unit) {
        clickCallback = callback
    }

    init {
        // The this qualifier is required because the constructor parameter has the same name as
        // the property; a bare dataList would mean the parameter.
        this.dataList = dataList
        activity = context
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindGateway(position)
        holder.bindClickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemBinding = ItemCreateGroupSelectGatewayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MyViewHolder(itemBinding)
    }

    inner class MyViewHolder(itemBinding: ItemCreateGroupSelectGatewayBinding) :
        ViewHolder(itemBinding.root) {

        val binding = itemBinding
        fun bindGateway(position: Int) {
            val group = dataList[position]
            binding.tvName.text = group.gadget_name
            binding.ivSelector.isSelected = group.isSelect

            // 最后一项不显示分割线
            if (position == dataList.size - 1) {
                // With 3 hubs, only position 2 hides the divider; the VISIBLE branch restores it
                // when a recycled view last showed the final row.
                binding.ivDivideLine.visibility = View.GONE
            } else {
                binding.ivDivideLine.visibility = View.VISIBLE
            }
        }



        fun bindClickListener(position: Int) {
            binding.root.setOnClickListener {
                // Does nothing until setClickCallback has been called.
                clickCallback?.invoke(position)
            }
        }
    }






}
