package com.alratec.ui3.activity.wxpushmsg

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alratec.base.BaseActivity
import com.lenovo.octopus.R

/**
 * Shown when message push is authorized but the user does not follow the service account yet:
 * tells the user to follow it in the messaging app, where the following happens.
 */
class FollowWxOfficialAccountActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_follow_wx_official_account)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.bind_wx_push)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
    }
}
