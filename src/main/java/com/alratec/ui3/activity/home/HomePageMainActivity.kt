package com.alratec.ui3.activity.home

import android.os.Bundle
import com.alratec.base.BaseActivity
import com.lenovo.octopus.R

/**
 * The main screen: its tab pages under a bottom tab bar.
 */
class HomePageMainActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_home_page_main)
    }
}
