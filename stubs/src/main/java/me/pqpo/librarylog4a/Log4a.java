// Stand-in for the Log4a library (me.pqpo.librarylog4a): passes each log line to logcat and, once
// a log file is set (the app's Log4aInit points it into the dated folder under Global.LOGFILEPATH
// that the feedback screen zips and uploads), appends it to that file.
package me.pqpo.librarylog4a;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Log4a {

    private static final String TAG = "Log4a";
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private static String logFilePath;
    private static BufferedWriter writer;

    private Log4a() {
    }

    /**
     * Sets the file that later lines are appended to (its folder is created when missing); null
     * stops writing to a file. A file set before is closed first.
     */
    public static synchronized void setLogFilePath(String path) {
        closeWriter();
        logFilePath = path;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write("E", tag, msg);
    }

    /**
     * Flushes and closes the log file; lines logged afterwards go to logcat only.
     */
    public static synchronized void release() {
        closeWriter();
        logFilePath = null;
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (logFilePath == null) {
            return;
        }
        try {
            if (writer == null) {
                File file = new File(logFilePath);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
            }
            writer.write(TIME_FORMAT.format(new Date()) + " " + level + "/" + tag + ": " + msg);
            writer.newLine();
            writer.flush();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + logFilePath, e);
            closeWriter();
            logFilePath = null;
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
