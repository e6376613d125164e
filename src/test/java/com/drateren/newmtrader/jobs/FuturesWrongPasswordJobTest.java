package com.drateren.newmtrader.jobs;

import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** J20 rule. One test per class: each class runs in its own JVM, as the app's statics (its databases) need. */
public class FuturesWrongPasswordJobTest extends TradeLoginJobTestBase {

    /** J20 rule: a wrong password is refused; the form stays with the password cleared. */
    @Test
    public void wrongFuturesPasswordIsRefused() throws Exception {
        TraderLoginActivity login = openLogin(startApp(), R.id.tv_login_futures);
        ((TextView) login.findViewById(R.id.et_username)).setText("F80001");
        ((TextView) login.findViewById(R.id.et_password)).setText("wrong1");
        click(login, R.id.btn_login);
        waitUntil(() -> text(login, R.id.et_password).isEmpty(), 20000);
        assertFalse(Global.isLogin);
        assertFalse(login.isFinishing());
    }
}
