package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.trade.FutureTab2TradeFragment;
import com.drateren.newmtrader.fragment.trade.PointOrderFragment2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25: one-touch (ladder) orders on the trade tab's point-order page (F80001, SGXQ CN). */
public class PointOrderJobTest extends TradeJobTest {

    /**
     * J25: tapping a level's buy cell rests a limit buy there; in stop-limit mode a sell tap sends a
     * stop whose limit lies Global.pointOrderSubPrice ticks beyond the tapped trigger; tapping a
     * level's pending cell cancels what rests there.
     */
    @Test
    public void ladderTapsPlaceStopsAndCancelOrders() throws Exception {
        MainActivity main = startApp();
        startAppService();
        ContractDetailActivity2 detail = openDetail(main, "CN");
        tradeLogin(detail);
        click(fragment(detail, FutureTab2TradeFragment.class).getView().findViewById(R.id.tv_ordertype_point));
        View page = fragment(detail, PointOrderFragment2.class).getView();
        RecyclerView ladder = page.findViewById(R.id.rv_pointlist);
        waitFor(() -> ladder.getChildCount() > 5 && !"--".equals(text(ladder.getChildAt(0), R.id.tv_price)), 10000);
        // the user drags the ladder up to the levels well below the market
        ladder.scrollBy(0, ladder.getHeight());
        run(500);
        View low = ladder.getChildAt(ladder.getChildCount() - 2);
        String buyAt = text(low, R.id.tv_price);
        String stopAt = text(ladder.getChildAt(ladder.getChildCount() - 3), R.id.tv_price);
        assertTrue(buyAt + " < " + stopAt, Double.parseDouble(buyAt) < Double.parseDouble(stopAt));

        click(low.findViewById(R.id.tv_buy_num));
        click(windowView(detail, R.id.dialog_btn_confirm));
        waitFor(() -> "1".equals(text(row(ladder, buyAt), R.id.tv_buy_guadan)), 10000);

        click(page.findViewById(R.id.tv_pricetype));
        assertEquals(5, Global.pointOrderSubPrice);
        click(row(ladder, stopAt).findViewById(R.id.tv_sale_num));
        click(windowView(detail, R.id.dialog_btn_confirm));
        waitFor(() -> "1".equals(text(row(ladder, stopAt), R.id.tv_sale_guadan)), 10000);
        assertTrue(row(ladder, stopAt).findViewById(R.id.tv_zhisunflag_xianjia_sale).isShown());
        OrderResponseInfo stop = null;
        for (OrderResponseInfo o : feed(detail).getGuadanInfoList()) {
            if ("2".equals(o.buySale)) stop = o;
        }
        assertEquals("3", stop.priceType);
        assertEquals(Double.parseDouble(stopAt), Double.parseDouble(stop.triggerPrice), 0);
        double tick = Double.parseDouble(stopAt) - Double.parseDouble(buyAt);
        assertEquals(Double.parseDouble(stopAt) - 5 * tick, Double.parseDouble(stop.orderPrice), 1e-9);

        click(row(ladder, buyAt).findViewById(R.id.tv_buy_guadan));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        waitFor(() -> "".equals(text(row(ladder, buyAt), R.id.tv_buy_guadan)), 10000);
        assertEquals(1, feed(detail).getGuadanInfoList().size());
    }

    /** The shown ladder level of the price. */
    private static View row(RecyclerView ladder, String price) {
        for (int i = 0; i < ladder.getChildCount(); i++) {
            if (price.equals(text(ladder.getChildAt(i), R.id.tv_price))) return ladder.getChildAt(i);
        }
        throw new AssertionError("no level " + price);
    }
}
