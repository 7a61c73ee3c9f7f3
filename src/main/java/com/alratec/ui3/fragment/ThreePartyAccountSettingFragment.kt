package com.alratec.ui3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alratec.activity.HimalayaAccountSettingActivity
import com.alratec.communication.sdk.Commander
import com.lenovo.octopus.R

/**
 * The third-party accounts panel of the mine tab on tablets, as ThreePartyAccountSettingActivity
 * shows it on phones: the content service's account bound now; the row opens its screen.
 */
class ThreePartyAccountSettingFragment : BaseFragmentNew() {

    private lateinit var himalayaState: TextView

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_three_party_account_setting, container, false)
        himalayaState = root.findViewById(R.id.tv_himalaya_state)
        root.findViewById<View>(R.id.ib_back).visibility = View.GONE
        root.findViewById<View>(R.id.rl_himalaya).setOnClickListener {
            openActivity(HimalayaAccountSettingActivity::class.java, null)
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        Commander.getBindingAccountList { info, code ->
            if (!isActivityAlive || code != 0 || info?.bindedThirdPartyUserInfoList == null) return@getBindingAccountList
            var name = getString(R.string.msgset_not_bound)
            for (user in info.bindedThirdPartyUserInfoList) {
                if ("himalayan" == user.vendor && user.ximalayaAccountInfo != null) {
                    name = user.ximalayaAccountInfo.nickName
                }
            }
            himalayaState.text = name
        }
    }
}
