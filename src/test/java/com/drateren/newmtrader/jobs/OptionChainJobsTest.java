package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.OptionActivity2;

import org.junit.Test;

import java.util.List;

import stubserver.StartupDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J17: the options chain of the futures market page (HTTP getOptionAll/getOptionOne, quotes). */
public class OptionChainJobsTest extends MarketJobsBase {

    @Test
    public void optionChainShowsTheUnderlyingAndTheChain() throws Exception {
        MainActivity main = startApp();
        futuresLogin(main);
        main.findViewById(R.id.rb_market_right).performClick();
        run(500);
        main.findViewById(R.id.ll_options).performClick();
        Activity options = next(OptionActivity2.class, 5000);
        run(4000);
        List<String> texts = StartupDriver.visibleTexts(options);
        assertTrue(texts.toString(), texts.contains("美原油期权"));
        // the chain of the month (getOptionOne, stored by OptionUtils) as rows of the T-shaped list
        List<?> chain = (List<?>) field(options, "infoList");
        assertFalse(chain.isEmpty());
        RecyclerView rows = options.findViewById(R.id.rv_content_left);
        assertEquals(chain.size(), rows.getAdapter().getItemCount());
        assertTrue(rows.getChildCount() > 0);
    }
}
