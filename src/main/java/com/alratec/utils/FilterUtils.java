package com.alratec.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters of the name fields of the newer pages.
 */
public class FilterUtils {

    /** Lets at most max characters in. */
    public static InputFilter lengthFilter(int max) {
        return new InputFilter.LengthFilter(max);
    }

    /** Keeps emoji and special symbols out (see UIUtility.stringFilter). */
    public static InputFilter charFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String typed = source.subSequence(start, end).toString();
                String kept = UIUtility.stringFilter(typed);
                return kept.equals(typed) ? null : kept;
            }
        };
    }
}
