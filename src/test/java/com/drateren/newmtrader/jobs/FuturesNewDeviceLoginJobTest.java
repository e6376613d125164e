package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20 (DoubleVerificationDialog). One test per class: each class runs in its own JVM, as the app's statics need. */
public class FuturesNewDeviceLoginJobTest extends TradeLoginJobTestBase {

    /** J20: F80002 from a new device must answer its security question before the login completes. */
    @Test
    public void newDeviceLoginPassesSecurityQuestion() throws Exception {
        TraderLoginActivity login = openLogin(startApp(), R.id.tv_login_futures);
        ((TextView) login.findViewById(R.id.et_username)).setText("F80002");
        ((TextView) login.findViewById(R.id.et_password)).setText("fut456");
        click(login, R.id.btn_login);
        waitUntil(() -> shownDialogWith(R.id.bt_confirm) != null, 20000);
        assertFalse(Global.isLogin);

        Dialog verify = shownDialogWith(R.id.bt_confirm);
        Spinner questions = verify.findViewById(R.id.sp_qa);
        waitUntil(() -> questions.getCount() == 3, 10000);
        questions.setSelection(1); // "您母亲的名字是？"
        ((TextView) verify.findViewById(R.id.et_context)).setText("李梅");
        verify.findViewById(R.id.bt_confirm).performClick();
        waitUntil(login::isFinishing, 20000);
        assertTrue(Global.isLogin);
        assertEquals("F80002", Global.userAccount);
    }
}
