package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.fragment.market.HoldFragment;
import com.drateren.newmtrader.fragment.trade.TradOrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J27: positions on the home screen (Tab1 page 2, HoldFragment) and closing one (F80001, SGXQ CN). */
public class ClosePositionJobTest extends TradeJobTest {

    /**
     * J27: a filled buy is listed under the home screen's positions; its row leads to the contract,
     * where long-press on the order page's position row closes it.
     */
    @Test
    public void positionIsListedOnHomeAndClosedByLongPress() throws Exception {
        MainActivity main = startApp();
        startAppService();
        ContractDetailActivity2 detail = openDetail(main, "CN");
        String code = marketBuy(detail);
        detail.finish();

        // home screen: the positions tab lists the futures account's position
        click(main.findViewById(R.id.rb_chicang));
        run(1000);
        RecyclerView homeHolds = fragment(main, HoldFragment.class).getView().findViewById(R.id.rv_text_hold);
        waitFor(() -> homeHolds.getChildCount() == 1, 10000);
        View homeRow = homeHolds.getChildAt(0);
        assertEquals("美元/" + code, text(homeRow, R.id.tv_number));
        assertEquals("1", text(homeRow, R.id.tv_count));

        // its row opens the contract; the trade tab's position row is long-pressed and closed
        click(homeRow);
        ContractDetailActivity2 held = next(ContractDetailActivity2.class, 5000);
        tradeLogin(held);
        RecyclerView holds = fragment(held, TradOrderFragment.class).getView().findViewById(R.id.rv_hold);
        waitFor(() -> holds.getChildCount() == 1, 10000);
        holds.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        // "close at market" (the menu's other close, at the opposite price, may rest on a moving book)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_middle_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        waitFor(() -> holds.getChildCount() == 0, 10000);
        assertNull(feed(held).getChicangInfoMap().get(code));
        waitFor(() -> homeHolds.getChildCount() == 0, 5000);
    }
}
