/*
 * Lazily creates one shared MyLog. On creation it applies Global.WriteLog as the file-writing
 * switch and calls delFile once.
 */
package com.drateren.newmtrader.utils;

import com.drateren.MyLog;
import com.drateren.newmtrader.appbase.Global;

public class LogWriteFactory {

    private static MyLog log;

    public static MyLog getInstances() {
        if (log == null) {
            log = new MyLog();
            log.setMYLOG_WRITE_TO_FILE(Global.WriteLog);
            log.delFile();
        }
        return log;
    }

}
