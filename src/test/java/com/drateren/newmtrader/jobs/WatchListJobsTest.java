package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseAllFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * J7: the watch list on MainActivity's first page (Tab1 page 0, "All") with live prices.
 */
public class WatchListJobsTest extends MarketJobTest {

    /**
     * A member who logged in before (the app saved account, password and time as AppLoginActivity
     * does) starts the app: it logs in by itself and downloads the member's watch list (CME CL,
     * HKEX HSI, SGXQ CN, CME GC continuous contracts). Without a futures login the CME and HKEX
     * futures quotes stay hidden (PermissionUtils), SGXQ's are shown and move.
     */
    @Test
    public void watchListShowsMemberContractsWithLivePrices() throws Exception {
        AppSettings.saveMemberLogin(RuntimeEnvironment.getApplication(), "13800000001", "abc123");
        MainActivity main = startApp();
        MarketListView list = MyChooseAllFragment.newInstance().getView().findViewById(R.id.marketListView);
        final java.util.List<String> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory.getInstances().addObserver((o, a) -> { if (a instanceof com.drateren.beans.MarketInfo) got.add(((com.drateren.beans.MarketInfo) a).getExchangeCode() + ((com.drateren.beans.MarketInfo) a).code); else got.add(String.valueOf(a)); });
        for (int k = 0; k < 8; k++) { run(1000); System.out.println("DBG t=" + k + " got=" + got + " req=" + Global.reqMarketContractList + " conn=" + Global.isMarketDataConnect); got.clear(); }
        java.lang.reflect.Field f = com.drateren.newmtrader.utils.market.MarketViewUtils.class.getDeclaredField("contractCodeList"); f.setAccessible(true);
        java.lang.reflect.Field mc = com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed.class.getDeclaredField("isMarketConnected"); mc.setAccessible(true);
        System.out.println("DBG feedConnected=" + mc.get(null));
        System.out.println("DBG keys=" + f.get(MyChooseAllFragment.newInstance().getMarketViewUtils()) + " map=" + Global.gSeries2MainCodeMap);
        System.out.println("DBG count=" + count(list, true) + " db=" + com.drateren.newmtrader.utils.mychoose.ChooseUtils.getAllChoose().size());
        System.out.println("DBG req=" + Global.reqMarketMyScollList + " conn=" + Global.isMarketDataConnect + " perm=" + com.drateren.newmtrader.utils.PermissionUtils.havePermission("SGXQ", true));
        for (int i = 0; i < count(list, false); i++) System.out.println("DBG " + (row(list, i) == null ? "null" : text(list, i, R.id.tv_1) + "|" + text(list, i, R.id.tv_2)));
        waitUntil(() -> count(list, true) == 4 && !"--".equals(text(list, 2, R.id.tv_2)), 20000);

        assertEquals("美原油主连", text(list, 0, R.id.tv_1));
        assertEquals("恒指主连", text(list, 1, R.id.tv_1));
        assertEquals("富时A50主连", text(list, 2, R.id.tv_1));
        assertEquals("美黄金主连", text(list, 3, R.id.tv_1));
        String first = text(list, 2, R.id.tv_2);
        Double.parseDouble(first.replace(",", ""));
        run(4000);
        assertEquals("--", text(list, 0, R.id.tv_2));
        assertEquals("--", text(list, 1, R.id.tv_2));
        assertNotEquals("--", text(list, 2, R.id.tv_3));

        // long-press: the row menu, offering to remove the contract
        row(list, 2).performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(main.getString(R.string.marketviewutils_removetomychoose),
                ((TextView) menu.findViewById(R.id.bt_1)).getText().toString());
        menu.dismiss();

        // tap: the detail screen of that contract, paging through the watch list
        row(list, 2).performClick();
        next(ContractDetailActivity2.class, 10000);
        assertEquals(2, Global.gContractInfoIndex);
        assertEquals("CN0000", Global.gContractInfoList.get(2).getContractNo());

        // the "add" footer opens the search
        row(list, 4).performClick();
        next(SearchActivity.class, 5000);
    }
}
