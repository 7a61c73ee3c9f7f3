package com.calverex.smart.theme

import com.calverex.smart.theme.core.color.ColorTextBlender

/**
 * Stand-in for the IoT platform's theme: the light default, no theme loaded; a named dimension
 * is 0 dp, text on background B3 is dark grey (N1) with light grey hints (N4).
 */
object ThingTheme {
    private val b3 = ColorTextBlender(0xFF222222.toInt(), 0xFF999999.toInt())

    @JvmStatic
    fun getDimen(name: String): Float = 0f

    fun B3(): ColorTextBlender = b3
}
