package com.calverex.smart.scene.model.constant

/**
 * The weather a condition can watch, by the sub id the platform knows it under. Sunrise and
 * sunset are moments; SUN_TIMER is one of them shifted by some minutes.
 */
enum class WeatherType(val type: String) {
    WEATHER_TYPE_HUMIDITY("humidity"),
    WEATHER_TYPE_CONDITION("condition"),
    WEATHER_TYPE_SUN("sunsetrise"),
    WEATHER_TYPE_SUN_TIMER("sunsetrise_timer");

    companion object {
        fun getByType(type: String?): WeatherType? = values().firstOrNull { it.type == type }
    }
}
