/*
 * Builds a permission row from XML. The constructor chain ends in the three-argument constructor,
 * which inflates the layout into this view, reads icon, description, status and title from the
 * SystemPermissionManagementItem attributes and fills the views through initView. updateStatus
 * later changes the status text and colour.
 */
package com.alratec.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lenovo.octopus.R
import com.lenovo.octopus.databinding.ViewItemSystemPermissionManagementBinding

class SystemPermissionManagementItem : ConstraintLayout {

    var desc: String? = null
    var status: String? = null
    var title: String? = null
    lateinit var bind: ViewItemSystemPermissionManagementBinding
    var icon: Int = -1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With attachToRoot true, the inflated layout becomes this view's children and the
        // returned view is this.
        val viewBind = LayoutInflater.from(context).inflate(R.layout.view_item_system_permission_management, this, true)
        bind = ViewItemSystemPermissionManagementBinding.bind(viewBind)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SystemPermissionManagementItem)
        icon = typedArray.getResourceId(1, -1)
        desc = typedArray.getString(0)
        status = typedArray.getString(2)
        title = typedArray.getString(3)
        typedArray.recycle()
        initView()
    }

    private fun initView() {
        // String attributes that are not set come back null and are shown as empty text.
        bind.tvTitle.text = title ?: ""
        bind.tvDesc.text = desc ?: ""
        bind.tvStatus.text = status ?: ""
        // -1 is the default passed to getResourceId, meaning no icon attribute was set, so the
        // common arrow drawable is used instead.
        if (icon == -1) {
            bind.ivInto.setBackgroundResource(R.drawable.common_scene_into_arrow)
        } else {
            bind.ivInto.setBackgroundResource(icon)
        }
    }

    /**
     * color goes to setTextColor(Int), so it must be a colour value rather than a resource id.
     */
    fun updateStatus(value: String, color: Int) {
        bind.tvStatus.text = value
        bind.tvStatus.setTextColor(color)

    }

}
