/*
 * Renders a list of value options as rows with a name, a selection indicator that mirrors each
 * option's state, and a divider between rows. Taps report only the row index through the
 * registered callback. The adapter itself never changes state, so a caller that changes the
 * selection must update options and refresh the rows for the indicator to change.
 */
package com.alratec.ui3.adapter.scene

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemViewType0Binding
import com.lenovo.plugin.smarthome.aidl.GadgetValueOption

class ViewType0Adapter (
    val context: Context,
    private val options: ArrayList<GadgetValueOption>
) : RecyclerView.Adapter<ViewType0Adapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemViewType0Binding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(position: Int){
            val data = options[position]

            binding.tvName.text = data.value_description
            // isSelected only toggles the view's selected state; how that looks depends on the
            // indicator's drawable.
            binding.civSelect.isSelected = data.state

            // itemCount equals options.size, so with 4 options rows 0 to 2 show the divider and
            // row 3 hides it; with a single option no divider is shown.
            if (position < itemCount-1){
                binding.civDivide.visibility = View.VISIBLE
            }else{
                binding.civDivide.visibility = View.GONE
            }

            binding.root.setOnClickListener {
                onItemClickListener?.invoke(position)
            }
        }
    }

    /**
     * Remains null until a callback is set, and taps before then do nothing.
     */
    private var onItemClickListener : ((Int) -> Unit)? = null

    fun setOnItemClickListener(callBack : ((Int) -> Unit)){
        this.onItemClickListener = callBack
    }


    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v =LayoutInflater.from(context).inflate(R.layout.item_view_type_0, parent,false)
            return MyViewHolder(binding = ItemViewType0Binding.bind(v))
    }

}
