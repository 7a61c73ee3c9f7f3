/*
 * A dialog that combines a title, a dropdown picker of (id, label) pairs and a text input.
 * selectId holds the current choice. onCreate reads it to show the preset label, the popup adapter
 * reads it to highlight a row, an item click changes it, and save checks it. Tapping tv_select
 * toggles the popup. Picking an item updates the label, reports onSelect and closes the popup.
 * Save needs both a selection and non-empty input before it calls onConfirm and dismisses. dismiss
 * also closes any open popup.
 */
package com.orange.note.common.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.common.R
import com.orange.note.common.utils.ToastUtil

class CommonSelectInputDialog : Dialog, View.OnClickListener{

    /**
     * Each pair holds an id in first and the label shown to the user in second.
     */
    private val selectList: List<Pair<String, String>>
    /**
     * Null means nothing is chosen yet, and save refuses to continue.
     */
    private var selectId: String? = null
    private val title: String?
    private val inputMessage: String?
    private val confirm: String?

    constructor(
        context: Context,
        title: String?,
        selectList: List<Pair<String, String>>,
        selectId: String?,
        inputMessage: String?,
        confirm: String?
    ) : super(context, R.style.common_Dialog) {
        this.title = title
        this.selectList = selectList
        this.selectId = selectId
        this.inputMessage = inputMessage
        this.confirm = confirm
    }

    private var listener: OnClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_select_input_dialog)
        findViewById<TextView>(R.id.tv_title).setText(title)
        findViewById<EditText>(R.id.et_input).setText(inputMessage)
        // Moves the cursor to the end of any preset text. Empty text is left alone.
        if (findViewById<EditText>(R.id.et_input).getText().toString().length > 0) {
            findViewById<EditText>(R.id.et_input).setSelection(findViewById<EditText>(R.id.et_input).getText().toString().length)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).text = confirm
        findViewById<TextView>(R.id.tv_select).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        // If selectId matches no pair, tv_select keeps the text from its layout. If several pairs
        // share the id, the last match sets the label.
        if (selectId != null) {
            for (pair in selectList) {
                if (pair.first == selectId) {
                    findViewById<TextView>(R.id.tv_select).setText(pair.second)
                }
            }
        }
    }

    private var popupWindow: PopupWindow? = null
    /**
     * Each call creates a new PopupWindow and adapter and replaces the stored reference. The width
     * is the fixed dp_270 dimension and the height wraps the list.
     */
    private fun showPopupWindow() {
        val view = LayoutInflater.from(context).inflate(R.layout.common_view_popup_window_list, null)
        popupWindow = PopupWindow(view, context.resources.getDimensionPixelOffset(R.dimen.dp_270), WindowManager.LayoutParams.WRAP_CONTENT)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        //创建布局管理
        val layoutManager = LinearLayoutManager(context)
        //设置布局管理
        recyclerView.layoutManager = layoutManager
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable: Drawable? = ContextCompat.getDrawable(context,R.drawable.common_icon_recyclerview_divider_shape)
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(itemDecoration)

        val adapter = object : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.common_view_select_item, selectList) {
            override fun convert(helper: BaseViewHolder, item: Pair<String, String>?) {
                // The current selection is drawn in the theme colour and every other row in dark
                // grey. selectId is read at bind time and the list is rebuilt on every open, so
                // the highlight follows the latest pick.
                helper.getView<TextView>(R.id.tv_item).setTextColor(if (selectId == item?.first) ContextCompat.getColor(this@CommonSelectInputDialog.context, R.color.cg_orange_theme_color) else Color.parseColor("#252525"))
                helper.getView<TextView>(R.id.tv_item).text = item?.second
            }
        }
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener{adapter,view,position->
            val item = adapter.getItem(position)
            // The id is stored as the string form of the pair's first value.
            selectId = (item as Pair<*, *>).first.toString()
            findViewById<TextView>(R.id.tv_select).text = item.second.toString()
            if (listener!=null){
                // onSelect fires as soon as an item is picked, before any save.
                listener!!.onSelect(selectId,item.second.toString())
            }
            popupWindow?.dismiss()
        }
        // In the code shown, the popup closes on an item pick, on a second tap of tv_select, or
        // when the dialog is dismissed.
        popupWindow?.isOutsideTouchable = false
        popupWindow?.showAsDropDown(findViewById<TextView>(R.id.tv_select))
    }

    /**
     * The popup is its own window anchored to tv_select, so it is closed before the dialog goes
     * away.
     */
    override fun dismiss() {
        popupWindow?.dismiss()
        super.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_select -> {
                if (popupWindow?.isShowing == true) {
                    popupWindow?.dismiss()
                } else {
                    showPopupWindow()
                }
            }
            R.id.tv_save -> {
                // The checks run in order: selection first, then input. The first one that fails
                // shows a toast and keeps the dialog open.
                if (selectId==null){
                    ToastUtil.showToast(context,"请选择科目")
                    return
                }
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_input).getText().toString())){
                    ToastUtil.showToast(context,"请输入试卷名称")
                    return
                }
                if (listener!=null){
                    listener!!.onConfirm(selectId,findViewById<EditText>(R.id.et_input).getText().toString())
                }
                dismiss()
            }
        }
    }

    /**
     * Call this only after the dialog is shown, because the views exist only once onCreate has set
     * the content view. Non-empty text gets the cursor at its end.
     */
    fun setEditText(text:String?){
        findViewById<EditText>(R.id.et_input).setText(text)
        if (findViewById<EditText>(R.id.et_input).getText().toString().length > 0) {
            findViewById<EditText>(R.id.et_input).setSelection(findViewById<EditText>(R.id.et_input).getText().toString().length)
        }
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onSelect(selectedId:String?,text:String?)
        /**
         * Because save checks first, selectedId is not null when this is called from the save
         * button.
         */
        fun onConfirm(selectedId:String?,input: String?)
    }
}
