package com.drateren.newmtrader.utils;

import android.content.Context;

import com.drateren.newmtrader.appbase.Global;

import me.pqpo.librarylog4a.Log4a;

/**
 * Starts the Log4a log of a run: called at start-up and again once storage may be written (both
 * times right after CommonUtils.updateExternalStorageState). The lines go into today's folder
 * under the log path (Global.LOGFILEPATHDATE), the folders that the feedback screen lists, zips
 * and uploads (ReadLogUtils), as market_future_yyyyMMdd.txt: Log4a is the log of the futures
 * quote feed, and "market_future_" is the name ReadLogUtils.deleteOldTraderLog trims beside the
 * trade logs. Without storage (log path null) lines go to logcat only.
 */
public class Log4aInit {
    private static final String TAG = "Log4aInit";

    private Log4aInit() {
    }

    public static void init(Context context) {
        if (Global.LOGFILEPATH == null) {
            Log4a.setLogFilePath(null);
        } else {
            Log4a.setLogFilePath(Global.LOGFILEPATHDATE + "/market_future_" + DateUtils.getCurrentDate1() + ".txt");
        }
        Log4a.i(TAG, "log start: " + context.getPackageName() + " logPath = " + Global.LOGFILEPATH);
    }
}
