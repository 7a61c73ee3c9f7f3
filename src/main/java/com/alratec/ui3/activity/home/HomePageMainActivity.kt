package com.alratec.ui3.activity.home

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.alratec.base.BaseActivity
import com.alratec.ui3.activity.scene.TySceneHistoryActivity
import com.alratec.ui3.fragment.HomeFragment
import com.alratec.ui3.fragment.MyFragment
import com.alratec.ui3.fragment.TyAutoSceneFragment
import com.alratec.ui3.fragment.TyManualSceneFragment
import com.alratec.ui3.viewmodel.TuyaLoginViewModel
import com.lenovo.octopus.R

/**
 * The main screen: its tab pages under a bottom tab bar — home, scenes (tap-to-run and
 * automations of the IoT platform home, switched at the top of the tab, with their run history)
 * and mine (account, homes, messages, settings, about us). A page is made
 * the first time its tab is chosen and is then shown and hidden.
 */
class HomePageMainActivity : BaseActivity() {

    private var current: Fragment? = null

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_home_page_main)
        findViewById<RadioGroup>(R.id.rg_main_tab).setOnCheckedChangeListener { _, id -> showTab(id) }
        findViewById<RadioGroup>(R.id.rg_scene_kind).setOnCheckedChangeListener { _, id -> showTab(id) }
        findViewById<View>(R.id.tv_scene_history).setOnClickListener { gotoActivity(TySceneHistoryActivity::class.java, null) }
        showTab(R.id.rb_tab_home)
        // The scene pages follow the platform's current home.
        TuyaLoginViewModel.familyViewModel.requestHomeData()
    }

    private fun showTab(id: Int) {
        val sceneKind = findViewById<RadioGroup>(R.id.rg_scene_kind)
        val pageId = if (id == R.id.rb_tab_scene) sceneKind.checkedRadioButtonId else id
        sceneKind.visibility = if (id == R.id.rb_tab_scene || id == R.id.rb_scene_manual || id == R.id.rb_scene_auto)
            View.VISIBLE else View.GONE
        val tag = "page$pageId"
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: when (pageId) {
            R.id.rb_scene_manual -> TyManualSceneFragment()
            R.id.rb_scene_auto -> TyAutoSceneFragment()
            R.id.rb_tab_mine -> MyFragment()
            else -> HomeFragment()
        }
        if (fragment === current) return
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fl_main_content, fragment, tag)
        transaction.commitNow()
        current = fragment
    }
}
