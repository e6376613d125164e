package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.ContractListActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.TimeKLineActivity;
import com.drateren.newmtrader.activity.Turbine2Activity;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.fragment.trade.StockTab2LoginFragment;
import com.drateren.newmtrader.fragment.trade.StockTab2TradeFragment;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.trade.PriceSource;
import stubserver.trade.Prices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J29: a stock order from a HK stock's trade tab (S80001 against the stock trading stand-in): a buy
 * at the opposite price fills into holdings and funds; a buy limit far below rests among the pending
 * orders and is cancelled from there; the form's chart page captions the stock's volume "Volume" and
 * its turnover "Turnover" and its lot size after a "Lot size" caption, its full-screen page the
 * volume "Volume". The stand-in fills at a price fixed here (stubserver.trade.Prices), so the test
 * does not depend on the trading-session clock.
 * Then the HK warrant 12345.HK: a buy at a price on its 0.001 tick is accepted and shown to three
 * decimals, its chart page shows its trading unit 5000, and its full-screen page gives its period
 * buttons and its chart a height.
 */
public class StockOrderJobTest extends TradeJobTest {

    private PriceSource previousPrices;

    @After
    public void restorePrices() {
        if (previousPrices != null) {
            Prices.use(previousPrices);
        }
    }

    @Test
    public void buyFillsIntoHoldingsAndFundsFarLimitRestsAndIsCancelled() throws Exception {
        MainActivity main = startApp();
        startStocks();
        ContractDetailActivity2 detail = openHkStock(main);
        tradeLogin(detail, StockTab2LoginFragment.class, "S80001", "stk123", () -> Global.isStockLogin);
        StockTab2TradeFragment trade = fragment(detail, StockTab2TradeFragment.class);
        View form = trade.getView();
        assertEquals("00700.HK", Global.gContractInfoForOrder_stock.getContractNo());
        assertEquals("100", text(form, R.id.et_count_fivemarket));

        // Buy at the opposite (ask) price; the stand-in's last price is fixed 5 ticks under it, so
        // the order crosses and fills there.
        waitFor(() -> text(form, R.id.tv_buyprice_fivemarket).matches("\\d+\\.\\d+"), 10000);
        double fill = Double.parseDouble(text(form, R.id.tv_buyprice_fivemarket)) - 1.0;
        previousPrices = Prices.source();
        Prices.use((exchange, code) -> "00700.HK".equals(code) ? fill : previousPrices.lastPrice(exchange, code));
        click(form.findViewById(R.id.ll_buy_fivemarket));
        click(windowView(detail, R.id.dialog_btn_confirm));

        click(form.findViewById(R.id.tv_hold));
        RecyclerView holds = form.findViewById(R.id.rv_hold);
        waitFor(() -> holds.getChildCount() == 1, 10000);
        assertEquals("100", text(holds.getChildAt(0), R.id.trader_order_hold_holdnum));

        click(form.findViewById(R.id.tv_fund));
        RecyclerView funds = form.findViewById(R.id.rv_fund);
        waitFor(() -> funds.getChildCount() > 0, 5000);
        // HKD row, withdrawable (whole HKD): 1,000,000 less 100 shares at the fill and the 0.25% fee
        double left = 1000000 - fill * 100 * 1.0025;
        String shown = text(row(funds, app.getString(R.string.bizhong_gangbi)), R.id.trader_order_fund_content_totlebalance);
        assertEquals(left, Double.parseDouble(shown), 0.5);
        // funds bar (USD, HKD at 0.128): available is the cash, total the cash and the 100 shares
        double cash = 200000 + left * 0.128;
        waitFor(() -> Math.abs(Double.parseDouble(text(form, R.id.tv_canuse)) - cash) < 1, 5000);
        assertEquals(cash + fill * 100 * 0.128, Double.parseDouble(text(form, R.id.tv_quanyi)), fill * 100 * 0.128 * 0.05);

        // The price field takes the last price on the first tap; 30 ticks under it is refused
        // (HK orders must stay within 20 ticks of the nominal price), 12 ticks under rests (below
        // the fixed price).
        for (int i = 0; i < 31; i++) {
            click(form.findViewById(R.id.tv_price_minus_fivemarket));
        }
        click(form.findViewById(R.id.ll_buy_fivemarket));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.orderpage_entrustprice_low)));
        for (int i = 0; i < 18; i++) {
            click(form.findViewById(R.id.tv_price_add_fivemarket));
        }
        click(form.findViewById(R.id.ll_buy_fivemarket));
        click(windowView(detail, R.id.dialog_btn_confirm));
        click(form.findViewById(R.id.tv_guadan));
        RecyclerView pending = form.findViewById(R.id.rv_guadan);
        waitFor(() -> pending.getChildCount() == 1, 10000);
        // the row shows the order as placed: a buy without the short-sell mark, of the form's HK type
        // (enhanced limit 7, or auction 5 the form picks outside 9:15-16:00)
        assertEquals(app.getString(R.string.orderpage_buy), text(pending.getChildAt(0), R.id.trader_order_guadan_buysale));
        assertEquals(View.GONE, pending.getChildAt(0).findViewById(R.id.tv_maikong).getVisibility());
        String type = ((Spinner) form.findViewById(R.id.sp_pricetype_fivemarket)).getSelectedItemPosition() == 0 ? "7" : "5";
        assertEquals(type, StockTraderDataFeedFactory.getInstances(detail).getGuadanInfoList().get(0).priceType);
        run(1000);
        assertEquals(1, holds.getAdapter().getItemCount());
        assertTrue(pending.getChildAt(0).performLongClick());
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.dialog_btn_middle_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        waitFor(() -> pending.getAdapter().getItemCount() == 0, 10000);
        assertTrue(StockTraderDataFeedFactory.getInstances(detail).getGuadanInfoList().isEmpty());

        click(form.findViewById(R.id.btn_to_tablepage));
        ContractDetailActivity chart = next(ContractDetailActivity.class, 5000);
        assertEquals("Volume", captionOf(chart.findViewById(R.id.tv_market_volume)));
        assertEquals("Turnover", captionOf(chart.findViewById(R.id.tv_market_turnover)));
        assertLotSize(chart, "100");
        click(chart.findViewById(R.id.iv_time_fangda));
        TimeKLineActivity full = next(TimeKLineActivity.class, 5000);
        assertEquals("Volume", captionOf(full.findViewById(R.id.tv_market_volume)));
        assertEquals("Lot size", captionOf(full.findViewById(R.id.tv_market_stock_lot_size)));
        // after day K-lines with MACD, the CJL button beside MACD brings the volume indicator (0) back
        click(full.findViewById(R.id.tv_market_rik));
        click(full.findViewById(R.id.tv_macd));
        TextView cjl = full.findViewById(R.id.tv_py_value);
        assertTrue(cjl.isShown());
        assertEquals("CJL", cjl.getText().toString());
        click(cjl);
        assertEquals(0, Global.gKlineIndicator);

        // The HK warrant 12345.HK from 00700's warrant list (0.001 ticks below 0.25): a buy at the
        // form's last price, stepped off the 0.005 grid, is accepted; the confirmation and the
        // orders list show the price to three decimals.
        new TurbineDao(app).add(RetrofitGenerator.generator(HttpAPI.class).getScStock(HkIpoJobsTest.stocks("1")).execute().body());
        click(detail.findViewById(R.id.iv_option));
        Turbine2Activity warrants = next(Turbine2Activity.class, 5000);
        run(500);
        click(((MarketListView) warrants.findViewById(R.id.marketListView)).getRecyclerView().getChildAt(0));
        ContractDetailActivity2 warrant = next(ContractDetailActivity2.class, 5000);
        tradeLogin(warrant, StockTab2LoginFragment.class, "S80001", "stk123", () -> Global.isStockLogin);
        View warrantForm = fragment(warrant, StockTab2TradeFragment.class).getView();
        assertEquals("12345.HK", Global.gContractInfoForOrder_stock.getContractNo());
        waitFor(() -> text(warrantForm, R.id.tv_buyprice_fivemarket).matches("0\\.\\d{3}"), 10000);
        click(warrantForm.findViewById(R.id.tv_price_minus_fivemarket));
        if (text(warrantForm, R.id.et_price_fivemarket).matches(".*[05]")) {
            click(warrantForm.findViewById(R.id.tv_price_minus_fivemarket));
        }
        String price = text(warrantForm, R.id.et_price_fivemarket);
        assertTrue(price, price.matches("0\\.\\d\\d[1-46-9]"));
        click(warrantForm.findViewById(R.id.ll_buy_fivemarket));
        assertEquals(price, ((TextView) windowView(warrant, R.id.atv_entrustprice)).getText().toString());
        click(windowView(warrant, R.id.dialog_btn_confirm));
        click(warrantForm.findViewById(R.id.tv_entrust));
        RecyclerView orders = warrantForm.findViewById(R.id.rv_entrust);
        List<String> accepted = Arrays.asList(app.getString(R.string.orderpage_zhiyingsun_status10),
                app.getString(R.string.orderpage_zhiyingsun_status11), app.getString(R.string.orderpage_zhiyingsun_status12));
        waitFor(() -> rowShowing(orders, "腾讯认购证") != null
                && accepted.contains(text(rowShowing(orders, "腾讯认购证"), R.id.trader_order_entrust_content_state)), 10000);
        assertEquals(price, text(rowShowing(orders, "腾讯认购证"), R.id.trader_order_entrust_content_orderprice));
        // its chart page shows the trading unit from the warrant table
        click(warrantForm.findViewById(R.id.btn_to_tablepage));
        ContractDetailActivity warrantChart = next(ContractDetailActivity.class, 5000);
        assertLotSize(warrantChart, "5000");
        // its full-screen page, laid out on the default screen (320x470 dp, not this class's phone-sized
        // one), leaves room for the period buttons and the chart
        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        click(warrantChart.findViewById(R.id.iv_time_fangda));
        TimeKLineActivity warrantFull = next(TimeKLineActivity.class, 5000);
        run(300);
        View chartView = warrantFull.findViewById(R.id.k_charts_view);
        chartView = chartView.isShown() ? chartView : warrantFull.findViewById(R.id.time_view);
        for (View view : Arrays.asList(warrantFull.findViewById(R.id.tv_market_rik), warrantFull.findViewById(R.id.tv_market_5fen), chartView)) {
            assertTrue(app.getResources().getResourceEntryName(view.getId()), view.isShown() && view.getHeight() > 0);
        }
    }

    /** The chart page shows the lot size (trading unit) after its caption. */
    private static void assertLotSize(ContractDetailActivity chart, String lot) {
        View figure = chart.findViewById(R.id.tv_market_exchange_rate);
        assertTrue(figure.isShown());
        assertEquals("Lot size", captionOf(figure));
        assertEquals(lot, ((TextView) figure).getText().toString());
    }

    /** The shown row of the list with the text, or null. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the view standing just before the figure in its row. */
    private static String captionOf(View figure) {
        ViewGroup row = (ViewGroup) figure.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(figure) - 1)).getText().toString();
    }

    /**
     * Quotes tab -> HK page (its tab strip is hidden in this flavour, so its hidden tab is tapped)
     * -> the all-HK-stocks arrow -> ContractListActivity -> the 00700 row.
     */
    private ContractDetailActivity2 openHkStock(MainActivity main) throws Exception {
        click(main.findViewById(R.id.rb_market_right));
        run(300);
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_info_type)).getChildAt(0);
        click(strip.getChildAt(1));
        run(500);
        click(main.findViewById(R.id.market_allstockview).findViewById(R.id.iv_into));
        ContractListActivity list = next(ContractListActivity.class, 5000);
        RecyclerView rows = ((MarketListView) list.findViewById(R.id.mlv_contractinfo)).getRecyclerView();
        waitFor(() -> rows.getChildCount() > 1, 5000);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), "腾讯控股")) {
                row = rows.getChildAt(i);
            }
        }
        click(row);
        return next(ContractDetailActivity2.class, 5000);
    }

    /** The funds row of the currency, scrolled into view as a user does. */
    private View row(RecyclerView list, String currency) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            run(200);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && currency.equals(text(holder.itemView, R.id.trader_order_fund_content_currency))) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no funds row " + currency);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
