package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drateren.beans.Constants;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.fragment.trade.TradOrderFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** J27: the futures order page's lists - pending orders, cancel, modify, close (F80001). */
public class FuturesListsJobsTest extends TradeJobTest {

    /** J27: a limit buy far below the market rests in the pending list; long-press modifies its price, then cancels it. */
    @Test
    public void restingLimitOrderIsListedModifiedAndCancelled() throws Exception {
        ContractDetailActivity2 detail = openDetail(startApp(), "GC");
        tradeLogin(detail);
        View form = fragment(detail, TradOrderFragment.class).getView();
        // What the order keypad writes into the price box; "+" then makes it the specified price.
        ((EditText) form.findViewById(R.id.et_price_fivemarket)).setText("2000.0");
        click(form.findViewById(R.id.tv_entrusprice_add));
        assertEquals("2000.1", text(form, R.id.tv_buyprice_fivemarket));
        click(form.findViewById(R.id.ll_buy_fivemarket));
        click(windowView(detail, R.id.dialog_btn_confirm));
        click(form.findViewById(R.id.tv_guadan));
        RecyclerView pending = form.findViewById(R.id.rv_guadan);
        waitFor(() -> pending.getChildCount() == 1, 10000);
        View row = pending.getChildAt(0);
        assertEquals("2000.1", text(row, R.id.trader_order_guadan_orderdprice));

        // modify: long-press, "modify", the price keypad writes 2000.5, confirm
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_top_order));
        View modify = windowView(detail, R.id.dialog_edit_text_orderprice).getRootView();
        ((EditText) modify.findViewById(R.id.dialog_edit_text_orderprice)).setText("2000.5");
        click(modify.findViewById(R.id.dialog_btn_confirm));
        waitFor(() -> "2000.5".equals(text(pending.getChildAt(0), R.id.trader_order_guadan_orderdprice)), 10000);

        // cancel: long-press, "cancel", confirm
        pending.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_middle_order));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        waitFor(() -> pending.getChildCount() == 0, 10000);
        assertEquals(Constants.TRADE_STATUS_YICHEDAN, feed(detail).getWeituoInfoList().get(0).orderState);
    }
}
