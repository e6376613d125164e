/*
 * Holds a static price cache keyed by string, which clear() empties. bind has an empty body, so it
 * leaves the view unchanged.
 */
package com.drateren.newmtrader.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class JianBianUtils {

    static Map<String, Double> priceCache = new HashMap<>();

    public static void clear() {
        priceCache.clear();
    }

    public static void bind(View background, String direction, String price) {
    }
}
