/*
 * Picks a storage root and writes a bitmap there as a PNG, inside a folder named after the app's
 * package. Any failure is logged and the method returns.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.drateren.newmtrader.appbase.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files on external storage.
 */
public class IoUtils {
    private static final String TAG = "IoUtils";

    private IoUtils() {
    }

    /**
     * Root of external storage, or the app's internal files folder when none is mounted.
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Used when external storage is not mounted, so saveBitmapFile still gets a folder to
        // write to.
        return BaseApp.getInstance().getFilesDir().getAbsolutePath();
    }

    /**
     * Saves the bitmap as PNG in getSDPath()/&lt;package name&gt;/fileName.
     */
    public static void saveBitmapFile(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(getSDPath(), context.getPackageName());
        // mkdirs is only tried when the folder is missing; if it fails, the save is abandoned.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.e(TAG, "cannot create " + dir.getAbsolutePath());
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality value 100 has no effect; an existing file with the
            // same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e(TAG, "save " + fileName + " failed: " + e.getMessage());
        } finally {
            // Closes the stream even after a failed write; a failure to close is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
