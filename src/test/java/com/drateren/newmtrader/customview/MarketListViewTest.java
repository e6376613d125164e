/*
 * Lays out a MarketListView of 50 text rows at a fixed size of 480 by 300 px and collects every
 * list handed to its DisplayDataBind. It checks the newest report after layout, then again after a
 * scroll.
 */
package com.drateren.newmtrader.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The quote lists subscribe only the rows on screen, and learn them from
 * MarketListView.DisplayDataBind: after layout and after each scroll the view reports exactly the
 * rows in view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketListViewTest {

    private static final int ROW_HEIGHT = 50;
    private static final int LIST_HEIGHT = 300;

    @Test
    public void reportsRowsInViewThroughDisplayDataBind() {
        MarketListView view = new MarketListView(RuntimeEnvironment.getApplication());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rows.add("row" + i);
        }
        view.setContentBind(new MarketListView.ContentViewBind<String>() {
            @Override
            public int getContentLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onCreateViewHolder(ViewHolder holder) {
                // Fixing each row at 50 px makes the visible range predictable: 300 / 50 = 6 rows.
                holder.itemView.getLayoutParams().height = ROW_HEIGHT;
            }

            @Override
            public void onViewBind(String data, ViewHolder holder, int position, boolean isPartial) {
                holder.setText(android.R.id.text1, data);
            }
        }, rows);
        List<List<String>> reports = new ArrayList<>();
        // Every report is kept, but only the newest is checked, so earlier or repeated reports do
        // not affect the result.
        view.<String>setDisplayDataBind(reports::add);

        // Measure and layout both have to run before any rows are bound and reported.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(LIST_HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, LIST_HEIGHT);
        // 300 px of 50 px rows: rows 0 to 5.
        assertEquals(rows.subList(0, 6), reports.get(reports.size() - 1));

        // Scrolling 500 px moves 10 rows up, so rows 10 to 15 fill the 300 px, which is
        // subList(10, 16).
        view.getRecyclerView().scrollBy(0, 10 * ROW_HEIGHT);
        assertEquals(rows.subList(10, 16), reports.get(reports.size() - 1));
    }
}
