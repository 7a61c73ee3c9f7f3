/*
 * Contract for loading the home list and saving chosen push device ids.
 */
package com.calverex.smart.message.base.model.line

interface ILineFamilyDeviceModel {
    fun getFamilyList()
    fun savePushDeviceList(devIds: List<String>)
}
