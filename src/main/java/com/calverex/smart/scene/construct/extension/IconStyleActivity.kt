package com.calverex.smart.scene.construct.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.core.domain.edit.SceneDraft
import com.calverex.smart.uispecs.component.toolbar.CommonToolbar

/**
 * A scene's colour and icon, each chosen from a row; the chosen one is framed. Saving puts them on
 * the scene in the making (there is no React Native panel here to hand them to).
 */
class IconStyleActivity : AppCompatActivity() {
    private lateinit var color: String
    private var icon: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        color = intent.getStringExtra(EXTRA_COLOR) ?: COLORS[0]
        icon = intent.getStringExtra(EXTRA_ICON)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(CommonToolbar(this, null).setTitle(R.string.scene_icon_style).addBackAction { finish() }.also {
            it.addRightTextAction(R.string.scene_save) { save() }
        })
        val colors = LinearLayout(this)
        val icons = LinearLayout(this)
        val size = (48 * resources.displayMetrics.density).toInt()
        COLORS.forEach { c ->
            colors.addView(ImageView(this).apply {
                tag = c
                setBackgroundColor(Color.parseColor("#$c"))
                setOnClickListener { color = c; frame(colors, c); frame(icons, icon) }
            }, LinearLayout.LayoutParams(size, size))
        }
        ICONS.map { "android.resource://$packageName/drawable/$it" }.forEach { uri ->
            icons.addView(ImageView(this).apply {
                tag = uri
                setImageURI(android.net.Uri.parse(uri))
                setOnClickListener { icon = uri; frame(icons, uri) }
            }, LinearLayout.LayoutParams(size, size))
        }
        page.addView(colors)
        page.addView(icons)
        setContentView(page)
        frame(colors, color)
        frame(icons, icon)
    }

    private fun frame(row: LinearLayout, chosen: String?) {
        for (i in 0 until row.childCount) {
            val view = row.getChildAt(i)
            val pad = if (view.tag == chosen) 8 else 0
            view.setPadding(pad, pad, pad, pad)
            view.isSelected = view.tag == chosen
        }
    }

    private fun save() {
        SceneDraft.update { displayColor = color; coverIcon = icon }
        finish()
    }

    companion object {
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_ICON = "icon"
        private val COLORS = listOf("FF8A65", "FFB74D", "81C784", "4FC3F7", "9575CD", "F06292")
        private val ICONS = listOf("smart_all_scene_icon_get_home", "smart_all_scene_icon_get_leave",
            "smart_all_scene_icon_get_up", "smart_all_scene_icon_sleep", "smart_all_scene_icon_love", "smart_all_scene_icon_custom")

        fun launchIconStyleActivity(context: Context, color: String?, icon: String?, isFromRn: Boolean) {
            val intent = Intent(context, IconStyleActivity::class.java)
                .putExtra(EXTRA_COLOR, color).putExtra(EXTRA_ICON, icon)
            context.startActivity(if (context is Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
