/*
 * Matches a vendor by a lower-case substring of Build.MANUFACTURER or Build.BRAND; is360 accepts
 * either of two names.
 */
package com.drateren.newmtrader.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells some vendor ROMs apart by the build's manufacturer and brand.
 */
public class AndroidRomUtil {

    private AndroidRomUtil() {
    }

    private static boolean is(String name) {
        // Locale.US gives the same lower-casing whatever the device locale; a null value becomes
        // empty text, which contains no name.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        return manufacturer.contains(name) || brand.contains(name);
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean is360() {
        return is("360") || is("qiku");
    }
}
