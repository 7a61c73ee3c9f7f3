package com.calverex.smart.outdoor.domain.api.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.outdoor.domain.api.bean.WeatherInfoBean

/**
 * desc: weather interface define
 */
interface IOutdoorBaseManagerUseCase {
    /**
     * get weather info
     */
    fun getWeather(
        codes: String,
        lat: String,
        lon: String,
        resultListener: Business.ResultListener<WeatherInfoBean>
    )
}
