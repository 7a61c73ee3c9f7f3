/*
 * Walks a view tree depth-first and collects visible RecyclerViews in child order.
 */
package com.calverex.smart.dpcore.utils

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object ViewUtils {
    @JvmStatic
    fun getRvViews(view: View): ArrayList<RecyclerView> {
        val views = arrayListOf<RecyclerView>()
        getRvViews(view, views)
        return views
    }

    @JvmStatic
    private fun getRvViews(view: View, views: ArrayList<RecyclerView>) {
        if (view !is ViewGroup) return
        // Visible RecyclerViews are collected; any other group (including a hidden RecyclerView) is searched
        if (view is RecyclerView && view.visibility == View.VISIBLE) {
            views.add(view)
            return
        }
        for (index in 0 until view.childCount) {
            val child = view.getChildAt(index)
            getRvViews(child, views)
        }
    }
}
