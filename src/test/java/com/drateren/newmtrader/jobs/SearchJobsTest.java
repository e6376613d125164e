/*
 * Types two queries into the search screen opened from the home search icon and checks the row
 * count and the codes and exchange each lists, then taps the first row and checks that the global
 * contract list holds just that contract.
 */
package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J10: searching contracts from Tab1's search icon and opening one.
 */
public class SearchJobsTest extends MarketJobTest {

    /**
     * "HSI" lists the Hang Seng contracts of the futures table (continuous and the two monthly
     * ones); tapping one opens its detail screen.
     */
    @Test
    public void searchListsMatchingContractsAndOpensOne() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = next(SearchActivity.class, 5000);
        RecyclerView results = search.findViewById(R.id.rv_searchlist);
        ((TextView) search.findViewById(R.id.et_search)).setText("CL0000");
        // The pause lets the text change reach the list before its count is read; the second query
        // gets the same pause.
        run(1000);
        assertEquals(1, results.getAdapter().getItemCount()); // an exact code: one row
        ((TextView) search.findViewById(R.id.et_search)).setText("HSI");
        run(1000);

        assertEquals(3, results.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so all
            // three rows must be on screen.
            RecyclerView.ViewHolder row = results.findViewHolderForAdapterPosition(i);
            String code = ((TextView) row.itemView.findViewById(R.id.tv_number)).getText().toString();
            assertTrue(code, code.matches("HSI\\d{4}"));
            assertEquals("HKEX", ((TextView) row.itemView.findViewById(R.id.tv_exchange)).getText().toString());
        }

        RecyclerView.ViewHolder first = results.findViewHolderForAdapterPosition(0);
        String code = ((TextView) first.itemView.findViewById(R.id.tv_number)).getText().toString();
        first.itemView.performClick();
        next(ContractDetailActivity2.class, 10000);
        // The code is read from the first row before the tap, so the list's one entry must match
        // it.
        assertEquals(1, Global.gContractInfoList.size());
        assertEquals(code, Global.gContractInfoList.get(0).getContractNo());
    }
}
