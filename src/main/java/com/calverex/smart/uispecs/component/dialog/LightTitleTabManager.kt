/*
 * Builds a dialog title area whose tab strip is bound to the given ViewPager. The tabs therefore
 * follow page changes and switch pages when tapped. The strip's indicator is set up immediately
 * after binding.
 */
package com.calverex.smart.uispecs.component.dialog

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uispecs.component.lighting.R
import com.calverex.smart.widget.ThingTabs

class LightTitleTabManager(mContext: Context?, private val mViewPager: ViewPager) :
    ITitleManager(mContext, R.layout.light_layout_dialog_title_pagertab_colorful) {
    private lateinit var mPagerTab: ThingTabs

    init {
        initView()
    }

    private fun initView() {
        mPagerTab = mContentView.findViewById(R.id.pagertab)
        mPagerTab.setViewPager(mViewPager)
        mPagerTab.setIndicatorMode(2)
        mPagerTab.setIndicatorLineWidth(0)
    }
}
