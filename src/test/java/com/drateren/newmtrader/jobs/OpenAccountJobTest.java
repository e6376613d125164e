package com.drateren.newmtrader.jobs;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.OpenAccountActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.fragment.ShiPanFragment;
import com.drateren.newmtrader.fragment.SimulationAccountOpenFragment;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: open account, both pages showing the sysdict addresses the HTTP stand-in serves. */
public class OpenAccountJobTest extends MenuJobTest {

    /** Futures login page "open account" -> OpenAccountActivity: real, then simulated account page. */
    @Test
    public void openAccountPagesLoadTheServedAddresses() throws Exception {
        MainActivity main = startApp();
        TraderLoginActivity login = openFromMenu(main, R.id.tv_login_futures, TraderLoginActivity.class);
        login.findViewById(R.id.tv_simulation_account).performClick();
        OpenAccountActivity open = next(OpenAccountActivity.class, 5000);
        run(500);
        assertTrue(((RadioButton) open.findViewById(R.id.rb_futures_left)).isChecked());

        String real = "http://" + StubSettings.address(StubSettings.HTTP) + "/pages/openaccount.html";
        assertEquals(real, loadedUrl(page(open, ShiPanFragment.class)));
        assertTrue(fetch(real).contains("实盘开户"));

        open.findViewById(R.id.rb_stock_right).performClick();
        run(300);
        assertEquals(1, ((ViewPager) open.findViewById(R.id.vp_open_account)).getCurrentItem());
        assertEquals("http://" + StubSettings.address(StubSettings.HTTP) + "/pages/moni-account.html",
                loadedUrl(page(open, SimulationAccountOpenFragment.class)));
    }

    private static <F extends Fragment> F page(OpenAccountActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private static String loadedUrl(Fragment page) {
        return shadowOf((WebView) page.getView().findViewById(R.id.progresswebview)).getLastLoadedUrl();
    }

    /** The page as a browser gets it. */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
