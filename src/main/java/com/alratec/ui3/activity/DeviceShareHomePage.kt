/*
 * Shows two tabs, shared devices and received devices, inside one fragment container. Each
 * fragment is created on the first visit to its tab and afterwards only hidden or shown, so a
 * hidden tab keeps its state. selectTab ties it together: it greys both titles, hides both
 * fragments, then highlights and adds or shows the chosen one in a single transaction. The add
 * button opens the scan screen with text about adding a new member. Opening the screen sends one
 * statistics record.
 */
package com.alratec.ui3.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lenovo.octopus.databinding.ActivityDeviceShareHomePageBinding
import com.alratec.base.BaseActivity
import com.alratec.communication.sdk.Commander
import com.alratec.communication.utils.Logger
import com.alratec.ui3.fragment.share.MyReceiveFragment
import com.alratec.ui3.fragment.share.MyShareFragment
import com.alratec.ui3.scan.DefinedActivity
import com.alratec.utils.UIUtils
import org.opencv.R

class DeviceShareHomePage : BaseActivity() {

    companion object {
        const val TAB_SHARE: Int = 0
        const val TAB_RECEIVED: Int = 1
    }

    lateinit var bind: ActivityDeviceShareHomePageBinding
    private var mFragmentManager: FragmentManager? = null
    private var mTransaction: FragmentTransaction? = null

    private var mReceiveFragment: MyReceiveFragment? = null
    private var mShareFragment: MyShareFragment? = null

    //当前选中的列表，-1 表示尚未选中
    private var mCurrentSelection = -1
    /**
     * One listener is shared by the four views wired in initListener, and the view id decides the
     * action.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.back -> {
                finish()
            }

            com.lenovo.octopus.R.id.device_share_bar -> {
                selectTab(TAB_SHARE)
            }

            com.lenovo.octopus.R.id.device_received_bar -> {
                selectTab(TAB_RECEIVED)
            }

            // The bundle's title, info and from_page strings tell DefinedActivity which text to
            // show and which page opened it.
            com.lenovo.octopus.R.id.img_add -> {
                //跳转添加新成员页面
                val bundle = Bundle()
                bundle.putString("title", "添加新成员")
                bundle.putString(
                    "info",
                    "扫描新成员的二维码\n添加成员后进行设备的分享"
                )
                bundle.putString("from_page", "deviceShareHomePage")
                UIUtils.startActivityWithTransition(
                    this, bundle, DefinedActivity::class.java, false, false
                )
            }

            else -> {}
        }
    }

    /*
  *   初始化数据
  * */
    override fun initView(savedInstanceState: Bundle?) {
        bind = ActivityDeviceShareHomePageBinding.inflate(
            layoutInflater
        )
        setContentView(bind.root)
        // This must follow setContentView, since selectTab reads views from bind.
        findView()
        initListener()
        //点击分享页面埋点
        Commander.updateStatisticsInfo(
            "PE",
            "9",
            "PE",
            "PE",
            null
        )
    }

    /**
     * 获取 FragmentManager 并默认选中共享列表
     */
    private fun findView() {
        mFragmentManager = supportFragmentManager
        // mCurrentSelection starts at -1, so this first call is never skipped by the same-tab
        // check.
        selectTab(TAB_SHARE)
    }


    /**
     * 初始化监听器
     */
    private fun initListener() {
        preventRepeateClick(bind.back, clickListener)
        preventRepeateClick(bind.deviceShareBar, clickListener)
        preventRepeateClick(bind.deviceReceivedBar, clickListener)
        preventRepeateClick(bind.imgAdd, clickListener)
    }


    /**
     * 选择某个列表
     */
    private fun selectTab(selection: Int) {
        // Reselecting the current tab is ignored, which avoids logging the tab event again and
        // running a useless transaction.
        if (selection == mCurrentSelection) {
            return
        }
        mCurrentSelection = selection
        //先把所有的控件设置为未选中状态
        resetTabColors()

        // A new transaction is started each time, because a committed FragmentTransaction cannot
        // be reused.
        mTransaction = mFragmentManager!!.beginTransaction()
        //隐藏所有的Fragment，防止重叠
        hideFragments(mTransaction!!)

        Logger.e("mCurrentSelection --------:$mCurrentSelection")
        // The bundle is only used when the received fragment is first created; otherwise it is
        // discarded.
        val bundle = Bundle()
        when (selection) {
            //第一个条目
            TAB_SHARE -> {
                //点击共享设备tab
                eventAnalysisParameter("6_1_4_2", "")
                // This call only highlights the chosen tab, which is why resetTabColors must run
                // first to grey the other one.
                setTabTextHighlight(true)
                //如果之前没有创建过此Fragment则创建
                if (mShareFragment == null) {
                    mShareFragment = MyShareFragment()
                    // Adding in the same transaction that hid the other fragment keeps both in the
                    // container without showing them on top of each other.
                    mTransaction!!.add(com.lenovo.octopus.R.id.device_share_fl, mShareFragment!!)
                } else {
                    //创建过则显示
                    mTransaction!!.show(mShareFragment!!)
                }
            }

            //第二个条目
            TAB_RECEIVED -> {
                //点击收到设备tab
                eventAnalysisParameter("6_1_4_3", "")
                setTabTextHighlight(false)
                if (mReceiveFragment == null) {
                    // fromPageFlag 1 is set only once, as the received fragment's arguments at
                    // creation.
                    bundle.putInt("fromPageFlag", 1)
                    mReceiveFragment = MyReceiveFragment()
                    mReceiveFragment!!.arguments = bundle
                    mTransaction!!.add(com.lenovo.octopus.R.id.device_share_fl, mReceiveFragment!!)
                } else {
                    mTransaction!!.show(mReceiveFragment!!)
                }
            }
        }
        // commitAllowingStateLoss does not throw if the activity's state was already saved.
        mTransaction!!.commitAllowingStateLoss()
        // This applies the transaction right away, so the fragment is added or shown before
        // selectTab returns.
        mFragmentManager!!.executePendingTransactions()
    }

    /**
     * 设置列表标题文字的高亮
     */
    private fun setTabTextHighlight(isShare: Boolean) {
        // Only the chosen tab is coloured and underlined here. The other stays as resetTabColors
        // left it: grey with its line invisible.
        if (isShare) {
            bind.deviceShareText.setTextColor(resources.getColor(com.lenovo.octopus.R.color.color_333333))
            bind.deviceShareLine.visibility = View.VISIBLE
        } else {
            bind.deviceReceivedText.setTextColor(resources.getColor(com.lenovo.octopus.R.color.color_333333))
            bind.deviceReceivedLine.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (mShareFragment != null) {
            transaction.hide(mShareFragment!!)
        }
        if (mReceiveFragment != null) {
            transaction.hide(mReceiveFragment!!)
        }
    }

    /**
     * 恢复列表标题文字的默认色值
     */
    private fun resetTabColors() {
        // The lines are made INVISIBLE rather than GONE, so the tab layout keeps its size when the
        // highlight moves.
        bind.deviceShareLine.visibility = View.INVISIBLE
        bind.deviceReceivedLine.visibility = View.INVISIBLE
        bind.deviceShareText.setTextColor(resources.getColor(com.horcrux.svg.R.color.color_999999))
        bind.deviceReceivedText.setTextColor(resources.getColor(com.horcrux.svg.R.color.color_999999))
    }

    /*
      不调用父类实现，不保存任何状态
    * */
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
