package com.calverex.smart.theme.core.color

/** Stand-in for the IoT platform theme's text colours on one background: N1 main text, N4 hint text. */
class ColorTextBlender(val n1: Int, val n4: Int)
