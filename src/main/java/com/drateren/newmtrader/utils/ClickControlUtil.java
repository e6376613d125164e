/*
 * afterClick clears the shared isCanClick flag and posts a task that sets it back to true 2000 ms
 * later; callers must read isCanClick themselves.
 */
package com.drateren.newmtrader.utils;

import android.os.Handler;

/**
 * 重复点击控制
 */

public class ClickControlUtil {
    private static Handler handler = new Handler();
    public static boolean isCanClick = true;

    public static void afterClick() {
        isCanClick = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanClick = true;
            }
        }, 2000);
    }
}
