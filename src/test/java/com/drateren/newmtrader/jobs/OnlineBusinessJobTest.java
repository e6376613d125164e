package com.drateren.newmtrader.jobs;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.OnlineBusinessActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.encrypt.AESOperator;

import org.junit.After;
import org.junit.Test;

import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38: online business for a real futures account: the stand-in's page with the AES-encrypted login. */
public class OnlineBusinessJobTest extends MenuJobTest {

    @After
    public void logOut() {
        TraderDataFeedFactory.getInstances(app).loginOut();
    }

    @Test
    public void onlineBusinessOpensWithEncryptedAccount() throws Exception {
        MainActivity main = startApp();
        TraderLoginActivity login = openFromMenu(main, R.id.tv_login_futures, TraderLoginActivity.class);
        ((TextView) login.findViewById(R.id.et_username)).setText("F80001");
        ((TextView) login.findViewById(R.id.et_password)).setText("fut123");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing, 20000);
        assertTrue(Global.isLogin);

        MainSetActivity set = openMenu(main);
        View row = set.findViewById(R.id.tv_onlinebusiness_future);
        assertTrue("a real futures account enables online business", row.isClickable());
        assertFalse("no stock login: stock online business stays off", set.findViewById(R.id.tv_onlinebusiness_stock).isClickable());
        // the row is hidden in this flavour (see MenuJobTest)
        row.performClick();
        OnlineBusinessActivity online = next(OnlineBusinessActivity.class, 5000);

        String page = "http://" + StubSettings.address(StubSettings.HTTP) + "/pages/online-futures.html";
        assertEquals(page + "?" + AESOperator.ecbEncrypt("userId=F80001&password=fut123"),
                shadowOf((WebView) online.findViewById(R.id.progresswebview)).getLastLoadedUrl());
        assertEquals(online.getString(R.string.online_business_futures),
                ((TextView) online.findViewById(R.id.tv_actionbar_title)).getText().toString());
        assertTrue(OpenAccountJobTest.fetch(page).contains("网上期货业务"));
    }
}
