/*
 * Binds one weather option into a list row. The row's title is the option name, and its custom
 * info view shows a checkbox icon for the checked state. A timer message appears only when the
 * option is checked. Tapping the row passes the option's `weatherSubType` to the `checkType`
 * callback.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherCustomViewLayoutBinding
import com.calverex.smart.scene.condition.databinding.WeatherEnumItemBinding
import com.calverex.smart.scene.model.condition.WeatherEnumData

class WeatherEnumViewHolder (private val binding: WeatherEnumItemBinding, private val checkType:(String) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun binding(weatherData: WeatherEnumData, itemCount: Int) {
        binding.cellWeatherEnum.apply {
            setTitle(weatherData.weatherName)
            // 自定义信息视图类型
            setInfoType(4)
            // A fresh custom view is inflated on every bind and set on the cell, so a recycled row
            // never keeps the previous item's icon or text.
            val customViewLayoutBinding = WeatherCustomViewLayoutBinding.inflate(LayoutInflater.from(context), null, false)
            setInfoCustomView(customViewLayoutBinding.root)
            customViewLayoutBinding.ivCheckStatus.setImageResource(if (weatherData.checked) R.drawable.scene_ic_checkbox_checked else R.drawable.scene_ic_checkbox_uncheck)
            // Unchecked rows get an empty message; checked rows format `sunTimer` together with
            // the subtype through `timerFormat`.
            customViewLayoutBinding.tvMessage.text = if (weatherData.checked) timerFormat(context, weatherData.sunTimer, weatherData.weatherSubType) else ""

            // The listener is replaced on every bind, so a tap reports the subtype of the item
            // currently bound to this holder.
            setOnClickListener {
                checkType(weatherData.weatherSubType)
            }
        }
    }
}
