package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23: with "show trade login dialog" switched on in the settings, the next start shows
 * MainTradeLoginDialog over the home screen, and it logs in without leaving it.
 */
public class StartupTradeLoginDialogJobTest extends TradeLoginJobTestBase {

    @Test
    public void startupDialogLogsInOnHomeScreen() throws Exception {
        restartWithLoginDialog(startApp());
        Dialog dialog = startupLoginDialog();
        assertTrue(dialog.findViewById(R.id.tv_futures).isSelected());
        ((TextView) dialog.findViewById(R.id.et_username)).setText("F80001");
        ((TextView) dialog.findViewById(R.id.et_password)).setText("fut123");
        dialog.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> Global.isLogin && !dialog.isShowing(), 20000);
        assertEquals("F80001", Global.userAccount);
        // still on the home screen: no screen of the app was opened for the login
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }
}
