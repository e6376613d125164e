/*
 * Checks that a new order chosen on the market tab sort screen is stored and then applied to
 * MainActivity's tab strip. The test opens the market page and starts MarketTabSortActivity for a
 * result. A drag is imitated by calling the ItemTouchHelper callback's onMove twice, and the
 * change is confirmed with the action-bar button. The sort screen's result is then handed back to
 * MainActivity through Robolectric's shadow. After that, the fragment_sort preference and the
 * first two tab titles are compared with the expected order.
 */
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

/** J14: a new market tab order is saved (fragment_sort) and applied. */
public class MarketTabSortJobsTest extends MarketJobsBase {

    @Test
    public void tabOrderIsSavedAndApplied() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_market_right).performClick();
        run(300);
        // The sort button sits in the strip this flavour hides; it is clicked all the same.
        main.findViewById(R.id.iv_tabmenu).performClick();
        MarketTabSortActivity sort = next(MarketTabSortActivity.class, 5000);
        RecyclerView list = sort.findViewById(R.id.rv_tabsort);
        // A drag can't be made under Robolectric: the ItemTouchHelper's callback gets the moves a
        // drag of "US stocks" to the top would give it.
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field(field(sort, "itemTouchHelper"), "mCallback");
        // Each call moves one item up by one place: moving 2 to 1 and then 1 to 0 carries the
        // third tab to the top, e.g. Future,HKStock,USStock becomes USStock,Future,HKStock.
        callback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        // Read before the confirm click, because the intent that started the sort screen is needed
        // to route its result back to main.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        sort.findViewById(R.id.tv_actionbar_right).performClick();
        // The confirm button must finish the screen, so a result is set before it is forwarded.
        assertTrue(sort.isFinishing());
        // Robolectric does not return a finished activity's result by itself; receiveResult feeds
        // the sort screen's code and intent into main, whose handling must reorder the tabs, as
        // asserted below.
        shadowOf(main).receiveResult(started, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        run(300);

        // The preference keeps the order as comma-separated keys, with US stocks now first and the
        // other four in their old order.
        assertEquals("USStock,Future,HKStock,KRStock,SGStock", SharePrefUtil.get(main, "fragment_sort", ""));
        TabLayout tabs = main.findViewById(R.id.tl_info_type);
        // Titles are compared with the string resources rather than with literals, so the check
        // follows the app's language.
        assertEquals(main.getString(R.string.text_meigu), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(main.getString(R.string.text_qihuo), String.valueOf(tabs.getTabAt(1).getText()));
    }
}
