/*
 * Shows a list of file paths from the "filePathList" extra in a two-column grid and lets the user
 * reorder them by long-press dragging. The ItemTouchHelper callback swaps entries in filePathList
 * as items move and tells the adapter, highlighting the dragged item in red until it is dropped.
 * Both the system back action and the title's back icon return the reordered list with RESULT_OK.
 */
package com.alratec.ui3.activity.printer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lenovo.octopus.databinding.ActivityPrinterSortDocBinding
import com.alratec.base.BaseActivity
import com.orange.note.printer.ui.adapter.PrinterSortDocAdapter

import java.util.Collections

class PrinterSortDocActivity : BaseActivity() {
    private var filePathList: ArrayList<String>? = null
    lateinit var adapter: PrinterSortDocAdapter
    private lateinit var binding: ActivityPrinterSortDocBinding
    override fun onBackPressed() {
        val data: Intent? = Intent()
            .putExtra("filePathList", filePathList)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            getStringArrayList("filePathList")?.let { filePathList = it }
        }
        binding = ActivityPrinterSortDocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.mIvBack.setOnClickListener { v -> onBackClick(v) }
        binding.title.mTvTitle.setText("长按拖动排序")
        binding.recyclerview.layoutManager = GridLayoutManager(this, 2)
        // Throws if the launching Intent carried no "filePathList" extra, because filePathList
        // then stays null.
        adapter = PrinterSortDocAdapter(filePathList!!)
        binding.recyclerview.adapter = adapter
        touchHelper.attachToRecyclerView(binding.recyclerview)
    }

    fun onBackClick(view: View?) {
        val data: Intent? = Intent()
            .putExtra("filePathList", filePathList)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Built when the activity is constructed, before initView runs. The callbacks only read
     * adapter and filePathList while a drag is happening, and by then both have been set.
     */
    var touchHelper: ItemTouchHelper = ItemTouchHelper(object :
        ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            var drags = 0
            val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) { // 网格布局
                drags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            } else if (layoutManager is LinearLayoutManager) {
                drags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
            // Swipe flags are 0, so swiping never removes an item and onSwiped can stay empty.
            return makeMovementFlags(drags, 0)
        }

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Moves the item by swapping neighbours one step at a time, which shifts every item in
            // between by one place. From 1 to 4 this swaps (1,2), (2,3), (3,4); from 4 to 1 it
            // swaps (4,3), (3,2), (2,1).
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(filePathList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(filePathList, i, i - 1)
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Marks the picked-up item red while it is being dragged; clearView undoes this.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder!!.itemView.setBackgroundColor(Color.RED)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            viewHolder.itemView.setBackgroundColor(0)
            // Clears the red highlight and rebinds every item once the drag ends, so each cell
            // reflects its final position.
            adapter.notifyDataSetChanged()
        }
    })
}
