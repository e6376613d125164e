package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.ContractListActivity;
import com.drateren.newmtrader.activity.HkRengouActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MarketTabSortActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.activity.Turbine2Activity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.StockEntity;
import com.drateren.newmtrader.utils.encrypt.Base64;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the HK IPO page opens at its setting with the stock account; a stock's warrant list and its expiry filter. */
public class HkIpoJobsTest extends MarketJobsBase {

    @Test
    public void hkIpoPageOpensWithTheStockAccountAndAStockListsItsWarrants() throws Exception {
        String page = "http://" + StubSettings.address(StubSettings.HTTP) + "/pages/mobile_newShares";
        MainActivity main = startApp();
        stockLogin(main);
        openMarketTab(main, 1);
        assertTrue(StockOrderJobTest.shows(main.findViewById(R.id.ll_rengou_sg), "IPO subscriptions"));
        main.findViewById(R.id.ll_rengou_sg).performClick();
        HkRengouActivity ipo = next(HkRengouActivity.class, 5000);
        String url = shadowOf((WebView) ipo.findViewById(R.id.wv_rengou)).getLastLoadedUrl();
        // c= must carry the stock account "S80001" in Base64, which proves the page opened for the
        // logged-in stock account; only the presence of p= is checked, not its value.
        assertTrue(url, url.startsWith(page + "?c=" + Base64.encode("S80001".getBytes()) + "&p="));
        assertFalse(url, url.contains("203.0.113.10"));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        ipo.finish();

        // warrants: the app's getScStock fills the stock and warrant tables (a shortcut, as this
        // flavour never syncs them); 00700.HK's detail then offers its warrant list
        HttpAPI api = RetrofitGenerator.generator(HttpAPI.class);
        // The dataType argument picks the table: "0" returns stocks for StockDao, and "1" returns
        // warrants for TurbineDao.
        new StockDao(app).add(api.getScStock(stocks("0")).execute().body());
        new TurbineDao(app).add(api.getScStock(stocks("1")).execute().body());
        main.findViewById(R.id.market_allstockview).findViewById(R.id.iv_into).performClick();
        RecyclerView rows = ((MarketListView) next(ContractListActivity.class, 5000).findViewById(R.id.mlv_contractinfo)).getRecyclerView();
        // The pause lets the list bind its rows; getChildCount only sees rows that have been laid
        // out.
        run(1000);
        // Every bound row that shows 腾讯控股 is clicked; next() then expects the contract detail to
        // open within 5000 ms.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StockOrderJobTest.shows(rows.getChildAt(i), "腾讯控股")) {
                rows.getChildAt(i).performClick();
            }
        }
        ContractDetailActivity2 detail = next(ContractDetailActivity2.class, 5000);
        detail.findViewById(R.id.iv_option).performClick();
        Turbine2Activity warrants = next(Turbine2Activity.class, 5000);
        run(500);
        RecyclerView list = ((MarketListView) warrants.findViewById(R.id.marketListView)).getRecyclerView();
        assertTrue(StockOrderJobTest.shows(list, "2027-12-30"));
        // the expiry filter: none within three months, the one again under "all"
        for (int choice : new int[]{1, 0}) {
            warrants.findViewById(R.id.ll_turbinedate).performClick();
            run(300);
            // The filter's options live in a PopupWindow, which is reached through the application
            // shadow's latest popup and not through the activity's views.
            RecyclerView choices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_select);
            choices.getChildAt(choice).findViewById(R.id.tv_pop_selected).performClick();
            run(500);
            assertEquals(choice == 0, StockOrderJobTest.shows(list, "2027-12-30"));
        }
    }

    /**
     * Builds a getScStock request for up to 1000 rows on page 1, with an empty dateTime.
     */
    static StockEntity stocks(String types) {
        StockEntity entity = new StockEntity();
        entity.setDateTime("");
        entity.setDataType(types);
        entity.setSize("1000");
        entity.setPageNo("1");
        return entity;
    }
}
