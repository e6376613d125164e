package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drateren.beans.OrderResponseInfo;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.fragment.trade.FutureTab2TradeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: the fast-order window over a contract's detail page (F80001, HKEX HSI). */
public class FastOrderJobTest extends TradeJobTest {

    /**
     * J26: the fast-order button asks for the futures login first, then opens the window for the
     * contract; buy and sell at the opposite price are confirmed and taken by the trading server,
     * and the window stays up.
     */
    @Test
    public void fastOrderWindowBuysAndSellsAfterLogin() throws Exception {
        MainActivity main = startApp();
        startAppService();
        ContractDetailActivity2 detail = openDetail(main, "HSI");
        click(detail.findViewById(R.id.iv_fastorder));
        TraderLoginActivity login = next(TraderLoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.et_username)).setText("F80001");
        ((EditText) login.findViewById(R.id.et_password)).setText("fut123");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing, 10000);
        // Android hands the login screen's result back to the detail page.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(request, shadowOf(login).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        View window = windowView(detail, R.id.cl_fastorder);
        // the window names the month contract the main contract HSI0000 stands for
        String name = text(window, R.id.tv_name);
        assertTrue(name, name.matches("恒指\\d{4}  \\(HSI\\d{4}\\)") && !name.contains("0000"));
        String code = name.substring(name.indexOf('(') + 1, name.length() - 1);
        assertEquals(detail.getString(R.string.orderpage_duipanjia2), text(window, R.id.et_price));

        // buy and sell at the opposite price: the ask and the bid the window shows
        String ask = text(window, R.id.tv_buyprice);
        click(window.findViewById(R.id.ll_buy));
        click(windowView(detail, R.id.dialog_btn_confirm));
        waitFor(() -> sent(feed(detail).getWeituoInfoList(), code, "1", ask), 10000);
        assertTrue(window.isShown());
        String bid = text(window, R.id.tv_saleprice);
        click(window.findViewById(R.id.ll_sale));
        click(windowView(detail, R.id.dialog_btn_confirm));
        waitFor(() -> sent(feed(detail).getWeituoInfoList(), code, "2", bid), 10000);
        assertTrue(window.isShown());

        // the chart page's flash-order panel: minus leaves a futures quantity of 1 at 1
        click(detail.findViewById(R.id.ll_trade));
        click(fragment(detail, FutureTab2TradeFragment.class).getView().findViewById(R.id.tv_chart));
        ContractDetailActivity chart = next(ContractDetailActivity.class, 5000);
        click(chart.findViewById(R.id.ll_tabmenu2));
        click(chart.findViewById(R.id.tv_buy_less));
        assertEquals("1", text(chart.findViewById(R.id.i_n_hand), R.id.et_buy_price));
    }

    /** Whether the trading server took a one-lot limit order of the side at the price. */
    private static boolean sent(List<OrderResponseInfo> orders, String code, String buySale, String price) {
        for (OrderResponseInfo o : orders) {
            if (code.equals(o.code) && buySale.equals(o.buySale) && "1".equals(o.priceType) && "1".equals(o.orderNumber)
                    && Double.parseDouble(o.orderPrice) == Double.parseDouble(price)) {
                return true;
            }
        }
        return false;
    }
}
