/*
 * Reads the first locale of the app's current resource configuration and reports whether it is
 * exactly simplified Chinese.
 */
package com.drateren.newmtrader.utils.languageUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class AppLanguageUtils {
    /**
     * 判断当前系统语言是否为中文
     */
    public static boolean judgeCurrentSystemLanguageIsCN(Context context)
    {
        Locale locale;
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 (N) the configuration holds a locale list, so its first entry is used; older
        // versions only expose the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            locale = configuration.getLocales().get(0);
        }
        else
        {
            locale = configuration.locale;
        }
        // Locale.equals compares language, country and variant, so only zh_CN matches; plain "zh"
        // or zh_TW returns false.
        if (locale.equals(Locale.SIMPLIFIED_CHINESE))
        {
            return true;
        }
        return false;
    }
}
