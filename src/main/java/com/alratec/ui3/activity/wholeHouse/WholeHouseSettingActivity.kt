package com.alratec.ui3.activity.wholeHouse

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.alratec.base.BaseActivity
import com.alratec.ui3.adapter.wholeHouse.WholeHouseSortAdapter
import com.alratec.utils.MyLinearLayoutManager
import com.lenovo.octopus.R
import com.tencent.mmkv.MMKV
import java.util.Collections

/**
 * The whole-house settings: the order of the page's modules (energy, lighting, security). The
 * title bar's button starts editing, in which the rows are dragged to their places, and ends it,
 * which keeps the order.
 */
class WholeHouseSettingActivity : BaseActivity() {

    private val modes = ArrayList<String>()
    private lateinit var adapter: WholeHouseSortAdapter
    var isEditMode = false

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_whole_house_list)
        findViewById<TextView>(R.id.mTvTitle).text = getString(R.string.whole_house_setting)
        findViewById<View>(R.id.mIvBack).setOnClickListener { finish() }
        val button = findViewById<TextView>(R.id.mTvEnable)
        button.visibility = View.VISIBLE
        button.text = getString(R.string.whole_house_edit)
        button.setOnClickListener {
            isEditMode = !isEditMode
            button.text = getString(if (isEditMode) R.string.whole_house_done else R.string.whole_house_edit)
            if (!isEditMode) {
                MMKV.defaultMMKV()?.encode("whole_house_sort", modes.joinToString(","))
            }
            adapter.notifyItemRangeChanged(0, modes.size)
        }
        modes.addAll((MMKV.defaultMMKV()?.decodeString("whole_house_sort") ?: "power,light,camera").split(","))
        adapter = WholeHouseSortAdapter(this, modes)
        val list = findViewById<RecyclerView>(R.id.rcv)
        list.layoutManager = MyLinearLayoutManager(this)
        list.adapter = adapter
        attachDragSort(list, modes) { isEditMode }
    }
}

/** While editing() holds, the rows of list are dragged up and down and items follows them. */
internal fun <T> attachDragSort(list: RecyclerView, items: MutableList<T>, editing: () -> Boolean) {
    ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled() = editing()

        override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            Collections.swap(items, from.bindingAdapterPosition, to.bindingAdapterPosition)
            rv.adapter?.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
    }).attachToRecyclerView(list)
}
