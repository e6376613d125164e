package com.drateren.newmtrader.socketserver.trader.future.chinafuture;

import android.app.Application;
import android.os.Looper;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.OrderInfo;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFundsResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;
import com.drateren.newmtrader.tag.TraderTag;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubSettings;
import stubserver.trade.CtpTradeStandIn;
import stubserver.trade.PriceSource;
import stubserver.trade.Prices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * China-futures trading through ChinaFuturesTradeDataFeed against the CTP gateway stand-in
 * (account C80001 / ctp123, broker 9999 of stubs/data/trade.json; SHFE cu quoted at 75000).
 */
@RunWith(RobolectricTestRunner.class)
public class ChinaFuturesTradeDataFeedTradingTest {

    private static CtpTradeStandIn standIn;
    private static PriceSource previousPrices;
    private final BlockingQueue<TraderTag> tags = new LinkedBlockingQueue<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof TraderTag) {
            tags.add((TraderTag) arg);
        }
    };
    private ChinaFuturesTradeDataFeed feed;

    @BeforeClass
    public static void startStandIn() throws Exception {
        previousPrices = Prices.source();
        Prices.use((exchange, code) -> "SHFE".equals(exchange) && code.startsWith("SQ-cu") ? 75000D : Double.NaN);
        standIn = new CtpTradeStandIn();
        standIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
        Prices.use(previousPrices);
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
        TraderTag refused = login("wrong1");
        assertEquals(502, refused.mType);
        assertEquals("CTP:不合法的登录", refused.CF_TRADER_TYPE_ERROR_MSG);

        assertEquals(501, login("ctp123").mType);
        assertTrue(Global.isChinaFuturesLogin);
    }

    @Test
    public void marketOrderFillsAtQuoteAndShowsInPositionsAndFunds() throws Exception {
        assertEquals(501, login("ctp123").mType);
        feed.sendOrder(order("", 2));
        await(506);
        assertEquals(75000D, feed.getFilledInfoList().get(0).getPrice(), 1e-6);
        // the feed asks for funds, then positions, one second after the order's last change
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await(516);
        await(515);

        CfHoldResponceInfo.RequestDataBean hold = feed.getChicangInfoMap().get("cu2701" + '2');
        assertEquals(2, hold.getPosition());
        assertEquals(75000D * 5 * 2, hold.getOpenCost(), 1e-6);
        CfFundsResponceInfo.RequestDataBean funds = feed.getZijinInfoMap().get("C80001");
        // 2 lots x 75000 x 5 x 10% margin, 2 x 5 fee, out of 1,000,000
        assertEquals(75000D, funds.getCurrMargin(), 1e-6);
        assertEquals(924990D, funds.getAvailable(), 1e-6);
    }

    @Test
    public void limitOrderAwayFromMarketRestsAndIsCancelled() throws Exception {
        assertEquals(501, login("ctp123").mType);
        feed.sendOrder(order("70000", 1));
        await(503);
        Thread.sleep(1000);
        assertEquals(1, feed.getGuadanInfoList().size());
        CfOrderResponceValue resting = feed.getGuadanInfoList().get(0);
        assertEquals(0, resting.getVolumeTraded());

        CancelInfo cancel = new CancelInfo();
        cancel.userId = "C80001";
        cancel.orderNo = resting.getOrderSysID();
        cancel.exchangeCode = resting.getExchangeID();
        cancel.code = resting.getInstrumentID();
        feed.sendCancel(cancel);
        assertEquals(53, waitOrderStatus());
        assertEquals(0, feed.getGuadanInfoList().size());
    }

    /** Starts the feed with C80001 and password, confirming the settlement statement if shown. */
    private TraderTag login(String password) throws Exception {
        feed.stop();
        Global.isChinaFuturesLogin = false;
        Global.isCFNeedTradeTip = true;
        Global.cfUserAccount = "C80001";
        Global.cfUserPassWd = password;
        tags.clear();
        feed.start();
        while (true) {
            TraderTag tag = tags.poll(15, TimeUnit.SECONDS);
            assertNotNull("no login result", tag);
            if (tag.mType == 530) {
                feed.sendSettleInfoConfirm();
            } else if (tag.mType == 501 || tag.mType == 502) {
                return tag;
            }
        }
    }

    private static OrderInfo order(String price, int qty) {
        OrderInfo o = new OrderInfo();
        o.userId = "C80001";
        o.accountNo = "C80001";
        o.exchangeCode = "SHFE";
        o.code = "cu2701";
        o.buySale = "1";
        o.addReduce = "1";
        o.orderPrice = price;
        o.orderNumber = String.valueOf(qty);
        return o;
    }

    private TraderTag await(int type) throws Exception {
        while (true) {
            TraderTag tag = tags.poll(10, TimeUnit.SECONDS);
            assertNotNull("no tag " + type, tag);
            if (tag.mType == type) {
                return tag;
            }
        }
    }

    /** The status of the order list's first order after the next order push. */
    private int waitOrderStatus() throws Exception {
        await(503);
        return feed.getWeituoInfoList().get(0).getOrderStatus();
    }
}
