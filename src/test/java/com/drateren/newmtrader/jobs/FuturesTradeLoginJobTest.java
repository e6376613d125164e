package com.drateren.newmtrader.jobs;

import android.os.Environment;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.Log4jUtils;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20 + J36 (menu row). One test per class: each class runs in its own JVM, as the app's statics (its databases) need. */
public class FuturesTradeLoginJobTest extends TradeLoginJobTestBase {

    /**
     * J20 + J36: menu -> futures login with "remember" (the fingerprint stand-in has no hardware,
     * so the password form stays); the menu row then logs out and the form comes back filled
     * from the saved account.
     */
    @Test
    public void futuresLoginSavesAccountAndMenuRowLogsOut() throws Exception {
        MainActivity main = startApp();
        // with storage mounted, as on a phone, the trade loggers write their files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Logger futureLog = Log4jUtils.getFutureTradeLogger();
        TraderLoginActivity login = openLogin(main, R.id.tv_login_futures);
        assertEquals(View.GONE, login.findViewById(R.id.tv_tip).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());

        click(login, R.id.ll_remember_acoount);
        click(login, R.id.ll_remember_pw);
        submitLogin(login, "F80001", "fut123");
        assertTrue(Global.isLogin);
        assertFalse(Global.isMoniAccount);
        // the login has configured the trade logger: a future trade line still goes to its own file
        futureLog.info("future line");
        assertTrue(logFile("future_trade_").contains("future line"));
        assertFalse(logFile("trade_").contains("future line"));
        TradeAccountBean saved = new TradeAccountDao(app).getAccountListByType("00", "DA-SH").get(0);
        assertEquals("F80001", saved.getAccountName());
        assertEquals("fut123", Des3Encrypt.decode(saved.getPassword()));
        // every live ("实盘") broker keeps it, as the app does for the live brokers
        assertEquals("F80001", new TradeAccountDao(app).getAccountListByType("00", "DA-SG").get(0).getAccountName());

        click(main, R.id.iv_menu);
        MainSetActivity set = next(MainSetActivity.class, 5000);
        assertEquals(app.getString(R.string.mainset_future_loginout), text(set, R.id.tv_login_futures));
        click(set, R.id.tv_login_futures);
        assertFalse(Global.isLogin);
        TraderLoginActivity again = next(TraderLoginActivity.class, 5000);
        assertEquals("F80001", text(again, R.id.et_username));
        assertEquals("fut123", text(again, R.id.et_password));
    }

    private static String logFile(String prefix) throws Exception {
        return new String(Files.readAllBytes(Paths.get(Global.LOGFILEPATHDATE, prefix + DateUtils.getCurrentDate1() + ".txt")), "UTF-8");
    }
}
