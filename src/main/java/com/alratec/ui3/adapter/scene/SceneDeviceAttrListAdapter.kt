/*
 * Shows a list of action parameters as clickable rows whose text is the entry's description, and
 * forwards row taps to a caller-supplied callback. Each holder's bindData reads from the shared
 * actionParams list by position. It attaches a click handler that looks up onItemClickListener
 * only when the row is tapped, so the callback can be registered before or after rows are bound.
 */
package com.alratec.ui3.adapter.scene

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ItemSceneDeviceAttrBinding
import com.alratec.communication.sdk.message.GadgetActionDescription
import com.alratec.communication.sdk.message.GadgetAttrActionParam
import com.alratec.communication.sdk.message.GadgetAttributeDescription
import com.alratec.ui3.activity.scene.SceneDeviceAttrListActivity

class SceneDeviceAttrListAdapter(
    private val activity: SceneDeviceAttrListActivity,
    private val actionParams: ArrayList<GadgetAttrActionParam>
) : RecyclerView.Adapter<SceneDeviceAttrListAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: ItemSceneDeviceAttrBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Only GadgetAttributeDescription and GadgetActionDescription entries set the text; an
         * entry of any other type leaves whatever text the recycled row last showed.
         */
        fun bindData(position: Int) {
            val data = actionParams[position]
            if (data is GadgetAttributeDescription) {
                binding.atvName.text = data.description
            } else if (data is GadgetActionDescription) {
                binding.atvName.text = data.description
            }

            // The position is captured when the row is bound, so a tap reports the index the row
            // had at that moment.
            binding.root.setOnClickListener {
                onItemClickListener?.invoke(position)
            }
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private var onItemClickListener : ((position: Int) -> Unit)? = null

    fun setOnItemClickListener(callBack: ((position: Int) -> Unit)){
        onItemClickListener = callBack
    }


    override fun getItemCount(): Int {
        return actionParams.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindData(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The row is inflated from the activity's context, and attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        val v =
            LayoutInflater.from(activity).inflate(R.layout.item_scene_device_attr, parent, false)
        return MyViewHolder(binding = ItemSceneDeviceAttrBinding.bind(v))
    }
}
