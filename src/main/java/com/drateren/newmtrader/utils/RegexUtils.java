package com.drateren.newmtrader.utils;

import java.util.regex.Pattern;

/**
 * Checks on typed text.
 */
public class RegexUtils {
    /** A decimal number, optionally negative; "12." (still being typed) counts. */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d*)?$");

    private RegexUtils() {
    }

    public static boolean checkNuber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
