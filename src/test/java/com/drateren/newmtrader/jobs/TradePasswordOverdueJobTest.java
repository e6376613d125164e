package com.drateren.newmtrader.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.UpdateTraderPasswordActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 alerts + J35. One test per class: each class runs in its own JVM, as the app's statics need. */
public class TradePasswordOverdueJobTest extends TradeLoginJobTestBase {

    /**
     * J20 alerts + J35: F80003's password is overdue and it is over the HKEX terminal limit: back
     * on the home screen both alerts show; confirming the first opens the password change, which
     * logs out (its security Q&A tab is reached and left on the way); the new password then logs
     * in, no longer overdue.
     */
    @Test
    public void overduePasswordAlertLeadsToPasswordChange() throws Exception {
        MainActivity main = startApp();
        submitLogin(openLogin(main, R.id.tv_login_futures), "F80003", "fut789");
        waitUntil(() -> ShadowDialog.getShownDialogs().size() >= 2, 5000);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        AlertDialog overdue = (AlertDialog) shown.get(shown.size() - 2);
        AlertDialog hkex = (AlertDialog) shown.get(shown.size() - 1);
        assertEquals(app.getString(R.string.orderpage_modifypassword_notify),
                shadowOf(overdue).getMessage().toString());
        assertEquals(String.format(app.getString(R.string.dialog_market_check1), "300"),
                shadowOf(hkex).getMessage().toString());

        hkex.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // declines the HKEX fee
        ShadowLooper.idleMainLooper();
        assertFalse(Global.isHKEXMarket);
        overdue.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdateTraderPasswordActivity change = next(UpdateTraderPasswordActivity.class, 5000);
        View form = change.findViewById(R.id.vp_logintrade);
        assertEquals("F80003", ((TextView) form.findViewById(R.id.tv_login_account)).getText().toString());
        // the security Q&A tab and back: each tab shows its own inputs
        clickShown(form.findViewById(R.id.bt_qa));
        Spinner questions = form.findViewById(R.id.sp_qa);
        assertTrue(questions.isShown() && form.findViewById(R.id.et_py_passwd).isShown());
        assertEquals(3, questions.getCount());
        assertFalse(form.findViewById(R.id.et_old_passwd).isShown());
        clickShown(form.findViewById(R.id.bt_passwd));
        assertFalse(questions.isShown());
        ((TextView) form.findViewById(R.id.et_old_passwd)).setText("fut789");
        ((TextView) form.findViewById(R.id.et_new_passwd)).setText("newpass88");
        ((TextView) form.findViewById(R.id.et_new_repasswd)).setText("newpass88");
        form.findViewById(R.id.bt_confirm).performClick();
        waitUntil(change::isFinishing, 10000);
        assertEquals(app.getString(R.string.orderpage_modifypassword_notify2), ShadowToast.getTextOfLatestToast());
        assertFalse(Global.isLogin);

        submitLogin(openLogin(main, R.id.tv_login_futures), "F80003", "newpass88");
        assertTrue(Global.isLogin);
        assertFalse(Global.ispasswdOverdue);
    }
}
