/*
 * Returns color 0 for a null value and otherwise delegates to ColorParser.
 */
package com.calverex.smart.dpcore.utils.theme

import com.calverex.smart.dpcore.utils.theme.parse.ColorParser

internal object DPCThemeUtils {
    fun getColor(value: String?): Int {
        if (value == null) {
            return 0
        }

        return ColorParser.getColor(value)
    }
}
