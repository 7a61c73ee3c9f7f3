/*
 * Declares tab bar operations: styling with color strings, setting an item's text, icons and
 * badge, and toggling red dots by index. It can also show or hide the bar with an optional
 * animation flag, and every parameter is nullable.
 */
package com.zenlanex.smart.gzlminiapp.core.api.tabbar

/**
 * TabBar视图
 */

interface ITabSpec {


    fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?)
    fun setTabBarItemText(index: Int?, text: String?)
    fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?)
    fun setTabBarBadge(index: Int?, text: String?)
    fun hideTabBar(animation: Boolean?)
    fun hideTabBarRedDot(index: Int?)
    fun showTabBar(animation: Boolean?)
    fun showTabBarRedDot(index: Int?)

}
