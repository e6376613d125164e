/*
 * Holds string codes for the app's selectable languages, an "auto" value and the preference key
 * name under which a choice is stored.
 */
package com.drateren.newmtrader.utils.languageUtil;

public class ConstantLanguages {
    public static final String SIMPLIFIED_CHINESE = "zh";
    /**
     * The codes use mixed separators: a hyphen here and an underscore in US, so any parsing must
     * accept both.
     */
    public static final String TRADITIONAL_CHINESE = "zh-hant";
    public static final String US = "en_us";

    public static final String FRANCE = "fr";
    public static final String GERMAN = "de";
    public static final String ITALIAN = "it";

    public static final String HINDI = "hi";

    public static final String AUTO = "auto";
    public static final String APP_LANGUAGE_PREF_KEY = "app_language_pref_key";
}
