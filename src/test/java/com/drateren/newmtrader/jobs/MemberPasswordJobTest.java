package com.drateren.newmtrader.jobs;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MineActivity;
import com.drateren.newmtrader.activity.applogin.AppLoginActivity;
import com.drateren.newmtrader.activity.applogin.ForgetPasswordActivity;
import com.drateren.newmtrader.activity.applogin.ResetPwActivity;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J5: a forgotten password is replaced with an SMS code and the login page logs in with the new
 * one; on the member page the change is refused with a wrong old password and done with the
 * right one.
 */
public class MemberPasswordJobTest extends MemberJobTestBase {

    @Test
    public void forgottenPasswordIsReplacedThenChanged() throws Exception {
        MineActivity mine = openMine(startApp());
        click(mine, R.id.tv_login);
        AppLoginActivity login = next(AppLoginActivity.class, 5000);
        click(login, R.id.tv_forgetpw);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class, 5000);
        assertEquals(forget.getString(R.string.applogin_getauthcode), text(forget, R.id.tv_getauthcode));
        type(forget, R.id.et_account, MOBILE);
        click(forget, R.id.tv_getauthcode);
        type(forget, R.id.et_authcode, smsCode(MOBILE, "fgtpwd"));
        type(forget, R.id.et_newpw, "new456");
        type(forget, R.id.et_check_newpw, "new456");
        run(2100);
        click(forget, R.id.btn_findpw);
        waitFor(forget::isFinishing, 10000);
        assertEquals(Des3Encrypt.encode("new456"), SharePrefUtil.get(app, "appLogin_password"));

        run(2100);
        logIn(login, MOBILE, "new456");
        click(mine, R.id.ll_resetpw);
        ResetPwActivity reset = next(ResetPwActivity.class, 5000);
        type(reset, R.id.et_primarypw, "wrong1");
        type(reset, R.id.et_newpw, PASSWORD);
        type(reset, R.id.et_confirm_newpw, PASSWORD);
        run(2100);
        click(reset, R.id.btn_findpw);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("原密码错误"), 10000);
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_primarypw, "new456");
        run(2100);
        click(reset, R.id.btn_findpw);
        waitFor(reset::isFinishing, 10000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(reset.getString(R.string.applogin_resetpw_success)));
        assertEquals(Des3Encrypt.encode(PASSWORD), SharePrefUtil.get(app, "appLogin_password"));
    }
}
