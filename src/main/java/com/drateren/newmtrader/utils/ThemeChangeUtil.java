/*
 * Resolves drawables and colors by resource entry name. When Global.gThemeSelectValue is 1 and the
 * caller passes isResetTheme true, it looks up the name with "_theme1" appended instead. The int
 * overloads first turn a resource id back into its entry name, so all four methods resolve through
 * getIdentifier in this app's package. They share one static context taken from BaseApp, which is
 * refilled lazily if it was null.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;

/**
 * Resolves drawables and colors, using the "_theme1" variant when theme 1 is selected.
 */

public class ThemeChangeUtil {

    /**
     * Captured at class load. If BaseApp has no instance yet this is null, so each method
     * reassigns it before use.
     */
    private static Context mContext = BaseApp.getInstance();

    public static Drawable getDrawable(String id, boolean isResetTheme) {
        Drawable drawable = null;
        int stringID = 0;
        if (mContext == null) {
            mContext = BaseApp.getInstance();
        }
        // For example, id "bg_btn" with theme 1 and isResetTheme true looks up "bg_btn_theme1";
        // with any other theme value or false it looks up "bg_btn".
        if (Global.gThemeSelectValue == 1 && isResetTheme) {
            stringID = mContext.getResources().getIdentifier(id + "_theme1", "drawable", mContext.getPackageName());
        } else {
            stringID = mContext.getResources().getIdentifier(id, "drawable", mContext.getPackageName());
        }
        // getIdentifier returns 0 for an unknown name and getDrawable(0) throws
        // Resources.NotFoundException, so every themed name needs a matching "_theme1" drawable.
        drawable = mContext.getResources().getDrawable(stringID);

        return drawable;
    }

    public static Drawable getDrawable(int id, boolean isResetTheme) {
        Drawable drawable = null;
        if (mContext == null) {
            mContext = BaseApp.getInstance();
        }
        int stringID = 0;
        // The entry name drops package and type, so the lookup below finds whichever drawable
        // shares that name.
        String idStr = mContext.getResources().getResourceEntryName(id);

        if (Global.gThemeSelectValue == 1 && isResetTheme) {
            idStr += "_theme1";
        }
        stringID = mContext.getResources().getIdentifier(idStr, "drawable", mContext.getPackageName());
        drawable = mContext.getResources().getDrawable(stringID);

        return drawable;
    }

    public static int getColor(String id, boolean isResetTheme) {
        int color = 0;

        int stringID = 0;
        if (mContext == null) {
            mContext = BaseApp.getInstance();
        }
        if (Global.gThemeSelectValue == 1 && isResetTheme) {
            stringID = mContext.getResources().getIdentifier(id + "_theme1", "color", mContext.getPackageName());
        } else {
            stringID = mContext.getResources().getIdentifier(id, "color", mContext.getPackageName());
        }
        // As with drawables, a missing "_theme1" color gives identifier 0, and getColor then
        // throws Resources.NotFoundException.
        color = mContext.getResources().getColor(stringID);

        return color;
    }

    public static int getColor(int id, boolean isResetTheme) {
        int color = 0;
        int stringID = 0;
        if (mContext == null) {
            mContext = BaseApp.getInstance();
        }
        // The id's name is reused to find a color resource of the same name in this package.
        String idStr = mContext.getResources().getResourceEntryName(id);

        if (Global.gThemeSelectValue == 1 && isResetTheme) {
            idStr += "_theme1";
        }
        stringID = mContext.getResources().getIdentifier(idStr, "color", mContext.getPackageName());
        color = mContext.getResources().getColor(stringID);

        return color;
    }


}
