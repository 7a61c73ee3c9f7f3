/*
 * Requests a home's device list by id; replies arrive elsewhere, not returned.
 */
package com.calverex.smart.message.base.model.line

interface ILineDeviceListModel {
    fun getHomeDeviceListByIds(homeId: Long)
}
