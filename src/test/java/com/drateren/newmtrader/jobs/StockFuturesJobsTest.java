package com.drateren.newmtrader.jobs;

import android.app.Activity;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.StockFuturesActivity;

import org.junit.Test;

import java.util.List;

import stubserver.StartupDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J18: the stock-index futures list of the futures market page. */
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
        assertFalse(texts.toString(), texts.toString().contains("美原油"));
    }
}
