package com.baidu.duer.smartmate.util;

import android.graphics.Color;

/**
 * Parses colours written as "#rrggbb,alpha" (alpha 0..255); without ",alpha" the colour is
 * opaque as written.
 */
public class ColorParser {

    public static int parseColor(String value) {
        String[] parts = value.split(",");
        int color = Color.parseColor(parts[0].trim());
        if (parts.length > 1) {
            int alpha = Integer.parseInt(parts[1].trim());
            color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
        return color;
    }
}
