package com.alratec.ui3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alratec.activity.AboutUsActivity
import com.alratec.activity.AccountRelateActivity
import com.alratec.activity.CommonUserAgreementActivity
import com.alratec.activity.MessageSettingsActivity
import com.alratec.activity.PlayChannelActivity
import com.alratec.activity.ThreePartyAccountSettingActivity
import com.alratec.utils.UIUtility
import com.lenovo.octopus.R

/**
 * The settings panel of the mine tab on tablets: the rows of the settings screen, each opening
 * the screen that SettingActivity opens for it.
 */
class SettingPageFragment : BaseFragmentNew() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_setting, container, false)
        root.findViewById<View>(R.id.ib_back).visibility = View.GONE
        root.findViewById<View>(R.id.rl_lenovo_id).setOnClickListener { UIUtility.lenovoLogin(baseActivity) }
        root.findViewById<View>(R.id.rl_notification_setting).setOnClickListener { openActivity(MessageSettingsActivity::class.java, null) }
        root.findViewById<View>(R.id.rl_account_relate).setOnClickListener { openActivity(AccountRelateActivity::class.java, null) }
        root.findViewById<View>(R.id.rl_account).setOnClickListener { openActivity(ThreePartyAccountSettingActivity::class.java, null) }
        root.findViewById<View>(R.id.rl_device_choose).setOnClickListener { openActivity(PlayChannelActivity::class.java, null) }
        root.findViewById<View>(R.id.rl_about_us).setOnClickListener { openActivity(AboutUsActivity::class.java, null) }
        root.findViewById<View>(R.id.rl_user_privacy_agreement).setOnClickListener {
            openAgreement(R.string.user_privacy_agreement, "privacy_declare")
        }
        root.findViewById<View>(R.id.rl_product_repair_agreement).setOnClickListener {
            openAgreement(R.string.product_repair_agreement, "product_spec")
        }
        return root
    }

    private fun openAgreement(title: Int, document: String) {
        val bundle = Bundle()
        bundle.putString("common_title", getString(title))
        bundle.putString("common_url", document)
        openActivity(CommonUserAgreementActivity::class.java, bundle)
    }
}
