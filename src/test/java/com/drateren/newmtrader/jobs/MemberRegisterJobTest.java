package com.drateren.newmtrader.jobs;

import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MineActivity;
import com.drateren.newmtrader.activity.applogin.AppLoginActivity;
import com.drateren.newmtrader.activity.applogin.AppRegisterActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J4: a new member registers on the member page with the SMS code, comes back to the login page
 * with the new account filled in, and logs in with it.
 */
public class MemberRegisterJobTest extends MemberJobTestBase {

    @Test
    public void newMemberRegistersAndLogsIn() throws Exception {
        String mobile = "13900000007";
        MineActivity mine = openMine(startApp());
        click(mine, R.id.tv_register);
        AppRegisterActivity register = next(AppRegisterActivity.class, 5000);
        type(register, R.id.et_account, mobile);
        click(register, R.id.tv_getauthcode);
        String code = smsCode(mobile, "reg");
        // CountDownUtils: the button waits a minute before another code can be asked for.
        TextView codeButton = register.findViewById(R.id.tv_getauthcode);
        waitFor(() -> !codeButton.isEnabled(), 5000);
        assertTrue(codeButton.getText().toString().startsWith(register.getString(R.string.applogin_getauthcode_again)));

        type(register, R.id.et_authcode, code);
        type(register, R.id.et_nickname, "新会员");
        type(register, R.id.et_newpw, "pass123");
        type(register, R.id.et_check_newpw, "pass123");
        run(2100);
        click(register, R.id.btn_register);

        AppLoginActivity login = next(AppLoginActivity.class, 10000);
        assertEquals(mobile, text(login, R.id.et_account));
        assertEquals("pass123", text(login, R.id.et_password));
        run(2100);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing, 10000);
        assertEquals("新会员", Global.accountInfo.getScUser().getUserName());
    }
}
