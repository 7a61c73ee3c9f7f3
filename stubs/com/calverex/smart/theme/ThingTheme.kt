package com.calverex.smart.theme

import com.calverex.smart.theme.core.color.ColorTextBlender

/**
 * Stand-in for the IoT platform's theme: the light default, no theme loaded; page background B1
 * is white, a named dimension is 0 dp, text on background B3 is dark grey (N1) with light grey
 * hints (N4).
 */
object ThingTheme {
    private val b3 = ColorTextBlender(0xFF222222.toInt(), 0xFF999999.toInt())

    val b1: Int = 0xFFFFFFFF.toInt()

    @JvmStatic
    fun getDimen(name: String): Float = 0f

    fun B3(): ColorTextBlender = b3

    /** The theme's colours by name, as the platform hands them to panels. */
    fun getThemeConfigJson(): String =
        "{\"B1\":\"#%08X\",\"N1\":\"#%08X\",\"N4\":\"#%08X\"}".format(b1, b3.n1, b3.n4)

    /** The colour a little darker (6 % black), for fields set on it. */
    fun greyColor(color: Int): Int {
        fun dim(c: Int) = (c * 94 / 100)
        val a = color ushr 24
        return (a shl 24) or (dim(color shr 16 and 0xFF) shl 16) or (dim(color shr 8 and 0xFF) shl 8) or dim(color and 0xFF)
    }

    /** The colour resource as the light theme has it. */
    fun getColor(context: android.content.Context, resId: Int): Int = context.getColor(resId)
}
