/*
 * One weather row: its sub id, display name and conflict flag.
 */
package com.calverex.smart.scene.condition.weather

data class WeatherListData(val entitySubId: String, val weatherTypeName:String, val isConflict:Boolean = false)
