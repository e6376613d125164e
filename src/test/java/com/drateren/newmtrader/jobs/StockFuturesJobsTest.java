/*
 * Opens the stock-index futures list from the futures market page. With the first exchange
 * selected it must show 沪深300主连 and no crude-oil contract. Picking HKEX in the header's picker and
 * confirming must replace the list with 恒指主连.
 */
package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.StockFuturesActivity;

import org.junit.Test;

import java.util.List;

import stubserver.StartupDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J18: the stock-index futures list of the futures market page, by exchange from its picker. */
public class StockFuturesJobsTest extends MarketJobsBase {

    @Test
    public void stockIndexFuturesAreListed() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_market_right).performClick();
        run(500);
        main.findViewById(R.id.ll_stockfutures).performClick();
        Activity page = next(StockFuturesActivity.class, 5000);
        run(3000);
        List<String> texts = StartupDriver.visibleTexts(page);
        // only contracts marked as stock-index futures (isSfuture), first exchange selected
        assertTrue(texts.toString(), texts.contains("沪深300主连"));
        // The absent contract is checked as a substring of the whole joined list, so it fails even
        // when part of a longer text. The present one needs an exact entry.
        assertFalse(texts.toString(), texts.toString().contains("美原油"));

        // the header opens the exchange/commodity picker: HKEX, confirm
        View header = page.findViewById(R.id.ll_stockfutures);
        assertTrue(header.isShown());
        header.performClick();
        run(500);
        assertTrue(page.findViewById(R.id.ll_stockfutures_select).isShown());
        RecyclerView exchanges = page.findViewById(R.id.rv_exno);
        // Only rows the RecyclerView has laid out are searched. If HKEX is not among them nothing
        // is clicked, and the later list checks fail.
        for (int i = 0; i < exchanges.getChildCount(); i++) {
            View row = exchanges.getChildAt(i);
            if ("HKEX".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.performClick();
            }
        }
        page.findViewById(R.id.tv_confirm).performClick();
        run(1000);
        texts = StartupDriver.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("恒指主连"));
        assertFalse(texts.toString(), texts.contains("沪深300主连"));
    }
}
