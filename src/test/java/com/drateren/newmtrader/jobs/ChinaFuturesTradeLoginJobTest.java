package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.drateren.newmtrader.activity.CfSelCompanyActivity;
import com.drateren.newmtrader.activity.TradeLoginCFActivity;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22 (+ J23's start-up dialog): China-futures trade login. In this build (flavour checks evaluate
 * as "jinshang") the menu row, tabs and search leave China futures out, so TradeLoginCFActivity has
 * no entry a user can reach; the start-up trade login dialog's China-futures tab is the way in:
 * company picked in CfSelCompanyActivity, settlement statement confirmed in CfSettleInfoDialog.
 *
 */
public class ChinaFuturesTradeLoginJobTest extends TradeLoginJobTestBase {

    @Test
    public void chinaFuturesLoginConfirmsSettlement() throws Exception {
        MainActivity main = restartWithLoginDialog(startApp());
        Dialog dialog = startupLoginDialog();
        dialog.findViewById(R.id.tv_cfutures).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.iv_search).performClick();
        CfSelCompanyActivity companies = next(CfSelCompanyActivity.class, 5000);
        RecyclerView list = companies.findViewById(R.id.rv_company);
        assertEquals("示例期货", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.content).performClick();
        assertTrue(companies.isFinishing());
        shadowOf(main).receiveResult(companies.getIntent(), shadowOf(companies).getResultCode(),
                shadowOf(companies).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("示例期货", ((TextView) dialog.findViewById(R.id.tv_cfutures_name)).getText().toString());

        ((TextView) dialog.findViewById(R.id.et_username)).setText("C80001");
        ((TextView) dialog.findViewById(R.id.et_password)).setText("ctp123");
        dialog.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shownDialogWith(R.id.btn_settle_confirm) != null, 20000);
        Dialog settle = shownDialogWith(R.id.btn_settle_confirm);
        assertTrue(((TextView) settle.findViewById(R.id.tv_settle_content)).getText().toString().contains("C80001"));
        assertFalse(Global.isChinaFuturesLogin);

        settle.findViewById(R.id.btn_settle_confirm).performClick();
        waitUntil(() -> Global.isChinaFuturesLogin && !dialog.isShowing(), 20000);
        assertEquals("C80001", Global.cfUserAccount);
    }
}
