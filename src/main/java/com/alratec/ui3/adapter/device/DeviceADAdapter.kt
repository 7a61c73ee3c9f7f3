/*
 * Shows advert entries from adInfos as RecyclerView rows, loading each entry's adi image through
 * Glide with a rounded transform. A tap on a row's delete area goes out through itemClickListener
 * with the row position. A tap anywhere else on the row is reported to Statistics and then opens
 * the advert.
 */
package com.alratec.ui3.adapter.device

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lenovo.octopus.databinding.ItemAdvertLayoutBinding
import com.lenovo.smartmusic.music.utils.glide.GlideRoundTransform
import com.alratec.communication.sdk3.response.OneDataInfo
import com.alratec.communication.utils.statistics.Statistics
import com.alratec.utils.AdvertUtils
import java.util.ArrayList

class DeviceADAdapter(val activity: Activity, val adInfos: ArrayList<OneDataInfo>) :
    RecyclerView.Adapter<DeviceADAdapter.DeviceADViewHolder>() {
    /**
     * Gets the position of the row whose delete area was tapped; while null, delete taps do
     * nothing, and removing the entry is left to this callback.
     */
    var itemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return adInfos.size
    }

    /**
     * 上报统计广告点击事件，打开广告
     */
    private fun reportAndOpenAd(info: OneDataInfo) {
        // The click event is recorded with the advert's adId before the advert is opened.
        Statistics.trackEvent(
            activity, "2_1_4_1",
            info.adId
        )
        AdvertUtils.openAdvert(info, activity, false)//跳转广告打开方式
    }

    override fun onBindViewHolder(holder: DeviceADViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceADViewHolder {

        val binding = ItemAdvertLayoutBinding.inflate(LayoutInflater.from(parent.context))

        return DeviceADViewHolder(binding)
    }

    fun setOnItemClickListener(callBack: ((Int) -> Unit)) {
        itemClickListener = callBack
    }

    inner class DeviceADViewHolder(val binding: ItemAdvertLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Both click handlers below capture this bind-time position and entry, so a tap
            // reports the row as it was when last bound.
            val info = adInfos[position]
            val icon = info.adi
            Glide.with(activity)
                .load(icon)
                .transform(
                    GlideRoundTransform(activity, 5)
                )
                .into(binding.rimagAdvice)
            binding.llDeleteParent.setOnClickListener {
                itemClickListener?.invoke(position)
            }
            binding.root.setOnClickListener {
                reportAndOpenAd(info)
            }
        }
    }
}
