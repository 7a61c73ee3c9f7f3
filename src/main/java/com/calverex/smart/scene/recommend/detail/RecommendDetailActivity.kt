package com.calverex.smart.scene.recommend.detail

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.uispecs.component.cell.CommonCell
import com.calverex.smart.uispecs.component.toolbar.CommonToolbar
import kotlinx.coroutines.launch

/** A recommended scene and its task; adding saves it as a tap-to-run scene of the home and ends with RESULT_OK. */
class RecommendDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scene = intent.getSerializableExtra(EXTRA_SCENE) as RecommendScene
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(CommonToolbar(this, null).setTitle(scene.name).addBackAction { finish() }.also {
            it.addRightTextAction(R.string.scene_recommend_add) { add(scene) }
        })
        page.addView(CommonCell(this, null).apply {
            setTitle(getString(R.string.scene_detail_then))
            setCaption(scene.name)
        })
        setContentView(page)
    }

    private fun add(recommend: RecommendScene) {
        val action = SceneAction("dpIssue", recommend.devId, null).apply { entityName = recommend.name }
        lifecycleScope.launch {
            val saved = SceneRepository().saveScene(RelationUtil.getRelationId_2(), NormalScene(null, recommend.name, listOf(), listOf(action)))
            UIUtil.showToast(this@RecommendDetailActivity, getString(if (saved.succeeded) R.string.scene_saved else R.string.scene_failed))
            if (saved.succeeded) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_SCENE = "recommend_scene"
    }
}
