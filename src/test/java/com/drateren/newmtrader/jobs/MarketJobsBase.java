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


import java.lang.reflect.Field;

import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the J13-J19 job tests (one job test per class: the app's statics, such as its open
 * databases, do not survive a second start in one JVM). This build is the "jinshang" flavour:
 * MarketFragment hides its tab strip (ll_tab, with the sort button) and stocks/warrants are never
 * synced, so the stock pages are reached through the hidden strip (each place says so).
 */
public abstract class MarketJobsBase extends AppJobTest {

    /** Logs in S80001 through the positions tab, as a logged-out user does. */
    protected void stockLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_chicang).performClick();
        TraderLoginActivity login = next(TraderLoginActivity.class, 5000);
        login.findViewById(R.id.rb_stock_right).performClick();
        run(300);
        ((EditText) login.findViewById(R.id.et_username)).setText("S80001");
        ((EditText) login.findViewById(R.id.et_password)).setText("stk123");
        login.findViewById(R.id.btn_login).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (!Global.isStockLogin && System.currentTimeMillis() < end) {
            run(200);
        }
        assertTrue("stock login failed", Global.isStockLogin);
    }

    /** Market page, then the tab of the given index (the strip is hidden in this flavour). */
    protected TabLayout openMarketTab(MainActivity main, int index) throws Exception {
        main.findViewById(R.id.rb_market_right).performClick();
        run(300);
        TabLayout tabs = main.findViewById(R.id.tl_info_type);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        run(500);
        return tabs;
    }

    /** Logs in F80001 through the positions tab (futures is the login page's default). */
    protected void futuresLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_chicang).performClick();
        TraderLoginActivity login = next(TraderLoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.et_username)).setText("F80001");
        ((EditText) login.findViewById(R.id.et_password)).setText("fut123");
        login.findViewById(R.id.btn_login).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (!Global.isLogin && System.currentTimeMillis() < end) {
            run(200);
        }
        assertTrue("futures login failed", Global.isLogin);
    }

    protected static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
