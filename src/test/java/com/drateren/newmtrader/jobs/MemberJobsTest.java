package com.drateren.newmtrader.jobs;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MineActivity;
import com.drateren.newmtrader.activity.applogin.AppLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J3: the member (app account) logs in on the member page and out again. (J3's auto-login at the
 * start is in MemberAvatarJobTest, J4 in MemberRegisterJobTest, J5 in MemberPasswordJobTest.)
 */
public class MemberJobsTest extends MemberJobTestBase {

    @Test
    public void memberLogsInAndOut() throws Exception {
        MineActivity mine = openMine(startApp());
        click(mine, R.id.tv_login);
        logIn(next(AppLoginActivity.class, 5000), MOBILE, PASSWORD);

        assertTrue(Global.APP_ISLOGIN);
        assertEquals("演示用户", text(mine, R.id.tv_nickname));
        assertEquals(MOBILE, SharePrefUtil.get(app, "appLogin_account"));
        assertEquals(Des3Encrypt.encode(PASSWORD), SharePrefUtil.get(app, "appLogin_password"));
        // The member's watch list on the server (CME GC is only there) comes down with the login.
        waitFor(() -> new MyChooseDao(app).isHave("CMEGC0000"), 10000);

        click(mine, R.id.btn_quitlogin);
        waitFor(() -> !Global.APP_ISLOGIN, 10000);
        assertNull(Global.accountInfo);
        assertEquals("--", text(mine, R.id.tv_nickname));
        assertTrue(mine.findViewById(R.id.tv_login).isShown());
        assertEquals("", SharePrefUtil.get(app, "appLogin_password"));

        // The mobile number typed with a trailing space logs in as well (the login button takes
        // a tap again 2 s after the last one).
        run(2000);
        click(mine, R.id.tv_login);
        logIn(next(AppLoginActivity.class, 5000), MOBILE + " ", PASSWORD);
        assertTrue(Global.APP_ISLOGIN);
    }
}
