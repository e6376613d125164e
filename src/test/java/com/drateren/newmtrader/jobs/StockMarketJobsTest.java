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
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.encrypt.Base64;

import org.junit.Test;

import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the US market page shows the three index texts (HTTP, sina URLs through the JVM proxy). */
public class StockMarketJobsTest extends MarketJobsBase {

    @Test
    public void usMarketShowsTheIndexTexts() throws Exception {
        MainActivity main = startApp();
        stockLogin(main);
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
