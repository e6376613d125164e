package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractListActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.fragment.market.markets.MarketFuturesFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J12: the contract list of a plate (ContractListActivity from the market tab's plate grid) with
 * live quotes under the entitlement check: HKEX futures quotes need a futures login carrying the
 * HKEX market right, SGXQ's are open to all. Then the lists of an exchange and of the spread
 * contracts, priced.
 */
public class ContractListJobsTest extends MarketJobTest {

    @Test
    public void plateListShowsQuotesTheUserIsEntitledTo() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_market_right).performClick();
        run(1000);

        ContractListActivity list = openGridItem(main, R.id.rv_plate, "股指");
        assertEquals("股指", ((TextView) list.findViewById(R.id.tv_actionbar_title)).getText().toString());
        MarketListView rows = list.findViewById(R.id.mlv_contractinfo);
        int hsi = find(rows, "恒指主连");
        int cn = find(rows, "富时A50主连");
        waitUntil(() -> !"--".equals(text(rows, cn, R.id.tv_2)), 15000);
        assertEquals("--", text(rows, hsi, R.id.tv_2));
        list.findViewById(R.id.iv_actionbar_left).performClick();
        run(300);

        // after a futures login with the HKEX right the same list shows the HSI quotes
        loginFutures(main, "F80001", "fut123");
        assertTrue(Global.isLogin && Global.isHKEXMarket);
        ContractListActivity again = openGridItem(main, R.id.rv_plate, "股指");
        MarketListView rows2 = again.findViewById(R.id.mlv_contractinfo);
        int hsi2 = find(rows2, "恒指主连");
        waitUntil(() -> !"--".equals(text(rows2, hsi2, R.id.tv_2)), 15000);
        again.findViewById(R.id.iv_actionbar_left).performClick();
        run(300);

        // the HKEX exchange list (its index futures left to the stock-index list) and the spread list
        ContractListActivity exchange = openGridItem(main, R.id.rv_exchange, "港交所  HKEX");
        MarketListView hkex = exchange.findViewById(R.id.mlv_contractinfo);
        int cus = find(hkex, "美元兑人民币主连");
        waitUntil(() -> !"--".equals(text(hkex, cus, R.id.tv_2)), 15000);
        exchange.findViewById(R.id.iv_actionbar_left).performClick();
        run(300);
        main.findViewById(R.id.ll_spreadcontractinfo).performClick();
        MarketListView spreads = next(ContractListActivity.class, 5000).findViewById(R.id.mlv_contractinfo);
        waitUntil(() -> count(spreads, false) > 0 && row(spreads, 0) != null, 5000);
        assertTrue(text(spreads, 0, R.id.tv_1), text(spreads, 0, R.id.tv_1).matches("美原油\\d{4}-\\d{4}"));
        waitUntil(() -> !"--".equals(text(spreads, 0, R.id.tv_2)), 15000);
    }

    /** Taps the named item in a grid of the futures market page (exchanges or plates). */
    private ContractListActivity openGridItem(MainActivity main, int gridId, String name) throws Exception {
        RecyclerView grid = TradeJobTest.fragment(main, MarketFuturesFragment.class).getView().findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString())) {
                holder.itemView.findViewById(R.id.tv_name).performClick();
                return next(ContractListActivity.class, 5000);
            }
        }
        throw new AssertionError("no grid item " + name);
    }

    /** The position of the row showing the name. */
    private static int find(MarketListView rows, String name) throws Exception {
        waitUntil(() -> count(rows, false) > 0 && row(rows, 0) != null, 5000);
        for (int i = 0; i < count(rows, false); i++) {
            if (row(rows, i) != null && name.equals(text(rows, i, R.id.tv_1))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
