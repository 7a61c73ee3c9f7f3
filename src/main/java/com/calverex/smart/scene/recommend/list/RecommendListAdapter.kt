package com.calverex.smart.scene.recommend.list

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.R

/** Recommended scenes as cards cardWidth pixels wide; a tap hands on the scene and its position. */
class RecommendListAdapter(
    private val cardWidth: Int,
    private val onClick: (RecommendScene, Int) -> Unit
) : ListAdapter<RecommendScene, RecyclerView.ViewHolder>(RecommendSceneDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setPadding(24, 48, 24, 48)
            setBackgroundResource(R.drawable.shape_e9d5be_12)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scene = getItem(position)
        (holder.itemView as TextView).text = scene.name
        holder.itemView.setOnClickListener { onClick(scene, holder.bindingAdapterPosition) }
    }
}

object RecommendSceneDiff : DiffUtil.ItemCallback<RecommendScene>() {
    override fun areItemsTheSame(oldItem: RecommendScene, newItem: RecommendScene) = oldItem.recommendId == newItem.recommendId

    override fun areContentsTheSame(oldItem: RecommendScene, newItem: RecommendScene) = oldItem == newItem
}
