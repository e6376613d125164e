package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.HkRengouActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MarketTabSortActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.fragment.market.markets.MarketHKStockFragment;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.encrypt.Base64;

import org.junit.Test;

import stubserver.StubSettings;
import stubserver.market.MarketBook;
import stubserver.market.Series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: the HK market page lists its hot stock and its header keeps moving after the ViewPager has
 * built the US page beside it; the Hang Seng's time-share (from its header) starts at the HK open;
 * the US page shows the three index texts (HTTP, sina URLs through the JVM proxy).
 */
public class StockMarketJobsTest extends MarketJobsBase {

    @Test
    public void hkHotListAndLiveHeaderThenUsIndexTexts() throws Exception {
        MainActivity main = startApp();
        stockLogin(main);
        startStocks();
        openMarketTab(main, 1);
        run(3000);
        View hk = MarketHKStockFragment.newInstance().getView();
        RecyclerView hot = ((MarketListView) hk.findViewById(R.id.marketListView)).getRecyclerView();
        assertEquals("00700.HK", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_code)).getText().toString());
        // A Hang Seng print (whatever the session clock) reaches the header of the page shown.
        TextView header = hk.findViewById(R.id.tv_hengsheng_currprice);
        String before = header.getText().toString();
        Series hsi = MarketBook.find("HKEX", "0000100.HK");
        hsi.tradeAt(hsi.lastPrice() * 1.01);
        for (int i = 0; i < 25 && header.getText().toString().equals(before); i++) {
            run(200);
        }
        assertNotEquals(before, header.getText().toString());

        // This flavour never starts the stock chart feed (WelcomeActivity does only in the other
        // one): started here as that start does. The Hang Seng's time-share window then starts at
        // the first HK session's open, on whatever day it lands, at any hour (read until it does:
        // the quote feed's thread may be rebuilding the window while it is read).
        StockChartsDataFeedFactory.getInstances().start();
        for (int i = 0; i < 50 && (Global.stockLstDstInfo.isEmpty() || Global.stockLstTradeTimeInfo.isEmpty()); i++) {
            run(200);
        }
        hk.findViewById(R.id.ll_hengsheng).performClick();
        next(ContractDetailActivity2.class, 5000).findViewById(R.id.ll_time).performClick();
        String from = null;
        for (int i = 0; i < 50 && !"09:30".equals(from); i++) {
            run(200);
            from = Global.gStockMarketMinute == null || Global.gStockMarketMinute.getStartTime() == null ? null
                    : DateUtils.parseCalendarToString(Global.gStockMarketMinute.getStartTime(), "HH:mm");
        }
        assertEquals("09:30", from);

        openMarketTab(main, 2);
        run(3000);
        for (int[] ids : new int[][]{{R.id.tv_dowjones_currprice, R.id.tv_dowjones_fillrise},
                {R.id.tv_nasdaq_currprice, R.id.tv_nasdaq_fillrise}, {R.id.tv_sp500_currprice, R.id.tv_sp500_fillrise}}) {
            String price = ((TextView) main.findViewById(ids[0])).getText().toString();
            String rise = ((TextView) main.findViewById(ids[1])).getText().toString();
            assertTrue(price, price.matches("\\d+\\.\\d\\d"));
            // change and percent, each signed once: "+12.34   +0.03%" or "-12.34   -0.03%"
            assertTrue(rise, rise.matches("[+-]?\\d+\\.\\d\\d {3}[+-]?\\d+\\.\\d\\d%"));
        }
    }
}
