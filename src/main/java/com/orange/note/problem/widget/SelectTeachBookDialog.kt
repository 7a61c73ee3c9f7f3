/*
 * Dialog that lists textbooks from a JSON array in a vertical list, highlights entries flagged
 * checked and reports the tapped book's value to a listener. onCreate copies the array into a list
 * for TeachBookAdapter, routes item clicks to this dialog and posts a scroll to the main-thread
 * handler so it runs after the current setup. Tapping a row sends the value as a string and closes
 * the dialog; touches outside it don't close it.
 */
package com.orange.note.problem.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.note.adapter.base.BaseQuickAdapter
import com.orange.note.adapter.base.BaseViewHolder
import com.orange.note.problem.R
import org.json.JSONArray
import org.json.JSONObject

class SelectTeachBookDialog(ctx: Context, private val teachBooks: JSONArray) :
    Dialog(ctx, R.style.problem_Dialog), BaseQuickAdapter.OnItemClickListener {

    private var adapter: TeachBookAdapter? = null
    private var listener: OnSelectTeachBookListener? = null

    fun setOnSelectTeachBookListener(onSelectTeachBookListener: OnSelectTeachBookListener?) {
        this.listener = onSelectTeachBookListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.problem_dialog_select_teach_book)
        actionBar?.hide()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(
                context,
                RecyclerView.VERTICAL
            )
        )
        val itemList: MutableList<JSONObject> = ArrayList()
        // An empty array gives an empty list.
        val size = teachBooks.length()
        if (size > 0) {
            for (index in 0 until size) {
                val item = teachBooks.getJSONObject(index)
                itemList.add(item)
            }
        }

        adapter = TeachBookAdapter(itemList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.setOnItemClickListener(this)
        setCanceledOnTouchOutside(false)
        // Scroll so that the checked book is visible, one row below the top
        handler.post {
            // Every checked row at an index above 0 scrolls to the row before it, so the last
            // checked row wins, and a checked first row causes no scroll. Example: a book checked
            // at index 3 scrolls to position 2.
            var currentPosition = 0
            itemList.forEach {
                if (it.optBoolean("checked", false)) {
                    if (currentPosition > 0) {
                        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(currentPosition - 1)
                    }
                }
                currentPosition++
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // optInt yields 0 when value is absent; a null item makes the chain null and passes the
        // string null.
        listener?.onSelectTeachBook((adapter?.getItem(position) as JSONObject?)?.optInt("value").toString())
        dismiss()
    }

    interface OnSelectTeachBookListener {
        fun onSelectTeachBook(teachBookId: String?)
    }

    class TeachBookAdapter(list: List<JSONObject>) :
        BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.problem_view_item_select_teach_book, list) {

        override fun convert(helper: BaseViewHolder, item: JSONObject?) {
            val textKey = helper.getView<TextView>(R.id.text_view)
            textKey.text = item?.optString("displayName")
            // Only a true checked flag gets the theme color; every other row is set back to black,
            // which recycled views need.
            if (item?.optBoolean("checked") == true) {
                textKey.setTextColor(ContextCompat.getColor(textKey.context, R.color.cg_orange_common_theme_color))
            } else {
                textKey.setTextColor(ContextCompat.getColor(textKey.context, R.color.common_black))
            }
        }
    }

    /**
     * It is initialized at construction despite its place in the class, so it exists before
     * onCreate posts to it.
     */
    private val handler = Handler(Looper.getMainLooper())
}
