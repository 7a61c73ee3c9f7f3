/*
 * Supplies a RecyclerView with one row per string in items by inflating item_wholse_house_camera,
 * wrapping it in its generated binding and handing that binding to MyViewHolder.
 */
package com.alratec.ui3.adapter.wholeHouse

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemWholseHouseCameraBinding
import com.alratec.ui3.activity.wholeHouse.WholeHouseCameraActivity

class IntelligentCameraAdapter(
    private var activity: WholeHouseCameraActivity,
    private var items: ArrayList<String>
) : RecyclerView.Adapter<IntelligentCameraAdapter.MyViewHolder>() {

    /**
     * The list passed to the constructor is held by reference, so the row count follows whatever
     * it holds when RecyclerView next asks.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) = holder.bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): MyViewHolder {
        // The second argument to onCreateViewHolder is the view type, not a position. Inflating
        // with parent and attachToRoot false applies the parent's layout params without attaching
        // the row, since RecyclerView attaches it.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.item_wholse_house_camera, parent, false)
        val binding = ItemWholseHouseCameraBinding.bind(view)
        return MyViewHolder(binding)
    }

    inner class MyViewHolder(val binding: ItemWholseHouseCameraBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            
        }

        fun setDevice(macAddr: String, id: String) {
            
        }
    }
}
