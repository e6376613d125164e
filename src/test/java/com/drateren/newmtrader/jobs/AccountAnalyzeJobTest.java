package com.drateren.newmtrader.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.AnalyzeActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.fragment.analyze.FuturesTradeFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.List;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34 account statistics. */
public class AccountAnalyzeJobTest extends ToolsJobTestBase {

    /** J34: menu -> account statistics, futures login there: funds, the pie of available funds and margin, positions. */
    @Test
    public void accountStatisticsShowFundsPieAndPositions() throws Exception {
        MainActivity main = startApp();
        click(menu(main).findViewById(R.id.tv_accountanalyse));
        AnalyzeActivity analyze = next(AnalyzeActivity.class, 5000);
        View futures = TradeJobTest.fragment(analyze, FuturesTradeFragment.class).getView();
        // log in on this screen: the server row names the first futures server
        assertEquals("实盘-上海", ((TextView) futures.findViewById(R.id.tv_accounttype)).getText().toString());
        ((TextView) futures.findViewById(R.id.et_username)).setText("F80001");
        // a wrong password is refused with its message
        ((TextView) futures.findViewById(R.id.et_password)).setText("wrong1");
        click(futures.findViewById(R.id.btn_login));
        String refused = analyze.getString(R.string.errorcode_10004);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(refused), 20000);
        ((TextView) futures.findViewById(R.id.et_password)).setText("fut123");
        click(futures.findViewById(R.id.btn_login));
        waitUntil(() -> Global.isLogin, 20000);
        // the funds page replaces the login form without leaving the screen
        waitUntil(() -> futures.findViewById(R.id.ll_showpager).isShown(), 5000);
        // a 2-lot CL position, bought as the order screen (J24) sends it through the feed
        String code = clContract();
        TraderDataFeedFactory.getInstances(app).sendOrder(marketBuy(code, 2));
        waitUntil(() -> TraderDataFeedFactory.getInstances(app).getChicangInfoMap().containsKey(code), 10000);
        // the position row: currency/contract, lots, margin (2 x 6500)
        TextView row = waitFor(() -> findText(futures, ".*/" + code, null), 10000);
        List<String> rowTexts = texts(itemOf(row));
        assertTrue(rowTexts.toString(), rowTexts.contains("2") && rowTexts.contains("13000.00"));
        // funds at the top (the floating P/L follows the moving quotes): margin in use
        assertEquals("13000", ((TextView) futures.findViewById(R.id.tv_canuse)).getText().toString());
        PieChart pie = futures.findViewById(R.id.piechart);
        List<String> slices = waitFor(() -> {
            List<String> labels = pieLabels(pie);
            return labels.size() == 2 ? labels : null;
        }, 10000);
        String canUse = analyze.getString(R.string.orderpage_piechart_canuse);
        assertTrue(slices.toString(), slices.get(0).startsWith(canUse + "("));
        assertTrue(slices.toString(), slices.get(1).startsWith(new FuturesDao(app).getContractNameByKey("CME" + code) + "("));
        // "Log out" here, then F80002 (a new device) answers its security question and gets the funds page
        click(futures.findViewById(R.id.tv_quitlogin));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> futures.findViewById(R.id.btn_login).isShown(), 5000);
        ((TextView) futures.findViewById(R.id.et_username)).setText("F80002");
        ((TextView) futures.findViewById(R.id.et_password)).setText("fut456");
        click(futures.findViewById(R.id.btn_login));
        Dialog check = waitFor(() -> TradeLoginJobTestBase.shownDialogWith(R.id.bt_confirm), 20000);
        Spinner questions = check.findViewById(R.id.sp_qa);
        waitUntil(() -> questions.getCount() == 3, 10000);
        questions.setSelection(1);
        ((TextView) check.findViewById(R.id.et_context)).setText("李梅");
        click(check.findViewById(R.id.bt_confirm));
        waitUntil(() -> futures.findViewById(R.id.ll_showpager).isShown(), 20000);
        assertEquals("F80002", Global.userAccount);
        assertFalse(check.isShowing());
        // the stock tab's login comes back to the stock page
        click(analyze.findViewById(R.id.rb_stock_right));
        TraderLoginActivity login = next(TraderLoginActivity.class, 5000);
        ((TextView) login.findViewById(R.id.et_username)).setText("S80001");
        ((TextView) login.findViewById(R.id.et_password)).setText("stk123");
        click(login.findViewById(R.id.btn_login));
        waitUntil(login::isFinishing, 20000);
        shadowOf(analyze).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(1, ((ViewPager) analyze.findViewById(R.id.vp_logintrade)).getCurrentItem());
    }
}
