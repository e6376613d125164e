package com.drateren.newmtrader.socketserver.trader.future.chinafuture;

import android.app.Application;

import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.tag.TraderTag;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubSettings;
import stubserver.trade.CtpTradeStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * China-futures trading login through ChinaFuturesTradeDataFeed against the CTP gateway stand-in
 * (account C80001 / ctp123, broker 9999 of stubs/data/trade.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ChinaFuturesTradeDataFeedTradingTest {

    private static CtpTradeStandIn standIn;
    /**
     * The observer can be called from the feed's own threads, so a thread-safe queue hands tags to
     * the test thread, which polls with a timeout.
     */
    private final BlockingQueue<TraderTag> tags = new LinkedBlockingQueue<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof TraderTag) {
            tags.add((TraderTag) arg);
        }
    };
    private ChinaFuturesTradeDataFeed feed;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new CtpTradeStandIn();
        standIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Global.CFTraderIp = StubSettings.host();
        Global.CFTraderPort = String.valueOf(StubSettings.port(StubSettings.CTP_TRADE));
        Global.cfTradeIp = StubSettings.address(StubSettings.CTP_TRADE);
        Global.cfBorkerId = "9999";
        Global.cfAppId = "client_stub_1.0";
        Global.cfAuthCode = "0000000000000000";
        feed = ChinaFuturesTradeDataFeedFactory.getInstances(app);
        feed.addObserver(observer);
    }

    @After
    public void tearDown() {
        feed.deleteObserver(observer);
        feed.stop();
        Global.isChinaFuturesLogin = false;
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneCompletesLogin() throws Exception {
        // Both logins run on the same feed: login() stops it and starts it again each time.
        TraderTag refused = login("wrong1");
        assertEquals(502, refused.mType);
        assertEquals("CTP:不合法的登录", refused.CF_TRADER_TYPE_ERROR_MSG);

        assertEquals(501, login("ctp123").mType);
        assertTrue(Global.isChinaFuturesLogin);
    }

    /** Starts the feed with C80001 and password, confirming the settlement statement if shown. */
    private TraderTag login(String password) throws Exception {
        // The feed is stopped and the flags reset before the credentials change. Clearing the
        // queue drops tags left over from the previous run, so only this run's result is read.
        feed.stop();
        Global.isChinaFuturesLogin = false;
        Global.isCFNeedTradeTip = true;
        Global.cfUserAccount = "C80001";
        Global.cfUserPassWd = password;
        tags.clear();
        feed.start();
        // The loop skips any other tag type. It ends on 501 (accepted) or 502 (refused), or fails
        // once 15 s pass without a tag.
        while (true) {
            TraderTag tag = tags.poll(15, TimeUnit.SECONDS);
            assertNotNull("no login result", tag);
            // A 530 tag is answered with sendSettleInfoConfirm, because the login only reaches its
            // result after the settlement statement is confirmed.
            if (tag.mType == 530) {
                feed.sendSettleInfoConfirm();
            } else if (tag.mType == 501 || tag.mType == 502) {
                return tag;
            }
        }
    }
}
