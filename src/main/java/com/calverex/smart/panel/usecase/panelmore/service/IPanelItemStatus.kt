/*
 * Lets a status service read the current UI item list and push a replacement list.
 */
package com.calverex.smart.panel.usecase.panelmore.service

import com.calverex.smart.uispec.list.bean.IUIItemBean

interface IPanelItemStatus {
    fun getItemList(): List<IUIItemBean>?
    fun reloadList(list: List<IUIItemBean>?)
}
