/*
 * Lists light groups as rows showing the group name and an icon, and opens the attribute screen
 * for a group when its row is tapped. The icon URL comes from DataPool's gadget type for the
 * group's gadget_type_id and is loaded with Glide. Every row except the last shows a divider. A
 * tap calls back into SceneSelectActionNewActivity with the row's index, so lightGroups and the
 * activity's own data must stay in the same order.
 */
package com.alratec.ui3.adapter.scene

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.databinding.ItemSceneGroupsControlActionBinding
import com.alratec.communication.sdk.DataPool
import com.alratec.communication.sdk3.response.LightGroup
import com.alratec.ui3.activity.scene.SceneSelectActionNewActivity

class SceneGroupsControlActionAdapter(
    var lightGroups: ArrayList<LightGroup>,
    var activity: SceneSelectActionNewActivity
) : RecyclerView.Adapter<SceneGroupsControlActionAdapter.MyViewHolder>() {

    inner class MyViewHolder(
        var binding: ItemSceneGroupsControlActionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(position: Int) {
            val data = lightGroups[position]

            // When DataPool has no gadget type for this group, the icon load gets no URL, so the
            // recycled row's icon is cleared while name, divider and click handler are still set.
            val dataMap = DataPool.gadgetTypeById(data.gadget_type_id)
            binding.tvName.text = data.group_name

            // Glide.with(activity) ties the image request to the activity's lifecycle, so the load
            // is dropped when the activity is destroyed.
            Glide.with(activity)
                .load(dataMap?.thumbnail_url)
                .into(binding.ivIcon)

            // Visibility is set in both branches because a recycled row keeps its old divider
            // state; with 3 groups, rows 0 and 1 show the divider and row 2 hides it.
            if (position == lightGroups.size - 1) {
                binding.ivSingleLine.visibility = View.GONE
            } else {
                binding.ivSingleLine.visibility = View.VISIBLE
            }
            binding.rlRoot.setOnClickListener {
                // The index is captured at bind time and is resolved by the activity, not by this
                // adapter.
                activity.openGroupsControlAttr(position)
            }
        }
    }


    override fun getItemCount(): Int {
        return lightGroups.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        val view = ItemSceneGroupsControlActionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(view)
    }
}
