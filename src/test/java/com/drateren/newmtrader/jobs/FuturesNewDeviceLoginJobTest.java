package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.trade.FutureTab2LoginFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.logininfoverify.UpdateQAShowEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.trade.TradeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20 (DoubleVerificationDialog). One test per class: each class runs in its own JVM, as the app's statics need. */
public class FuturesNewDeviceLoginJobTest extends TradeLoginJobTestBase {

    /**
     * J20: F80002 from a new device must pass a check before the login completes. On the menu's
     * login screen the trading server first has no security questions: the dialog offers "Reload",
     * which fetches them; it answers its security question without remembering the device, and the
     * dialog closes with the screen; logged out and in again on the contract detail's trade tab, the
     * dialog opens on its security question; the user
     * switches to the SMS tab and back and then, on the SMS tab, sends the code (the stand-in
     * "sends" it by printing it) and types it in; the dialog closes with the login.
     */
    @Test
    public void newDeviceLoginPassesSmsCheck() throws Exception {
        // first on the menu's login screen, the device not remembered: the dialog closes with the screen
        MainActivity main = startApp();
        TraderLoginActivity login = openLogin(main, R.id.tv_login_futures);
        ((TextView) login.findViewById(R.id.et_username)).setText("F80002");
        ((TextView) login.findViewById(R.id.et_password)).setText("fut456");
        List<TradeData.Question> served = TradeData.get().questions;
        TradeData.get().questions = new ArrayList<>();
        click(login, R.id.btn_login);
        waitUntil(() -> shownDialogWith(R.id.bt_confirm) != null, 20000);
        Dialog check = shownDialogWith(R.id.bt_confirm);
        Spinner questions = check.findViewById(R.id.sp_qa);
        TextView reload = check.findViewById(R.id.tv_reload);
        assertEquals(0, questions.getCount());
        assertEquals("Reload", reload.getText().toString());
        assertTrue(reload.isShown());
        TradeData.get().questions = served;
        clickShown(reload);
        waitUntil(() -> questions.getCount() == 3, 10000);
        questions.setSelection(1);
        ((TextView) check.findViewById(R.id.et_context)).setText("李梅");
        ((Checkable) check.findViewById(R.id.cb_remember)).setChecked(false);
        clickShown(check.findViewById(R.id.bt_confirm));
        waitUntil(login::isFinishing, 20000);
        assertFalse(check.isShowing());
        TraderDataFeedFactory.getInstances(app).loginOut();

        ContractDetailActivity2 detail = openDetail(main, "CL");
        click(detail, R.id.ll_trade);
        View form = fragment(detail, FutureTab2LoginFragment.class).getView();
        ((TextView) form.findViewById(R.id.et_username)).setText("F80002");
        ((TextView) form.findViewById(R.id.et_password)).setText("fut456");
        clickShown(form.findViewById(R.id.btn_login));
        waitUntil(() -> shownDialogWith(R.id.bt_confirm) != null, 20000);
        assertFalse(Global.isLogin);

        Dialog verify = shownDialogWith(R.id.bt_confirm);
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(UpdateQAShowEvent.class));
        assertTrue(verify.findViewById(R.id.sp_qa).isShown());
        clickShown(verify.findViewById(R.id.bt_sms));
        assertFalse(verify.findViewById(R.id.sp_qa).isShown());
        clickShown(verify.findViewById(R.id.bt_mibao));
        assertFalse(verify.findViewById(R.id.et_verify_code).isShown());
        clickShown(verify.findViewById(R.id.bt_sms));

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            clickShown(verify.findViewById(R.id.bt_sendSMS));
            waitUntil(() -> printed.toString().contains("SMS code for F80002"), 10000);
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS code for F80002 to 13800000012: (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());
        ((TextView) verify.findViewById(R.id.et_verify_code)).setText(code.group(1));
        clickShown(verify.findViewById(R.id.bt_confirm));
        waitUntil(() -> !verify.isShowing(), 20000);
        assertTrue(Global.isLogin);
        assertEquals("F80002", Global.userAccount);
        // no closed or unshown check dialog still listens for question changes
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(UpdateQAShowEvent.class));
    }
}
