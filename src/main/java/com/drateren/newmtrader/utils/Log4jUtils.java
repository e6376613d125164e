/*
 * Lazily sets up four log4j loggers, each writing its own trade log file, using the
 * android-logging-log4j LogConfigurator. Each public getter runs its config method only while its
 * field is null. That method builds a configurator for a dated file under Global.LOGFILEPATHDATE,
 * lets configure() install appenders on the root logger, and then hands those appenders to a named
 * logger through moveRootAppendersTo. The four fields are the only shared state.
 */
package com.drateren.newmtrader.utils;

import android.util.Log;

import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import java.util.Collections;

public class Log4jUtils {

    /**
     * Each of these four fields stays null until its getter configures it successfully. None is
     * reset here, so a logger keeps the file name built from DateUtils.getCurrentDate1() at its
     * first configuration.
     */
    private static Logger futuretradeLogger;

    private static Logger stocktradeLogger;

    private static Logger cftradeLogger;

    private static Logger tradeLogger;


    private static void configFutureTradeLog() {
        try {
            CommonUtils.updateExternalStorageState();
            // When Global.LOGFILEPATH is null, nothing is configured and the field stays null.
            if (Global.LOGFILEPATH != null) {
                if (futuretradeLogger == null) {
                    final LogConfigurator logConfigurator = new LogConfigurator();
                    logConfigurator.setFileName(Global.LOGFILEPATHDATE + "/future_trade_"+DateUtils.getCurrentDate1()+".txt");
                    logConfigurator.setRootLevel(Level.INFO);
                    logConfigurator.setLevel("org.apache", Level.INFO);
                    // No reset, so that the loggers configured before keep their own appenders.
                    logConfigurator.setResetConfiguration(false);
                    logConfigurator.configure();
                    // The file and logcat appenders that configure() has put on the root move to
                    // the named logger.
                    futuretradeLogger = moveRootAppendersTo("FutureTradeLog");
                }

            }

        } catch (Exception e) {
            // The failure only goes to logcat. The field stays null, so the next getter call tries
            // again.
            Log.e("configFutureTradeLog", "an error occured while writing file...", e);
        }
    }

    /**
     * Returns the cached logger, or configures it on first use. The result is null whenever
     * configuration was skipped or failed, so callers must check it.
     */
    public static Logger getFutureTradeLogger() {
        if (futuretradeLogger == null) {
            configFutureTradeLog();
        }
        return futuretradeLogger;
    }


    /**
     * Same steps as configFutureTradeLog, for the stock_trade_ file and the StockTradeLog logger.
     */
    private static void configStockTradeLog() {
        try {
            CommonUtils.updateExternalStorageState();
            if (Global.LOGFILEPATH != null) {
                if (stocktradeLogger == null) {
                    final LogConfigurator logConfigurator = new LogConfigurator();
                    logConfigurator.setFileName(Global.LOGFILEPATHDATE + "/stock_trade_"+DateUtils.getCurrentDate1()+".txt");
                    logConfigurator.setRootLevel(Level.INFO);
                    logConfigurator.setLevel("org.apache", Level.INFO);
                    logConfigurator.setResetConfiguration(false);
                    logConfigurator.configure();
                    stocktradeLogger = moveRootAppendersTo("StockTradeLog");
                }

            }

        } catch (Exception e) {
            Log.e("configStockTradeLog", "an error occured while writing file...", e);
        }
    }

    public static Logger getStockTradeLogger() {
        if (stocktradeLogger == null) {
            configStockTradeLog();
        }
        return stocktradeLogger;
    }

    private static void configCFTradeLog() {
        try {
            CommonUtils.updateExternalStorageState();
            if (Global.LOGFILEPATH != null) {
                if (cftradeLogger == null) {
                    final LogConfigurator logConfigurator = new LogConfigurator();
                    logConfigurator.setFileName(Global.LOGFILEPATHDATE + "/china_future_trade_"+DateUtils.getCurrentDate1()+".txt");
                    logConfigurator.setRootLevel(Level.INFO);
                    logConfigurator.setLevel("org.apache", Level.INFO);
                    // Rolling limits: each file is capped at 1024 * 1024 * 2 = 2,097,152 bytes,
                    // and up to 20 backups are kept. The future and stock loggers leave these at
                    // the configurator's defaults.
                    logConfigurator.setMaxBackupSize(20);
                    logConfigurator.setMaxFileSize(1024 * 1024 * 2);
                    logConfigurator.setResetConfiguration(false);
                    logConfigurator.configure();
                    cftradeLogger = moveRootAppendersTo("ChinaFutureTradeLog");
                }

            }

        } catch (Exception e) {
            Log.e("configCFTradeLog", "an error occured while writing file...", e);
        }
    }

    public static Logger getCFTradeLogger() {
        if (cftradeLogger == null) {
            configCFTradeLog();
        }
        return cftradeLogger;
    }

    private static void configTradeLog() {
        try {
            CommonUtils.updateExternalStorageState();
            if (Global.LOGFILEPATH != null) {
                if (tradeLogger == null) {
                    final LogConfigurator logConfigurator = new LogConfigurator();
                    logConfigurator.setFileName(Global.LOGFILEPATHDATE + "/trade_"+DateUtils.getCurrentDate1()+".txt");
                    logConfigurator.setRootLevel(Level.INFO);
                    logConfigurator.setLevel("org.apache", Level.INFO);
                    logConfigurator.setMaxBackupSize(20);
                    logConfigurator.setMaxFileSize(1024 * 1024 * 2);
                    logConfigurator.setResetConfiguration(false);
                    logConfigurator.configure();
                    // The logger is named "ZD TradeLog" when Constant.FLAVOR_ZHIDA equals
                    // "jinshang", and "JS TradeLog" otherwise. Calling equals on the literal means
                    // a null flavor falls through to the second name.
                    tradeLogger = moveRootAppendersTo("jinshang".equals(Constant.FLAVOR_ZHIDA) ? "ZD TradeLog" : "JS TradeLog");
                }

            }

        } catch (Exception e) {
            Log.e("configTradeLog", "an error occured while writing file...", e);
        }
    }

    public static Logger getTradeLogger() {
        if (tradeLogger == null) {
            configTradeLog();
        }
        return tradeLogger;
    }

    // Takes the appenders off the root and attaches them to the named logger, so that it keeps
    // writing to its own file when the root is configured again for another logger.
    private static Logger moveRootAppendersTo(String name) {
        // Logger.getLogger returns the same instance for the same name, so calling this again with
        // a name already used adds appenders to that existing logger.
        final Logger logger = Logger.getLogger(name);
        // Collections.list copies the enumeration first, so removing appenders from the root
        // inside the loop does not disturb the iteration.
        for (Object appender : Collections.list(Logger.getRootLogger().getAllAppenders())) {
            Logger.getRootLogger().removeAppender((Appender) appender);
            logger.addAppender((Appender) appender);
        }
        return logger;
    }

}
