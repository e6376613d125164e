/*
 * Decides whether to prompt a password change for each account and market type. It reads a
 * reminder timestamp stored through SharePrefUtil: needShow reads it, and updateRemindTime writes
 * the current time.
 */
package com.drateren.newmtrader.utils.password;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;

import java.util.Date;

public class PasswordUtils {

    private static final String REMINDED_TIME = "_REMINDED_TIME";

    private PasswordUtils() {
    }

    /**
     * 是否显示修改密码弹窗
     * 从未提醒过，或距上次提醒超过90天时显示
     */
    public static boolean needShow(MarketTpye.GeneralType type) {
        if (noRemind(type)) return true;
        return false;
    }

    private static boolean noRemind(MarketTpye.GeneralType type) {
        long lastRemindTime = (long) SharePrefUtil.get(BaseApp.getInstance(), getKey(type), 0L);
        if (lastRemindTime == 0) return true;
        long nowTime = new Date().getTime();
        // Counts whole days elapsed, rounded down: 90.9 days gives 90 and no prompt, while 91 days
        // gives 91 and a prompt.
        long day = (nowTime - lastRemindTime) / (24 * 60 * 60 * 1000);
        if (day > 90) {
            return true;
        }
        return false;
    }

    /**
     * 更新提醒时间
     */
    public static void updateRemindTime(MarketTpye.GeneralType type) {
        SharePrefUtil.put(BaseApp.getInstance(), getKey(type), new Date().getTime());
    }

    /**
     * FUTURE uses Global.userAccount with the _FUTURE suffix, and every other type uses
     * Global.stockUserAccount with _STOCK, so the account must be set before these calls.
     */
    public static String getKey(MarketTpye.GeneralType type) {
        if (type == MarketTpye.GeneralType.FUTURE) {
            return Global.userAccount + REMINDED_TIME + "_FUTURE";
        }
        return Global.stockUserAccount + REMINDED_TIME + "_STOCK";
    }
}
