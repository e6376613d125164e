package com.drateren.newmtrader.jobs;

import android.app.Activity;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.activity.UpdateTraderPasswordActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21: stock trade login. In this build (flavour checks evaluate as "jinshang") stocks are hidden
 * from the menu, search and tabs; the stock tab of the trade-password screen is where a user
 * reaches TraderLoginActivity with loginType 1 (after a futures login, which opens that screen).
 * The simulation broker (brokerId DS_MONI) marks the account as simulated.
 */
public class StockTradeLoginJobTest extends TradeLoginJobTestBase {

    @Test
    public void stockLoginOnSimulationBrokerSetsMoniFlag() throws Exception {
        MainActivity main = startApp();
        loginFutures(main, "F80001", "fut123");
        click(main, R.id.iv_menu);
        click(next(MainSetActivity.class, 5000), R.id.tv_modifypw);
        UpdateTraderPasswordActivity change = next(UpdateTraderPasswordActivity.class, 5000);
        click(change, R.id.rb_stock_right);
        TraderLoginActivity login = next(TraderLoginActivity.class, 5000);
        assertEquals(app.getString(R.string.applogin_stocklogin), text(login, R.id.tv_actionbar_title));
        click(login, R.id.iv_switcher); // the second stock broker: DS_MONI "证券模拟"
        submitLogin(login, "S80001", "stk123");

        assertTrue(Global.isStockLogin);
        assertTrue(Global.isMoniAccount_stock);
        assertEquals("S80001", Global.stockUserAccount);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
