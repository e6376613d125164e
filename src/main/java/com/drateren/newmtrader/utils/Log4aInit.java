package com.drateren.newmtrader.utils;

import android.content.Context;

import com.drateren.newmtrader.appbase.Global;

import me.pqpo.librarylog4a.Log4a;

/**
 * Starts the Log4a log of a run: called at start-up and again once storage may be written,
 * it marks the start in the log with the log folder in use.
 */
public class Log4aInit {
    private static final String TAG = "Log4aInit";

    private Log4aInit() {
    }

    public static void init(Context context) {
        Log4a.i(TAG, "log start: " + context.getPackageName() + " logPath = " + Global.LOGFILEPATH);
    }
}
