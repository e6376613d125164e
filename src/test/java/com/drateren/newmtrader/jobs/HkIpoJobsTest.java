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
import com.drateren.newmtrader.activity.HkRengouActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MarketTabSortActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.encrypt.Base64;

import org.junit.Test;

import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the HK IPO page opens at its setting with the stock account. */
public class HkIpoJobsTest extends MarketJobsBase {

    @Test
    public void hkIpoPageOpensWithTheStockAccount() throws Exception {
        String page = "http://" + StubSettings.address(StubSettings.HTTP) + "/pages/mobile_newShares";
        MainActivity main = startApp();
        stockLogin(main);
        openMarketTab(main, 1);
        main.findViewById(R.id.ll_rengou_sg).performClick();
        HkRengouActivity ipo = next(HkRengouActivity.class, 5000);
        String url = shadowOf((WebView) ipo.findViewById(R.id.wv_rengou)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page + "?c=" + Base64.encode("S80001".getBytes()) + "&p="));
        assertFalse(url, url.contains("203.0.113.10"));
    }
}
