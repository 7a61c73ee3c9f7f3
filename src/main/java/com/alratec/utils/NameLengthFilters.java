package com.alratec.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the length of a name field. A Chinese (non-ASCII) character counts as two units and an
 * ASCII character as one, so a cap of 30 lets 15 Chinese or 30 Latin characters in.
 */
public class NameLengthFilters implements InputFilter {
    private final int maxLength;

    public NameLengthFilters(int maxLength) {
        this.maxLength = maxLength;
    }

    static int units(CharSequence text, int start, int end) {
        int n = 0;
        for (int i = start; i < end; i++) {
            n += text.charAt(i) < 128 ? 1 : 2;
        }
        return n;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = units(dest, 0, dstart) + units(dest, dend, dest.length());
        int room = maxLength - kept;
        if (room <= 0) {
            return "";
        }
        int i = start;
        int used = 0;
        while (i < end) {
            int u = source.charAt(i) < 128 ? 1 : 2;
            if (used + u > room) {
                break;
            }
            used += u;
            i++;
        }
        if (i == end) {
            return null; // all of it fits
        }
        if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
            i--;
        }
        return source.subSequence(start, i);
    }
}
