/*
 * Shows a list of content pages in a pager that wraps its content and has a fixed height of 259dp.
 * Each bean gets its index before the adapter is attached. Page scroll and selection events go to
 * onPageScrolled and onPageSelected, which do nothing here. getData asks the manager stored in
 * managerHashMap under the current page index, so that entry must exist before it is called. A
 * separate single manager reference is kept through contentManagerInit and getManager.
 */
package com.calverex.smart.uispecs.component.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uispecs.component.dialog.bean.LightContentViewPagerBean
import com.calverex.smart.uispecs.component.lighting.R
import com.calverex.smart.uispecs.component.util.Utils
import com.calverex.smart.widget.pager.ScrollViewPager
import com.calverex.smart.widget.pager.ScrollWrapContentViewPager

open class LightSceneContentViewpagerManager(
    mContext: Context,
    var beans: List<LightContentViewPagerBean>,
    val listener: IDialogListener?
) : IContentManager(mContext, R.layout.light_scene_layout_dialog_content_viewpager, null) {

    private lateinit var scrollPager: ScrollWrapContentViewPager
    var adapter: LightContentViewPagerAdapter? = null
    private var manager: IContentManager? = null
    /**
     * Maps page index to that page's content manager and is read by getData.
     */
    var managerHashMap:HashMap<Int,IContentManager> = HashMap()

    init {
        // The adapter must exist before initView assigns it to the pager; reversing the order
        // would attach null.
        adapterInit()
        initView()
    }

    private fun adapterInit() {
        adapter = LightContentViewPagerAdapter(this, listener)
    }

    private fun initView() {

        // Indices are set before the adapter is attached, so pages can read their position when
        // they are built.
        for (index in beans.indices) {
            beans[index].contentTypeViewBean.setPosition(index)
        }

        scrollPager = mContentView!!.findViewById<View>(R.id.viewpager) as ScrollWrapContentViewPager
        // Keeps pages within four of the current one alive rather than destroying them.
        scrollPager.offscreenPageLimit = 4
        scrollPager.adapter = adapter
        // Replaces the pager's layout params with full width and a fixed height converted from dp
        // to pixels.
        scrollPager.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.convertDpToPixel(activityWeakReference!!.get(), 259f)
            )
        scrollPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                this@LightSceneContentViewpagerManager.onPageScrolled()
            }

            override fun onPageSelected(position: Int) {
                this@LightSceneContentViewpagerManager.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    fun onPageScrolled() {

    }

    fun onPageSelected(position: Int) {

    }

    fun contentManagerInit(manager: IContentManager?) {
        this.manager = manager
    }

    fun getViewpager(): ScrollViewPager? {
        return scrollPager
    }

    fun getManager():IContentManager?{
        return manager
    }

    override fun getData(): Any? {
        // Throws NullPointerException if no manager is registered for the current page.
        return managerHashMap[scrollPager.currentItem]!!.getData()
    }


}
