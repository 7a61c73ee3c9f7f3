package com.calverex.smart.scene.condition.weather.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.databinding.WeatherEnumItemBinding
import com.calverex.smart.scene.model.condition.WeatherEnumData

/** The values of a weather kind; a tap hands on the value's sub type. */
class WeatherEnumAdapter(private val checkType: (String) -> Unit) : ListAdapter<WeatherEnumData, RecyclerView.ViewHolder>(WeatherEnumDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        WeatherEnumViewHolder(WeatherEnumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), checkType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as WeatherEnumViewHolder).binding(getItem(position), itemCount)
}

object WeatherEnumDiff : DiffUtil.ItemCallback<WeatherEnumData>() {
    override fun areItemsTheSame(oldItem: WeatherEnumData, newItem: WeatherEnumData) = oldItem.weatherSubType == newItem.weatherSubType

    override fun areContentsTheSame(oldItem: WeatherEnumData, newItem: WeatherEnumData) = oldItem == newItem
}
