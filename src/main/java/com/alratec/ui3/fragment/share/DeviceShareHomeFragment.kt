/*
 * Hosts a share list and a received list as child fragments in one container and swaps between
 * them when either tab bar is tapped. createContentView inflates the binding, then initFragments
 * stores the child fragment manager and opens the share tab, so fragmentManager must be set before
 * switchTab runs. switchTab creates each child only the first time its tab is chosen; after that
 * it only hides and shows them, so both children keep their state while this fragment lives.
 * currentTab records the shown tab so that tapping the current tab again does nothing.
 */
package com.alratec.ui3.fragment.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.FragmentDeviceShareHomeBinding
import com.alratec.communication.sdk.Commander
import com.alratec.communication.utils.Logger
import com.alratec.ui3.fragment.BaseFragmentNew
import com.alratec.ui3.scan.DefinedActivity
import com.alratec.utils.UIUtils

class DeviceShareHomeFragment : BaseFragmentNew() {
    /**
     * Starts at -1, which matches no tab, so the first switchTab(TAB_SHARE) from initFragments is
     * not skipped by the same-tab check.
     */
    private var currentTab: Int = -1
    lateinit var bind: FragmentDeviceShareHomeBinding
    var receiveFragment: MyReceiveFragment? = null
    var shareFragment: MyShareFragment? = null
    @JvmField var fragmentManager: FragmentManager? = null
    var fragmentTransaction: FragmentTransaction? = null


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentDeviceShareHomeBinding.inflate(layoutInflater)
        // Runs only after bind is assigned, because switchTab writes the tab text views through
        // bind.
        initFragments()
        initListener()
        Commander.updateStatisticsInfo("PE","9","PE","PE",null)
        return bind.root
    }

    private fun initListener() {
        bind.deviceShareBar.setThrottledClickListener(clickListener)
        bind.deviceReceivedBar.setThrottledClickListener(clickListener)
    }

    /**
     * Property initializers run when the fragment is constructed, so this listener already exists
     * when createContentView calls initListener.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.device_share_bar -> {
                switchTab(TAB_SHARE)
            }
            R.id.device_received_bar -> {
                switchTab(TAB_RECEIVED)
            }
            // Opens DefinedActivity with a title, an info text and a from_page marker naming this
            // page.
            R.id.img_add -> {
                val bundle = Bundle().apply {
                    putString("title", "添加新成员")
                    putString("info", "扫描新成员的二维码\n添加成员后进行设备的分享")
                    putString("from_page", "deviceShareHomePage")
                }
                UIUtils.startActivityWithTransition(baseActivity, bundle,
                    DefinedActivity::class.java, false, false)

            }
            else -> {}
        }
    }

    private fun switchTab(index: Int) {
        // Choosing the tab already shown returns early, so no transaction is started.
        if (index == currentTab) return
        currentTab = index
       resetTabViews()
        fragmentTransaction = fragmentManager!!.beginTransaction()
        // Every existing child is hidden in the same transaction that then shows or adds the
        // chosen one, so only one child is visible once it commits.
        hideFragments(fragmentTransaction!!)

        Logger.e("mCurrentSelection --------:" + currentTab)
        val bundle = Bundle()
        when (index) {
            TAB_SHARE -> {
                trackEvent("6_1_4_2","")
                updateTabSelection(true)
                // The share child is created and added on its first selection only; later
                // selections just show the instance already held.
                if (shareFragment == null) {
                    shareFragment = MyShareFragment()
                    fragmentTransaction!!.add(R.id.device_share_fl, shareFragment!!)
                } else {
                    fragmentTransaction!!.show(shareFragment!!)
                }
            }
            TAB_RECEIVED -> {
                trackEvent("6_1_4_3","")
                updateTabSelection(false)
                // fromPageFlag = 1 is set only at creation, because arguments are attached just
                // once, before the fragment is added.
                if (receiveFragment == null) {
                    bundle.putInt("fromPageFlag", 1)
                    receiveFragment = MyReceiveFragment()
                    receiveFragment!!.arguments = bundle
                    fragmentTransaction!!.add(R.id.device_share_fl, receiveFragment!!)
                } else {
                    fragmentTransaction!!.show(receiveFragment!!)
                }
            }
            else -> {}
        }
        // commitAllowingStateLoss does not throw if the host state was already saved;
        // executePendingTransactions then applies the change at once, so the child is attached
        // before switchTab returns.
        fragmentTransaction!!.commitAllowingStateLoss()
        fragmentManager!!.executePendingTransactions()
    }

    private fun updateTabSelection(isShareTab: Boolean) {
        bind.deviceShareText.isSelected = isShareTab
        bind.deviceReceivedText.isSelected = !isShareTab
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        if (shareFragment != null) transaction.hide(shareFragment!!)
        if (receiveFragment != null) transaction.hide(receiveFragment!!)
    }

    private fun initFragments() {
        fragmentManager = childFragmentManager

        switchTab(TAB_SHARE)
    }

    private fun resetTabViews() {
        bind.deviceShareLine.visibility = View.GONE
        bind.deviceReceivedLine.visibility = View.GONE
        bind.deviceShareText.isSelected = false
        bind.deviceReceivedText.isSelected = false
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Tab indexes compared against currentTab in switchTab.
     */
    companion object {
        const val TAB_SHARE = 0
        const val TAB_RECEIVED = 1
    }
}
