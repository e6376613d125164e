package com.drateren.newmtrader.jobs;

import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.ContractDetailActivity;
import com.drateren.newmtrader.activity.QuitTradeLoginActivity;
import com.drateren.newmtrader.fragment.trade.FutureTab2LoginFragment;
import com.drateren.newmtrader.fragment.trade.FutureTab2TradeFragment;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.activity.UpdateTraderPasswordActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J36: trade logout through the trade menu. With futures and stock both logged in, the menu's quit
 * entry opens QuitTradeLoginActivity; quitting futures there logs only futures out
 * (EventBus TradeQuitLogin) and the detail page's futures trade tab falls back to its login form.
 * Path: contract detail -> trade tab (futures login) -> chart button -> ContractDetailActivity,
 * whose menu is TradeMenuDialog; the stock login goes through the menu's password entry (stock
 * tab), the way a user reaches it in this build.
 */
public class TradeLogoutJobTest extends TradeLoginJobTestBase {

    @Test
    public void quitScreenLogsFuturesOutAndTradeTabFallsBackToLogin() throws Exception {
        ContractDetailActivity2 detail = openDetail(startApp(), "CL");
        click(detail, R.id.ll_trade);
        View form = fragment(detail, FutureTab2LoginFragment.class).getView();
        ((TextView) form.findViewById(R.id.et_username)).setText("F80001");
        ((TextView) form.findViewById(R.id.et_password)).setText("fut123");
        form.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> Global.isLogin, 20000);
        run(1000);

        fragment(detail, FutureTab2TradeFragment.class).getView().findViewById(R.id.tv_chart).performClick();
        ContractDetailActivity chart = next(ContractDetailActivity.class, 5000);
        click(chart, R.id.rl_menu);
        shownDialogWith(R.id.ll_menu_modify).findViewById(R.id.ll_menu_modify).performClick();
        click(next(UpdateTraderPasswordActivity.class, 5000), R.id.rb_stock_right);
        submitLogin(next(TraderLoginActivity.class, 5000), "S80001", "stk123");
        assertTrue(Global.isStockLogin);

        click(chart, R.id.rl_menu);
        shownDialogWith(R.id.ll_menu_quit).findViewById(R.id.ll_menu_quit).performClick();
        QuitTradeLoginActivity quit = next(QuitTradeLoginActivity.class, 5000);
        click(quit, R.id.btn_future);
        assertTrue(quit.isFinishing());
        assertFalse(Global.isLogin);
        assertTrue(Global.isStockLogin);
        assertTrue(fragment(detail, FutureTab2LoginFragment.class).isVisible());
        assertFalse(fragment(detail, FutureTab2TradeFragment.class).isVisible());
    }
}
