/*
 * Routes each log call to logcat at a priority chosen from its level and, when file output is on,
 * appends the same text to a per-day file. delFile prunes the day folders by comparing their names
 * with a cutoff date string. Both file paths do nothing while Global.LOGFILEPATH is null.
 */
package com.drateren;

import android.util.Log;

import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the network layer. Every message goes to logcat; when MYLOG_WRITE_TO_FILE is set it is
 * also appended to Global.LOGFILEPATH/yyyyMMdd/net.log (one folder per day, the folders that
 * ReadLogUtils lists). delFile() drops day folders older than Constant.retentionDays.
 * Levels: 1 error, 2 warning, 3 debug, 4 info.
 */
public class MyLog implements ZDLogger {

    private static final String TAG = "MyLog";
    private static final String FILE_NAME = "net.log";

    /**
     * Off by default, so nothing touches the disk until setMYLOG_WRITE_TO_FILE(true); it is read
     * on every log call.
     */
    private boolean MYLOG_WRITE_TO_FILE = false;

    public void setMYLOG_WRITE_TO_FILE(boolean writeToFile) {
        this.MYLOG_WRITE_TO_FILE = writeToFile;
    }

    @Override
    public void log(int level, String msg) {
        // The method part is empty, so the logged text starts with a single space.
        log(level, TAG, "", msg);
    }

    public void log(int level, String tag, String method, String msg) {
        String text = method + " " + msg;
        // Levels at or below 1, including 0 and negatives, go to error; anything above 3 falls to
        // info.
        if (level <= 1) {
            Log.e(tag, text);
        } else if (level == 2) {
            Log.w(tag, text);
        } else if (level == 3) {
            Log.d(tag, text);
        } else {
            Log.i(tag, text);
        }
        if (MYLOG_WRITE_TO_FILE) {
            writeToFile(level, tag, text);
        }
    }

    /**
     * Deletes the day folders (named yyyyMMdd) older than Constant.retentionDays.
     */
    public void delFile() {
        if (Global.LOGFILEPATH == null) {
            return;
        }
        File[] days = new File(Global.LOGFILEPATH).listFiles();
        if (days == null) {
            return;
        }
        // The cutoff is the day retentionDays back, formatted like the folder names; multiplying
        // by 24L keeps the millisecond product in long.
        String oldest = new SimpleDateFormat("yyyyMMdd", Locale.US)
                .format(new Date(System.currentTimeMillis() - Constant.retentionDays * 24L * 3600 * 1000));
        for (File day : days) {
            String name = day.getName();
            // Fixed-width eight-digit names sort as dates, so compareTo < 0 picks strictly older
            // days; the cutoff day itself is kept, and other entries are left alone.
            if (day.isDirectory() && name.matches("\\d{8}") && name.compareTo(oldest) < 0) {
                File[] files = day.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                day.delete();
            }
        }
    }

    /**
     * Synchronized so threads sharing this logger do not interleave appends; the folder comes from
     * the write time, so a new day starts a new file.
     */
    private synchronized void writeToFile(int level, String tag, String text) {
        if (Global.LOGFILEPATH == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(Global.LOGFILEPATH, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        // If the folder cannot be created, the line is dropped without any logcat message.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, FILE_NAME), true);
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + level + " " + tag + " " + text + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write log failed: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
