package com.drateren.newmtrader.jobs;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.drateren.beans.ConditionResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CloudOrderActivity;
import com.drateren.newmtrader.activity.CloudOrderAddActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.popup.CloudOrderTouchedNoticePop;
import com.drateren.newmtrader.fragment.cloudorder.CloudOrderNotTouchFragment;
import com.drateren.newmtrader.fragment.cloudorder.CloudOrderTimeFragment;
import com.drateren.newmtrader.fragment.cloudorder.CloudOrderTouchedFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import java.util.List;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** J30 cloud (conditional) orders. */
public class CloudOrderJobTest extends ToolsJobTestBase {

    /** J30: add a price condition, it waits in the list, fires when CL crosses, notice + triggered list; then a time condition. */
    @Test
    public void cloudOrderWaitsThenFiresWithNotice() throws Exception {
        MainActivity main = startApp();
        loginFutures(main);

        click(menu(main).findViewById(R.id.ll_cloudorder));
        CloudOrderActivity list = next(CloudOrderActivity.class, 5000);
        click(list.findViewById(R.id.iv_actionbar_right));
        CloudOrderAddActivity add = next(CloudOrderAddActivity.class, 5000);

        // contract: search "CL" and tap the first month contract
        click(add.findViewById(R.id.iv_search));
        SearchActivity search = next(SearchActivity.class, 5000);
        ((TextView) search.findViewById(R.id.et_search)).setText("CL");
        TextView row = waitFor(() -> findText(search, "CL\\d{4}", "CL0000"), 5000);
        String code = row.getText().toString();
        itemOf(row).performClick();
        waitUntil(search::isFinishing, 3000);
        assertEquals(code, ((TextView) add.findViewById(R.id.et_info)).getText().toString());

        // market order, trigger last >= 80.00, 1 lot; the values go in through the app's keypad
        // popup (KeyContentPopupWindow), which writes the tapped field's text: set that text
        ((Spinner) add.findViewById(R.id.sp_order_pricetype)).setSelection(1);
        run(300);
        click(add.findViewById(R.id.et_triggerprice));
        ((TextView) add.findViewById(R.id.et_triggerprice)).setText("80.00");
        click(add.findViewById(R.id.et_count));
        ((TextView) add.findViewById(R.id.et_count)).setText("1");
        click(add.findViewById(R.id.tv_add));
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), add.isFinishing());

        // waiting list (tab 0) shows the condition
        View waiting = page(list, CloudOrderNotTouchFragment.class);
        View triggered = page(list, CloudOrderTouchedFragment.class);
        waitFor(() -> findText(waiting, ".*80\\.00.*", null), 10000);
        assertNull(findText(triggered, ".*80\\.00.*", null));

        // CL crosses 80: the stand-in places the market order; every screen shows the notice
        clPrice = 80.5;
        CloudOrderTouchedNoticePop pop = waitFor(() -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p instanceof CloudOrderTouchedNoticePop && p.isShowing() ? (CloudOrderTouchedNoticePop) p : null;
        }, 15000);
        String notice = String.join(" ", texts(pop.getContentView()));
        assertTrue(notice, notice.contains(list.getString(R.string.conditionorder_remind7)));
        assertTrue(notice, notice.contains(code) && notice.contains(list.getString(R.string.orderpage_shijia)));

        // it moved from the waiting list to the triggered one
        waitFor(() -> findText(triggered, ".*80\\.00.*", null), 10000);
        assertNull(findText(waiting, ".*80\\.00.*", null));

        // tap its row on the triggered tab: the bar opens, and Add places the same condition again
        // (CL back under 80, so it waits)
        TraderDataFeed feed = TraderDataFeedFactory.getInstances(app);
        assertEquals(1, feed.getConditionResponseInfoList().size());
        String firedNo = feed.getConditionResponseInfoList().get(0).tjLocalNo;
        clPrice = 71.25;
        View firedRow = itemOf(findText(triggered, ".*80\\.00.*", null));
        click(firedRow);
        assertEquals(View.VISIBLE, firedRow.findViewById(R.id.ll_modify).getVisibility());
        click(firedRow.findViewById(R.id.btn_add));
        waitFor(() -> findText(waiting, ".*80\\.00.*", null), 10000);
        // the stand-in holds both: reload its list (as pull-down does) until the fired one is back
        feed.sendGetConditionList(Global.userAccount);
        waitUntil(() -> feed.getConditionResponseInfoList().stream().anyMatch(c -> firedNo.equals(c.tjLocalNo)), 10000);
        List<ConditionResponseInfo> held = feed.getConditionResponseInfoList();
        assertEquals(2, held.size());
        ConditionResponseInfo added = held.stream().filter(c -> !firedNo.equals(c.tjLocalNo)).findFirst().get();
        assertTrue(added.tjLocalNo, added.tjLocalNo.matches("TJM\\d+"));
        assertEquals("1", added.tjStatus);
        assertEquals(code, added.contractNo);

        // the time tab (sysdict not_support_TimeCondition 0): a time-only condition at its default
        // time, now, fires at once and joins the triggered list
        click(list.findViewById(R.id.iv_actionbar_right));
        CloudOrderAddActivity timeAdd = next(CloudOrderAddActivity.class, 5000);
        TabLayout tabs = timeAdd.findViewById(R.id.tab_cloudorder_add);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        tabs.getTabAt(1).select();
        run(300);
        View time = page(timeAdd, CloudOrderTimeFragment.class);
        click(time.findViewById(R.id.iv_search));
        SearchActivity search2 = next(SearchActivity.class, 5000);
        ((TextView) search2.findViewById(R.id.et_search)).setText("CL");
        itemOf(waitFor(() -> findText(search2, code, null), 5000)).performClick();
        waitUntil(search2::isFinishing, 3000);
        ((Spinner) time.findViewById(R.id.sp_order_pricetype)).setSelection(1);
        run(300);
        click(time.findViewById(R.id.et_count));
        ((TextView) time.findViewById(R.id.et_count)).setText("1");
        click(time.findViewById(R.id.tv_add));
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), timeAdd.isFinishing());
        waitFor(() -> findText(triggered, list.getString(R.string.conditionorder_show10), null), 15000);
    }
}
