/*
 * Turns a color string into a color int. A "@color(...)" reference is read from the theme,
 * anything else must be a "#RRGGBB" or "#AARRGGBB" literal, and every failure returns 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.graphics.Color

import androidx.annotation.ColorInt

import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes
import com.calverex.utilscore.logger.ThingLogUtil

import java.util.Locale

private const val TAG = "ColorParser"

internal object ColorParser {
    @ColorInt
    private fun getThemeColor(color: String): Int {
        // Dots become underscores before the lookup, so "primary.bg" is read as "primary_bg".
        val theme = color.replace(".", "_")
        ThingLogUtil.e(TAG, "getThemeColor color:$color --> theme:$theme")
        return try {
            ThingThemeRes.DynamicConfig.getColor(theme) ?: 0
        } catch (ignore: Exception) {
            0
        }
    }

    @ColorInt
    private fun patternARGBColor(value: String): Int {
        // Only lengths 7 and 9 pass, so "#F00" gives 0. A '#' that is not at the start makes
        // parseColor throw, which also gives 0.
        return if (value.contains("#") && (value.length == 7 || value.length == 9)) {
            try {
                ThingLogUtil.e(TAG, "patternARGBColor color:$value")
                Color.parseColor(value)
            } catch (e: Exception) {
                0
            }
        } else 0
    }

    private fun patternColor(value: String): String? {
        // Because of lowercasing, theme keys are matched in lowercase. "@color()" yields null and
        // falls through to the literal parse.
        val newValue = value.lowercase(Locale.ROOT)
        val start = newValue.indexOf("@color(")
        if (start < 0) return null
        val theme = newValue.indexOf(")", start + "@color(".length)
            .takeIf { it > start + "@color(".length }
            ?.let {
                newValue.substring(start + "@color(".length, it)
            }
        return theme
    }

    @ColorInt
    fun getColor(value: String): Int {
        val theme = patternColor(value)
        if (theme != null) {
            return getThemeColor(theme)
        }

        return patternARGBColor(value)
    }
}
