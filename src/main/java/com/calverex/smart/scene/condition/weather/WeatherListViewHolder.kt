/*
 * Renders one weather row, styling it by conflict state, and routes its clicks to the callback
 * shared by all rows.
 */
package com.calverex.smart.scene.condition.weather

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherListItemBinding

class WeatherListViewHolder(private val binding: WeatherListItemBinding, private val onWeatherListener: (String, Boolean) -> Unit): RecyclerView.ViewHolder(binding.root) {
    fun binding(weatherListData: WeatherListData, itemCount: Int) {
        // The listener is replaced on each bind, so a recycled view reports the row it currently
        // shows.
        binding.root.setOnClickListener {
            onWeatherListener(weatherListData.entitySubId, weatherListData.isConflict)
        }
        val cellWeatherList = binding.cellWeatherList
        cellWeatherList.setTitle(weatherListData.weatherTypeName)
        // Conflicting rows get a dimmed title and an attention icon. Both branches set alpha and
        // the arrow, so a recycled view never keeps the previous row's look.
        if (weatherListData.isConflict){
            cellWeatherList.titleView?.alpha = 0.4F
            cellWeatherList.setArrowImage(R.drawable.scene_ic_attention)
        }else {
            cellWeatherList.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp, ContextCompat.getColor(cellWeatherList.context, R.color.thing_theme_color_b6_n6))
            cellWeatherList.titleView?.alpha = 1.0F
        }
    }
}
