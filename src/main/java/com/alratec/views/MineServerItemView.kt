/*
 * Inflates a row layout into this ConstraintLayout and reads a title, content, icon and two flags
 * from the ServerItemViewStyle XML attributes. It fills the bound views once while the view is
 * constructed. Afterwards, updateContent and updateTitle store a new value in their field and
 * write it straight to the view.
 */
package com.alratec.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ViewItemMineServerBinding

class MineServerItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    var title: String? = null
    var content: String? = null
    lateinit var bind: ViewItemMineServerBinding
    var icon: Int = -1
    var arrowShowContent = false
    var arrowShowInto = true


    init {
        // Because this is passed as root, the layout is attached to this view. The binding must be
        // assigned before initView reads it.
        bind = ViewItemMineServerBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_item_mine_server, this))
        val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ServerItemViewStyle)
        icon = typedArray.getResourceId(3, -1)
        content = typedArray.getString(2)
        title = typedArray.getString(4)
        arrowShowContent = typedArray.getBoolean(0, false)
        arrowShowInto = typedArray.getBoolean(1, true)
        typedArray.recycle()
        initView()
    }

    fun initView() {
        with(bind) {
            mTvTitle.text = title
            // The content line shows only when the flag is true and the content is non-empty.
            // Empty or null content always hides it, while non-empty content keeps the visibility
            // the flag set.
            mTvContent.isVisible = arrowShowContent
            if (content.isNullOrEmpty()) {
                mTvContent.isVisible = false
            } else {
                mTvContent.text = content
            }
            mIvIcon.setImageResource(icon)


        }
    }

    fun updateContent(text: String) {
        this.content = text;
        // Unlike initView, non-empty text here makes the content visible even when
        // arrowShowContent is false.
        if (text.isNullOrEmpty()) {
            bind.mTvContent.isVisible = false
        } else {
            bind.mTvContent.isVisible = true
            bind.mTvContent.text = content
        }

    }

    fun updateTitle(text: String) {
        title = text
        bind.mTvTitle.text = title
    }


}
