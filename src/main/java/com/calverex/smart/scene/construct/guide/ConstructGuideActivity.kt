package com.calverex.smart.scene.construct.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.uispecs.component.toolbar.CommonToolbar
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The scene builder's first page: the kinds of condition a new scene can start from. Once a
 * condition page (or tap-to-run) starts a scene, the scene's page opens and this one closes.
 */
class ConstructGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.construct_guide_activity)
        findViewById<CommonToolbar>(R.id.toolbar).setTitle(R.string.scene_construct_title).addBackAction { finish() }
        findViewById<ViewPager2>(R.id.vp_construct).adapter = ConstructPagerAdapter(this)
        lifecycleScope.launch {
            SceneDraft.scene.drop(1).filterNotNull().first()
            SceneDetailActivity.launchSceneDetail(this@ConstructGuideActivity, null, "construct", null, 0, null, null)
            finish()
        }
    }

    companion object {
        fun launchConstructGuide(context: Context, bundle: Bundle?) {
            val intent = Intent(context, ConstructGuideActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
