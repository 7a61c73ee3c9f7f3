/*
 * Shows action parameters as tappable rows and reports the tapped index through an optional
 * callback. bindData fills in the name only for GadgetActionDescription entries and wires the
 * click on clRoot to onItemClickListener. The listener is read when the row is tapped, so
 * registering or clearing it takes effect on rows that are already bound.
 */
package com.alratec.ui3.adapter.scene

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.databinding.ItemSceneGroupsControlAttrBinding
import com.alratec.communication.sdk.message.GadgetActionDescription
import com.alratec.communication.sdk.message.GadgetAttrActionParam

class SceneGroupsControlAttrAdapter(
    var actionParams: ArrayList<GadgetAttrActionParam>
) : RecyclerView.Adapter<SceneGroupsControlAttrAdapter.MyViewHolder>() {


    inner class MyViewHolder(
        val binding: ItemSceneGroupsControlAttrBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(position: Int) {
            val data = actionParams[position]
            // For entries of any other type the text is not set, so a recycled row keeps its
            // previous label.
            if (data is GadgetActionDescription) {
                binding.atvName.text = data.description
            }
            binding.clRoot.setOnClickListener {
                onItemClickListener?.invoke(position)
            }
        }
    }

    private var onItemClickListener : ((position: Int) -> Unit)? = null

   /**
    * Accepts null, which turns taps into no-ops without rebinding rows.
    */
   fun setOnItemClickListener(block : ((position: Int) -> Unit)?){
        this.onItemClickListener = block
    }




    override fun getItemCount(): Int {
        return actionParams.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = ItemSceneGroupsControlAttrBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(view)
    }
}
