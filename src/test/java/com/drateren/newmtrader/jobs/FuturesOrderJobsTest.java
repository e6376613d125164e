package com.drateren.newmtrader.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.trade.TradOrderFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: placing a global-futures order from a contract's trade tab (F80001 against the trading stand-in). */
public class FuturesOrderJobsTest extends TradeJobTest {

    /** J24: a market buy is confirmed in TradeCheckWindow, filled by the stand-in and listed under positions; so are FEF's and a calendar spread's. */
    @Test
    public void marketBuyIsConfirmedFilledAndListedInPositions() throws Exception {
        MainActivity main = startApp();
        ContractDetailActivity2 detail = openDetail(main, "CL");
        tradeLogin(detail);
        View form = fragment(detail, TradOrderFragment.class).getView();
        // The main contract CL0000 is resolved to the month it stands for (MainContractDao).
        String code = text(form, R.id.et_search_fivemarket);
        assertTrue(code, code.matches("CL\\d{4}") && !code.equals("CL0000"));
        ((Spinner) form.findViewById(R.id.sp_pricetype_fivemarket)).setSelection(1);
        run(300);
        click(form.findViewById(R.id.ll_buy_fivemarket));
        assertTrue(Global.gNeedOrderComfirm);
        View confirm = windowView(detail, R.id.dialog_btn_confirm);
        assertEquals("Market", text(confirm.getRootView(), R.id.tv_ordertype));
        assertTrue(feed(detail).getChicangInfoMap().get(code) == null);
        click(confirm);
        RecyclerView holds = form.findViewById(R.id.rv_hold);
        waitFor(() -> holds.getChildCount() == 1, 10000);
        View row = holds.getChildAt(0);
        assertEquals("美原油" + code.substring(2), text(row, R.id.trader_order_hold_contractname));
        assertEquals("1", text(row, R.id.trader_order_hold_holdnum));
        assertEquals("1", feed(detail).getChicangInfoMap().get(code).buyHoldNumber);
        // A month of SGXQ FEF and the listed CL calendar spread (the search offers it for "-") are traded too.
        marketBuyListed(openDetail(main, "FEF"), "铁矿石");
        String spread = marketBuyListed(openDetail(main, "-"), "美原油");
        assertTrue(spread, spread.matches("CL\\d{4}-\\d{4}"));
    }

    /** Buys 1 at market from the page's trade tab: the stand-in fills it and positions list it as name + month. */
    private String marketBuyListed(ContractDetailActivity2 detail, String name) throws Exception {
        String code = marketBuy(detail);
        assertEquals("1", feed(detail).getChicangInfoMap().get(code).buyHoldNumber);
        RecyclerView holds = fragment(detail, TradOrderFragment.class).getView().findViewById(R.id.rv_hold);
        waitFor(() -> {
            for (int i = 0; i < holds.getChildCount(); i++) {
                String shown = text(holds.getChildAt(i), R.id.trader_order_hold_contractname);
                if (shown.equals(name + code.replaceFirst("^[A-Za-z]+", ""))) return true;
            }
            return false;
        }, 5000);
        return code;
    }
}
