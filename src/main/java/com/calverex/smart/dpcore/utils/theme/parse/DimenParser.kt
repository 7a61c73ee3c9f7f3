/*
 * Converts a dimension string to whole pixels. "@dimen(name)" reads a theme dimension in dp, and
 * any other text is parsed as a dp number. Both pass through the same density conversion, and
 * failures or null or empty input give 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.content.Context

import com.calverex.smart.dpcore.utils.AppUtils
import com.calverex.smart.theme.ThingTheme

import java.util.Locale

import kotlin.jvm.JvmStatic

internal object DimenParser {
    private fun Context.dip2pxF(dpValue: Float): Float {
        val density = resources.displayMetrics.density
        // Adding 0.5 makes the later toInt round to nearest for positive values: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return dpValue * density + 0.5f
    }

    private fun getThemeDimen(dimen: String): Int {
        return try {
            AppUtils.getApplication().dip2pxF(ThingTheme.getDimen(dimen)).toInt()
        } catch (e: Exception) {
            0
        }
    }

    private fun patternThemeDimen(value: String): String? {
        val newValue = value.lowercase(Locale.ROOT)
        val start = newValue.indexOf("@dimen(")
        if (start < 0) {
            return null
        }
        return newValue.indexOf(")", start + "@dimen(".length)
            .takeIf { it > start + "@dimen(".length }
            ?.let {
                newValue.substring(start + "@dimen(".length, it)
            }
    }

    private fun patternIntDimen(value: String): Int {
        return try {
            // toFloat accepts "12.5" but throws on units such as "12dp", so that input ends as 0.
            val v = value.toFloat()
            return AppUtils.getApplication().dip2pxF(v).toInt()
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getDimen(value: String?): Int {
        if (value.isNullOrEmpty()) {
            return 0
        }

        val theme = patternThemeDimen(value)
        if (theme != null) {
            return getThemeDimen(theme)
        }

        return patternIntDimen(value)
    }
}
