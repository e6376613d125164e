/*
 * Walks a fresh install through the watch list's add and remove path. It searches "GC", taps the
 * add icon on the first result, then leaves the search. The watch list view gains that contract as
 * its fourth row. A long press on that row opens a menu whose first button removes it again. The
 * local watch list and the shown rows are checked after each step.
 */
package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseAllFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9: adding one contract to the watch list from the search (iv_choose) and removing it through
 * the watch list's row menu (OptionalDialog); the watch list follows through MyChooseEvent.
 */
public class WatchListAddJobsTest extends MarketJobTest {

    /** Fresh install, no member: the watch list starts with the three default contracts. */
    @Test
    public void searchAddsAndRowMenuRemovesOneContract() throws Exception {
        MainActivity main = startApp();
        // getView() must already be non-null, so this instance is one the home screen has laid
        // out.
        MarketListView watchList = MyChooseAllFragment.newInstance().getView().findViewById(R.id.marketListView);
        assertEquals(3, count(watchList, true));

        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = next(SearchActivity.class, 5000);
        ((TextView) search.findViewById(R.id.et_search)).setText("GC");
        // Gives the search time to fill its result list; the view holder at position 0 is null
        // until a row is laid out.
        run(1000);
        RecyclerView results = search.findViewById(R.id.rv_searchlist);
        RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
        String code = ((TextView) first.itemView.findViewById(R.id.tv_number)).getText().toString();
        String name = ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString();
        ImageView choose = first.itemView.findViewById(R.id.iv_choose);
        assertEquals(R.mipmap.icon_search_notadd, shadowOf(choose.getDrawable()).getCreatedFromResId());

        choose.performClick();
        // Runs the work the tap posted, so the icon and stored list are updated before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.icon_search_isadd, shadowOf(choose.getDrawable()).getCreatedFromResId());
        // The added code is appended after the three defaults, so the order is part of the check.
        assertEquals(Arrays.asList("CL0000", "CN0000", "HSI0000", code), localWatchList());
        search.findViewById(R.id.tv_quit).performClick();
        run(500);
        assertEquals(4, count(watchList, true));
        // Index 3 is the fourth row, the one just added.
        assertEquals(name, text(watchList, 3, R.id.tv_1));

        // the row menu of the watch list removes it again
        row(watchList, 3).performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        // bt_1 is the menu's remove entry.
        menu.findViewById(R.id.bt_1).performClick();
        run(300);
        assertEquals(Arrays.asList("CL0000", "CN0000", "HSI0000"), localWatchList());
        assertEquals(3, count(watchList, true));
    }
}
