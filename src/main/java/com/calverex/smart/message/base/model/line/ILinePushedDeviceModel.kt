/*
 * Contract for loading the checked push device list and saving the final selection.
 */
package com.calverex.smart.message.base.model.line

interface ILinePushedDeviceModel {
    fun getPushedDeviceList()
    fun saveFinalPushDeviceList(devIds: List<String>)
}
