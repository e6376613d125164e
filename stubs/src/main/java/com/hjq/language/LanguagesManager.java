// Stand-in for the MultiLanguages library (com.hjq.language.LanguagesManager): keeps the chosen
// app locale (or "follow the system") in preferences, wraps contexts so their resources use it,
// and applies it to each activity the application creates.
package com.hjq.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public final class LanguagesManager {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";
    private static final String KEY_IS_START = "key_is_start";

    private static Application application;

    private LanguagesManager() {
    }

    /**
     * Applies the app locale to every activity as it is created.
     */
    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                updateResources(activity.getResources(), getAppLanguage(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns a context whose resources use the app locale (the same context when it already does).
     */
    public static Context attach(Context base) {
        Locale locale = getAppLanguage(base);
        Configuration current = base.getResources().getConfiguration();
        if (locale.equals(current.locale)) {
            return base;
        }
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /**
     * The chosen locale, or the system's when the app follows the system.
     */
    public static Locale getAppLanguage(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(KEY_LANGUAGE)) {
            return getSystemLanguage();
        }
        return new Locale(sp.getString(KEY_LANGUAGE, ""), sp.getString(KEY_COUNTRY, ""));
    }

    /** True while no locale is chosen and the app follows the system. */
    public static boolean isAuto(Context context) {
        return !prefs(context).contains(KEY_LANGUAGE);
    }

    /**
     * Stores the locale and applies it to the context's and the application's resources. Returns
     * whether the app language changed.
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = isAuto(context) || !locale.equals(getAppLanguage(context));
        prefs(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        apply(context, locale);
        return changed;
    }

    /**
     * Makes the app follow the system locale again. Returns whether the app language changed.
     */
    public static boolean setSystemLanguage(Context context) {
        Locale system = getSystemLanguage();
        boolean changed = !isAuto(context) && !system.equals(getAppLanguage(context));
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        apply(context, system);
        return changed;
    }

    /** Resources of the context in the given locale. */
    public static Resources getLanguageResources(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources();
    }

    public static boolean equalsLanguage(Locale a, Locale b) {
        return a.getLanguage().equals(b.getLanguage());
    }

    public static boolean equalsCountry(Locale a, Locale b) {
        return equalsLanguage(a, b) && a.getCountry().equals(b.getCountry());
    }

    /** Whether the app has been started before (set once by setIsStart). */
    public static boolean getIsStart(Context context) {
        return prefs(context).getBoolean(KEY_IS_START, false);
    }

    public static void setIsStart(Context context) {
        prefs(context).edit().putBoolean(KEY_IS_START, true).apply();
    }

    private static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale;
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        if (application != null) {
            updateResources(application.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        if (locale.equals(resources.getConfiguration().locale)) {
            return;
        }
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
