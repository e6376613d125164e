package com.drateren.beans;

/**
 * Shared "@" record helpers of the wire beans: missing trailing fields read as "" (or 0), and
 * numbers that do not parse read as 0.
 */
final class WireText {

    private WireText() {
    }

    static String[] fields(String s) {
        return s == null ? new String[0] : s.split("@", -1);
    }

    static String at(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append('@');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
