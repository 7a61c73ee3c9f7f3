package com.orange.note.printer.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/**
 * The documents (picture paths) of the print order screen: each cell shows the picture and its
 * place in the order (1, 2, ...); the list is the screen's, reordered by dragging.
 */
class PrinterSortDocAdapter(private val filePathList: ArrayList<String>) :
    RecyclerView.Adapter<PrinterSortDocAdapter.Holder>() {

    class Holder(val root: LinearLayout, val image: ImageView, val index: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val index = TextView(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(12, 12, 12, 12)
            addView(image, LinearLayout.LayoutParams(-1, (context.resources.displayMetrics.density * 160).toInt()))
            addView(index)
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
        return Holder(root, image, index)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.index.text = (position + 1).toString()
        Glide.with(holder.image).load(File(filePathList[position])).into(holder.image)
    }

    override fun getItemCount(): Int = filePathList.size
}
