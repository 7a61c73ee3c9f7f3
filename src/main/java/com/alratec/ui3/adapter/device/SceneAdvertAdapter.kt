/*
 * Shows a list of advert entries as rows, each with a remote image and a divider line, and lets
 * the caller react to a delete tap. Binding loads the image from the entry's adi value through
 * Glide and hides the divider on the last row. A tap anywhere on the row opens the advert through
 * AdvertUtils. A tap on the delete area only reports the row's position to the registered
 * callback.
 */
package com.alratec.ui3.adapter.device

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lenovo.octopus.databinding.ItemAdvertSceneLayoutBinding
import com.alratec.communication.sdk3.response.OneDataInfo
import com.alratec.utils.AdvertUtils
import com.alratec.utils.UIUtils

class SceneAdvertAdapter(var context: Activity, var list: ArrayList<OneDataInfo>) :
    RecyclerView.Adapter<SceneAdvertAdapter.MySceneAdvertHolder>() {
    /**
     * Stays null until setItemClickCallback is called. Only the delete area uses it, and a tap
     * there does nothing while it is null.
     */
    var onItemClick: ((Int) -> Unit)? = null

    fun setItemClickCallback(callBack: (Int) -> Unit) {
        onItemClick = callBack
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MySceneAdvertHolder, position: Int) {
        holder.apply {
            bindIcon(position)
            bindClickListeners(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySceneAdvertHolder {
        val binding =
            ItemAdvertSceneLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return MySceneAdvertHolder(binding)
    }

    inner class MySceneAdvertHolder(var bind: ItemAdvertSceneLayoutBinding) :
        RecyclerView.ViewHolder(bind.root) {

        /**
         * The transform crops to fill the view first and then rounds the corners, so the corners
         * are cut from the cropped image. The radius is whatever UIUtils.dpToPx(12) returns.
         */
        fun bindIcon(position: Int) {
            val advertInfo = list[position]
            val requestOption = RequestOptions().transform(
                CenterCrop(), RoundedCorners(
                    UIUtils.dpToPx(
                        12
                    )
                )
            )
            Glide.with(context).load(advertInfo.adi).apply(requestOption).into(bind.ivIcon)
            // Only the last row hides its divider, so a list of 3 hides it at position 2.
            bind.ivDivide.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
        }

        fun bindClickListeners(position: Int) {
            // Item click
            val advertInfo = list[position]
            bind.root.setOnClickListener { AdvertUtils.openAdvert(advertInfo, context, false) }

            // Only reports the position bound to this row; the adapter itself removes nothing from
            // list.
            bind.llDeleteParent.setOnClickListener { onItemClick?.invoke(position) }
        }
    }
}
