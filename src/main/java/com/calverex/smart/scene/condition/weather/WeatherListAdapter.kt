/*
 * Binds WeatherListData rows through WeatherListViewHolder. When a new list is submitted,
 * WeatherListDiff decides which rows changed and need rebinding.
 */
package com.calverex.smart.scene.condition.weather

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.WeatherListItemBinding

class WeatherListAdapter(private val onWeatherListener: (String, Boolean) -> Unit): ListAdapter<WeatherListData, RecyclerView.ViewHolder>(
    WeatherListDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val weatherListData = getItem(position)
        (holder as WeatherListViewHolder).binding(weatherListData,itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WeatherListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder shares the one callback, which receives the row's sub id and conflict flag.
        return WeatherListViewHolder(binding,onWeatherListener)
    }
}
