package com.calverex.smart.scene.business.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.widget.Toast

/** The scene pages' small view helpers. */
object UIUtil {
    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    fun initSystemBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** A notice with one button that closes it. */
    fun showTintDialog(context: Context, text: String) {
        AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }
}
