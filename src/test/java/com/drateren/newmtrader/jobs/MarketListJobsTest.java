/*
 * Drives the app from its start to the futures market page and checks what that page shows. The
 * plate grid must list three names in a fixed order. The hot list must fill with exactly two rows
 * whose codes fit a CL and an HSI pattern. Tapping the second row must open the contract detail
 * screen with that contract selected in the global contract list. Rows are read through the row,
 * text and count helpers of MarketJobTest, and run and waitUntil keep the app working between
 * steps.
 */
package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.fragment.market.markets.MarketFuturesFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J11: the futures market overview (Tab1 "market", futures tab): plates and hot list.
 */
public class MarketListJobsTest extends MarketJobTest {

    @Test
    public void futuresOverviewShowsExchangesPlatesAndHotList() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_market_right).performClick();
        run(1000);
        // TradeJobTest.fragment finds the futures page inside MainActivity; its view holds both
        // the plate grid and the hot list.
        View page = TradeJobTest.fragment(main, MarketFuturesFragment.class).getView();

        assertEquals(Arrays.asList("能源", "贵金属", "股指"), names(page.findViewById(R.id.rv_plate)));

        // the hot list: the futures entries of getHostock (CL, HSI front months) with their quotes
        MarketListView hot = page.findViewById(R.id.marketListView);
        // count with footer false takes the adapter's full item count, so exactly two rows must
        // appear within 10 s while waitUntil keeps idling the main looper for the quotes to load.
        waitUntil(() -> count(hot, false) == 2, 10000);
        // The code is also passed as the message, so a failed match shows what was there; \d{4}
        // wants four digits after the symbol, e.g. CL1234.
        assertTrue(text(hot, 0, R.id.tv_code), text(hot, 0, R.id.tv_code).matches("CL\\d{4}"));
        assertTrue(text(hot, 1, R.id.tv_code), text(hot, 1, R.id.tv_code).matches("HSI\\d{4}"));
        row(hot, 1).performClick();
        next(ContractDetailActivity2.class, 10000);
        // The detail screen works from Global.gContractInfoList at Global.gContractInfoIndex, so
        // the tapped row's code must be the contract at that index.
        assertEquals(text(hot, 1, R.id.tv_code), Global.gContractInfoList.get(Global.gContractInfoIndex).getContractNo());
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            // A position that is not laid out has no holder and yields null, so the list
            // comparison fails instead of throwing.
            names.add(holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
