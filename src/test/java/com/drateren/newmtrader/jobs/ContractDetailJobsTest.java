/*
 * Walks from the market tab's main-contract list into a contract's detail page. It checks the
 * header name and exchange, the last price and change once quotes arrive, then the book page and
 * its tick list, and finally that the time-sharing and K-line tabs set their Global flags. The two
 * static helpers locate a shown view by id and climb to its RecyclerView row, so the test can tap
 * the first visible contract row.
 */
package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.ContractListActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import java.util.List;

import stubserver.StartupDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J15 + J16: contract detail from a quote row: header quote, book and ticks, then time-sharing and K-line. */
public class ContractDetailJobsTest extends MarketJobsBase {

    /** The row view (the RecyclerView's child) holding the first shown view of the given id. */
    static View firstRow(View root, int id) {
        // The assertion makes an absent or hidden id fail with a message instead of a null pointer
        // in the climb below.
        View v = find(root, id);
        assertNotNull("no row shown", v);
        // Precondition: the found view sits inside a RecyclerView. The climb stops at the
        // RecyclerView's direct child, which is the whole row item, so the click lands on the row
        // rather than on an inner text view.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first, pre-order search by child index that returns the first view whose id matches
     * and which is currently shown. Matches that are gone or inside a hidden parent are skipped,
     * and null is returned when none qualifies.
     */
    static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailShowsQuoteBookAndCharts() throws Exception {
        MainActivity main = startApp();
        // the app's service caches quotes, so the page shows the last quote when the market is closed
        startAppService();
        futuresLogin(main);
        main.findViewById(R.id.rb_market_right).performClick();
        run(500);
        main.findViewById(R.id.ll_maincontractinfo).performClick();
        Activity list = next(ContractListActivity.class, 5000);
        // Gives the list time to bind its rows before the first shown row is looked up.
        run(3000);
        firstRow(list.getWindow().getDecorView(), R.id.rl_1).performClick();
        ContractDetailActivity2 detail = next(ContractDetailActivity2.class, 5000);
        // The row click sets gContractInfoIndex, so this is the contract whose page is now open.
        ContractInfo info = Global.gContractInfoList.get(Global.gContractInfoIndex);
        TextView name = detail.findViewById(R.id.tv_name);
        List<String> texts = StartupDriver.visibleTexts(detail);
        // Polls every 500 ms for up to 20 s until the third visible text, the last price, is no
        // longer the "--" placeholder. The assertions then run on whatever was last read.
        long end = System.currentTimeMillis() + 20000;
        while (texts.get(2).equals("--") && System.currentTimeMillis() < end) {
            run(500);
            texts = StartupDriver.visibleTexts(detail);
        }
        assertEquals(info.getContractName(), name.getText().toString());
        assertTrue(texts.toString(), texts.contains(info.getExchangeNo()));
        // last price, change/percent and the book's bid/ask come from the quote stand-in
        assertTrue(texts.toString(), texts.get(2).matches("\\d+\\.\\d+"));
        // The change and percent pair must look like "+12.50/+0.35%", with the signs optional.
        assertTrue(texts.toString(), texts.get(3).matches("[+-]?\\d+\\.\\d+/[+-]?\\d+\\.\\d+%"));

        // the book page, then the tick list from its tab beside the book's
        detail.findViewById(R.id.ll_pankou).performClick();
        run(1000);
        View ticksTab = detail.findViewById(R.id.tv_filldetail);
        assertTrue(ticksTab.isShown());
        ticksTab.performClick();
        RecyclerView ticks = detail.findViewById(R.id.rv_filldetail);
        // The tick list fills asynchronously, so it is polled every 500 ms for up to 10 s until it
        // has at least one row.
        end = System.currentTimeMillis() + 10000;
        while (ticks.getChildCount() == 0 && System.currentTimeMillis() < end) {
            run(500);
        }
        assertTrue(ticks.isShown() && ticks.getChildCount() > 0);
        // The book tab stays visible beside the ticks tab after switching.
        assertTrue(detail.findViewById(R.id.tv_pankou).isShown());

        detail.findViewById(R.id.ll_time).performClick();
        run(3000);
        // The flag is read after running the looper for 3 s, which gives the time-sharing fragment
        // time to set it.
        assertTrue(Global.isInTimeFragment);
        detail.findViewById(R.id.ll_kline).performClick();
        run(3000);
        assertTrue(Global.isInKlineFragment);
    }
}
