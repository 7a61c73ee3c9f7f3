package com.alratec.ui3.activity.wholeHouse

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.ui3.adapter.wholeHouse.IntelligentCameraAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.lenovo.octopus.R

/**
 * The whole-house security screen: the home's cameras in the order the security settings keep;
 * the title bar's button opens those settings.
 */
class WholeHouseCameraActivity : BaseActivity() {

    private val cameras = ArrayList<String>()
    private lateinit var adapter: IntelligentCameraAdapter

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_whole_house_list)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.intelligent_security_setting)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvEnable).apply {
            visibility = View.VISIBLE
            text = getString(R.string.intelligent_camera_setting)
            setOnClickListener { gotoActivity(WholeHouseCameraSettingActivity::class.java, null) }
        }
        adapter = IntelligentCameraAdapter(this, cameras)
        findViewById<RecyclerView>(R.id.rcv).apply {
            layoutManager = MyLinearLayoutManager(this@WholeHouseCameraActivity)
            adapter = this@WholeHouseCameraActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        cameras.clear()
        cameras.addAll(WholeHouseCameraSettingActivity.cameraIds())
        adapter.notifyDataSetChanged()
    }
}
