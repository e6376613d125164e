package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.view.View;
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
        waitUntil(() -> count(list, true) == 4 && !"--".equals(text(list, 2, R.id.tv_2)), 20000);

        assertEquals("美原油主连", text(list, 0, R.id.tv_1));
        assertEquals("恒指主连", text(list, 1, R.id.tv_1));
        assertEquals("富时A50主连", text(list, 2, R.id.tv_1));
        assertEquals("美黄金主连", text(list, 3, R.id.tv_1));
        Double.parseDouble(text(list, 2, R.id.tv_2).replace(",", "")); // a price, not a placeholder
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

        // Name/Code in the title, tapped with the list scrolled down: the rows above show codes too
        list.moveToPosition(4);
        run(300);
        ((View) list.findViewById(R.id.tv_title1).getParent()).performClick();
        list.moveToPosition(0);
        run(300);
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.tv_1).getVisibility());
        }

        // the "add" footer under the rows opens the search
        list.moveToPosition(4);
        run(300);
        row(list, 4).performClick();
        next(SearchActivity.class, 5000);
    }
}
