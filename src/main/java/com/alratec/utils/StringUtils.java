package com.alratec.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String checks used by the screens: empty/blank text, phone-number names, and the default
 * interest categories of the speaker content.
 */
public class StringUtils {
    /** Category ids chosen for the user when they pick fewer than six interests. */
    private static final String[] DEFAULT_INTEREST = {"1", "2", "3", "4", "5"};

    /** True when str is null or holds only white space. */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True when str is null or has no characters. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True when str is an 11-digit mobile number (starts with 1), e.g. "13800001234". */
    public static boolean isMobileNumber(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    /** A new, changeable list of the default interest category ids. */
    public static List<String> getMyInterest() {
        return new ArrayList<>(Arrays.asList(DEFAULT_INTEREST));
    }
}
