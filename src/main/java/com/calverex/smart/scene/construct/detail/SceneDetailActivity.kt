package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.construct.guide.ConstructActionFragment
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.scene.edit.plug.api.construct.DefaultPlugSceneConstructRouterService
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.model.PreCondition
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.uispecs.component.cell.CommonCell
import com.calverex.smart.uispecs.component.toolbar.CommonToolbar
import kotlinx.coroutines.launch

/**
 * A scene's page: its name, its conditions ("if"; a tap-to-run scene has none) and tasks ("then"),
 * its icon and colour, an automation's effective period and condition match; save, and delete
 * for a saved scene. Ends with RESULT_OK once the scene is saved or deleted.
 */
class SceneDetailActivity : AppCompatActivity() {
    private val viewModel: NormalSceneDetailViewModel by viewModels()
    private val router: DefaultPlugSceneConstructRouterService
        get() = MicroContext.findServiceByInterface(DefaultPlugSceneConstructRouterService::class.java.name)
    private val periodLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val period = result.data?.getStringExtra(EffectivePeriodActivity.EXTRA_PRE_CONDITION)
        if (result.resultCode == RESULT_OK && period != null) {
            SceneDraft.update { preConditions = JSON.parseArray(period, PreCondition::class.java) }
        }
    }

    private fun cell(id: Int, title: Int) = findViewById<CommonCell>(id).apply { setTitle(getString(title)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_detail_activity)
        val sceneId = intent.getStringExtra(EXTRA_SCENE_ID)
        findViewById<CommonToolbar>(R.id.toolbar)
            .setTitle(if (sceneId == null) R.string.scene_detail_title_new else R.string.scene_detail_title_edit)
            .addBackAction { finish() }
            .addRightTextAction(R.string.scene_save) { save() }
        val name = cell(R.id.cell_name, R.string.scene_detail_name)
        val match = cell(R.id.cell_match, R.string.scene_detail_match)
        val addCondition = cell(R.id.cell_add_condition, R.string.scene_detail_add_condition)
        val addAction = cell(R.id.cell_add_action, R.string.scene_detail_add_action)
        val iconStyle = cell(R.id.cell_icon_style, R.string.scene_icon_style)
        val period = cell(R.id.cell_effective_period, R.string.scene_effective_period)
        name.setOnClickListener { rename() }
        match.setOnClickListener {
            SceneDraft.update { matchType = if (matchType == ConditionMatch.MATCH_TYPE_AND.value) ConditionMatch.MATCH_TYPE_OR.value else ConditionMatch.MATCH_TYPE_AND.value }
        }
        addCondition.setOnClickListener {
            val items = viewModel._conditionItemList.value
            AlertDialog.Builder(this).setItems(items.map { getString(it.conditionName) }.toTypedArray()) { _, which ->
                SceneUtil.launchCreateCondition(items[which].type, this)
            }.show()
        }
        val actionTypes = findViewById<View>(R.id.fl_action_types)
        addAction.setOnClickListener {
            if (supportFragmentManager.findFragmentById(R.id.fl_action_types) == null) {
                supportFragmentManager.beginTransaction().add(R.id.fl_action_types, ConstructActionFragment()).commitNow()
            }
            actionTypes.isVisible = !actionTypes.isVisible
        }
        supportFragmentManager.setFragmentResultListener(ConstructActionFragment.REQUEST_KEY, this) { _, result ->
            actionTypes.isVisible = false
            addAction(result.getString(ConstructActionFragment.KEY_ACTION_TYPE))
        }
        iconStyle.setOnClickListener {
            val scene = viewModel._sceneDetail.value ?: return@setOnClickListener
            router.launchIconStyleActivity(this, IconStyleRouter(scene.displayColor, scene.coverIcon))
        }
        period.setOnClickListener {
            val preConditions = viewModel._effectScopeParams.value.scenePreConditions
            router.launchEffectivePeriodActivity(this, periodLauncher, EffectivePeriodRouter(preConditions?.let { JSON.toJSONString(it) }))
        }
        findViewById<View>(R.id.tv_delete).setOnClickListener { viewModel.deleteScene() }

        lifecycleScope.launchWhenStarted {
            viewModel._sceneDetail.collect { scene ->
                if (scene == null) return@collect
                val automation = !scene.conditions.isNullOrEmpty()
                fill(R.id.ll_conditions, if (automation) scene.conditions.map { it.exprDisplay } else listOf(getString(R.string.scene_condition_manual)))
                fill(R.id.ll_actions, scene.actions.orEmpty().map { it.entityName })
                listOf(match, addCondition, period).forEach { it.isVisible = automation }
                findViewById<View>(R.id.tv_delete).isVisible = scene.id != null
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel._extConditionParams.collect {
                name.setCaption(it.sceneName)
                match.setCaption(getString(if (it.conditionMatch == ConditionMatch.MATCH_TYPE_AND) R.string.scene_detail_match_all else R.string.scene_detail_match_any))
                iconStyle.setCaption(it.displayColor?.let { c -> "#$c" })
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel._effectScopeParams.collect {
                period.setCaption(EffectivePeriodActivity.describe(this@SceneDetailActivity, it.scenePreConditions?.firstOrNull()))
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel._deleteResult.collect { done(it.succeeded, R.string.scene_deleted) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel._saveResult.collect { done(it.succeeded, R.string.scene_saved) }
        }
        if (lastNonConfigurationInstance == null) viewModel.load(sceneId)
    }

    private fun fill(listId: Int, lines: List<String?>) {
        val list = findViewById<LinearLayout>(listId)
        list.removeAllViews()
        lines.forEach { line -> list.addView(CommonCell(this, null).apply { setTitle(line) }) }
    }

    private fun rename() {
        val input = EditText(this).apply { setText(viewModel._sceneDetail.value?.name) }
        AlertDialog.Builder(this).setTitle(R.string.scene_detail_name).setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> SceneDraft.update { name = input.text.toString().trim() } }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    /**
     * A task: switch one of the home's devices on or off, or run one of its other tap-to-run
     * scenes (each chosen from a list), or send a notice.
     */
    private fun addAction(type: String?) {
        if (type == ConstructActionFragment.ACTION_DEVICE) {
            val tasks = ConstructActionFragment.switchDevices().flatMap { device ->
                listOf(R.string.scene_action_device_on, R.string.scene_action_device_off).map { getString(it, device.name) to device }
            }
            AlertDialog.Builder(this).setItems(tasks.map { it.first }.toTypedArray()) { _, which ->
                SceneDraft.addAction(SceneAction(type, tasks[which].second.devId, tasks[which].second.iconUrl).apply { entityName = tasks[which].first })
            }.show()
            return
        }
        if (type == ConstructActionFragment.ACTION_PUSH) {
            SceneDraft.addAction(SceneAction(type, null, null).apply { entityName = getString(R.string.scene_action_push) })
            return
        }
        lifecycleScope.launch {
            val self = viewModel._sceneDetail.value?.id
            val scenes = SceneRepository().getSceneList(RelationUtil.getRelationId_2()).filter { it.conditions.isNullOrEmpty() && it.id != self }
            AlertDialog.Builder(this@SceneDetailActivity).setItems(scenes.map { it.name }.toTypedArray()) { _, which ->
                SceneDraft.addAction(SceneAction(type, scenes[which].id, scenes[which].coverIcon).apply {
                    entityName = getString(R.string.scene_action_run, scenes[which].name)
                })
            }.show()
        }
    }

    private fun save() {
        if (viewModel._sceneDetail.value?.actions.isNullOrEmpty()) {
            UIUtil.showToast(this, getString(R.string.scene_need_action))
            return
        }
        viewModel.save()
    }

    private fun done(succeeded: Boolean, text: Int) {
        UIUtil.showToast(this, getString(if (succeeded) text else R.string.scene_failed))
        if (succeeded) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) SceneDraft.scene.value = null
    }

    companion object {
        private const val EXTRA_SCENE_ID = "sceneId"

        /** Opens a scene's page, a new scene's when sceneId is null; a requestCode above 0 asks for its result. */
        fun launchSceneDetail(context: Context, sceneId: String?, source: String?, param: Bundle?, requestCode: Int,
                              bizType: String?, bizAction: String?) {
            val intent = Intent(context, SceneDetailActivity::class.java).putExtra(EXTRA_SCENE_ID, sceneId)
                .putExtra("source", source).putExtra("bizType", bizType).putExtra("bizAction", bizAction)
            param?.let { intent.putExtras(it) }
            when {
                context is Activity && requestCode > 0 -> context.startActivityForResult(intent, requestCode)
                context is Activity -> context.startActivity(intent)
                else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
