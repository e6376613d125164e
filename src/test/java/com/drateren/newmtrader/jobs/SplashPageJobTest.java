/*
 * Starts WelcomeActivity against the stub servers and waits for the reference-data sync. It then
 * taps the splash image, which must open the registration web page at the address stored in the
 * sysdict table. While that page is open, the splash timer must start nothing. Leaving the page
 * and handing its result back to the splash screen leads on to MainActivity.
 */
package com.drateren.newmtrader.jobs;

import android.content.Intent;
import android.webkit.WebView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.WebViewActivity;
import com.drateren.newmtrader.activity.WelcomeActivity;
import com.drateren.newmtrader.db.ReqSqliteDataUtil;
import com.drateren.newmtrader.db.beandao.SysDictDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AppSettings;
import stubserver.StartupDriver;
import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: tapping the splash image opens the simulation-registration page (address from the sysdict
 * rows); the start timer no longer leaves the splash; leaving the page goes on to MainActivity.
 */
public class SplashPageJobTest extends AppJobTest {

    @Test
    public void splashImageOpensRegistrationPageThenMain() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSettings.pointAppAtStandIns(app);
        StartupDriver.retrofitAsOnDevice();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class)).setup().get();
        // The app clock stands still while the reference data arrives, so the user taps within
        // the splash's 3 seconds.
        ReqSqliteDataUtil sync = ReqSqliteDataUtil.getInstance(app);
        // A wall-clock deadline of 30 s bounds the wait, because idling the main looper runs
        // pending work without moving the app clock past the splash delay.
        long deadline = System.currentTimeMillis() + 30000;
        while (!sync.isReqFinished && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        welcome.findViewById(R.id.iv_welcome_bg).performClick();

        WebViewActivity page = next(WebViewActivity.class, 5000);
        String url = "http://" + StubSettings.address(StubSettings.HTTP) + "/pages/moni-register.html";
        assertEquals(url, new SysDictDao(app).getMoniRegistreAddress());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.progresswebview)).getLastLoadedUrl());
        // Advancing 4000 ms passes the splash's 3-second delay, so any timer-driven start would
        // have been recorded by now.
        run(4000);
        assertNull("the start timer left the page", shadowOf(app).getNextStartedActivity());

        page.findViewById(R.id.iv_actionbar_left).performClick();
        assertTrue(page.isFinishing());
        // The page's result is delivered to the splash screen by hand. Its result handling is what
        // must start MainActivity.
        shadowOf(welcome).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertNotNull(next(MainActivity.class, 5000));
    }
}
