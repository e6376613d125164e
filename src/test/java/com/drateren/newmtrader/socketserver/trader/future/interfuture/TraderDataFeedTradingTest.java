package com.drateren.newmtrader.socketserver.trader.future.interfuture;

import android.app.Application;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.Constants;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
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
import stubserver.trade.FuturesTradeStandIn;
import stubserver.trade.PriceSource;
import stubserver.trade.Prices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Global futures trading through TraderDataFeed against the futures trading stand-in (account
 * F80001 / fut123 of stubs/data/trade.json; CME CL quoted at 71.25).
 */
@RunWith(RobolectricTestRunner.class)
public class TraderDataFeedTradingTest {

    private static FuturesTradeStandIn standIn;
    private static PriceSource previousPrices;
    private final BlockingQueue<TraderTag> tags = new LinkedBlockingQueue<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof TraderTag) {
            tags.add((TraderTag) arg);
        }
    };
    private Application app;
    private TraderDataFeed feed;

    @BeforeClass
    public static void startStandIn() throws Exception {
        previousPrices = Prices.source();
        Prices.use((exchange, code) -> "CME".equals(exchange) && code.startsWith("CL") ? 71.25 : Double.NaN);
        standIn = new FuturesTradeStandIn();
        standIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
        Prices.use(previousPrices);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Global.gTraderIp = StubSettings.host();
        Global.gTraderPort = String.valueOf(StubSettings.port(StubSettings.FUTURES_TRADE));
        feed = TraderDataFeedFactory.getInstances(app);
        feed.addObserver(observer);
    }

    @After
    public void tearDown() {
        feed.deleteObserver(observer);
        feed.stop();
        Global.isLogin = false;
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneCompletesLogin() throws Exception {
        TraderTag refused = login("wrong1");
        assertEquals(202, refused.mType);
        assertEquals(app.getString(R.string.errorcode_10004), refused.TRADER_TYPE_ERROR_MSG);

        assertEquals(201, login("fut123").mType);
        assertTrue(Global.isLogin);
        assertEquals("F80001USD", feed.getLoginInfoMap().get("USD").accountNo);
    }

    @Test
    public void marketOrderFillsAtQuoteAndShowsInPositionsAndFunds() throws Exception {
        assertEquals(201, login("fut123").mType);
        feed.sendOrder(order("2", "", 2));
        await(206);
        await(215);
        await(216);

        OrderStatusInfo hold = feed.getChicangInfoMap().get("CL2701");
        assertEquals("2", hold.buyHoldNumber);
        assertEquals("71.25", hold.buyHoldOpenPrice);
        assertEquals("71.25", feed.getChengjiaoInfoList().get(0).filledPrice);
        // 2 lots x 6500 margin, 2 x 2.5 fee, out of 1,000,000
        assertEquals(13000D, feed.getZijinInfoMap().get("F80001USD").margin, 1e-6);
        assertEquals(986995D, feed.getZijinInfoMap().get("F80001USD").todayCanUse, 1e-6);
    }

    @Test
    public void limitOrderAwayFromMarketRestsAndIsCancelled() throws Exception {
        assertEquals(201, login("fut123").mType);
        feed.sendOrder(order("1", "60.00", 1));
        await(203);
        Thread.sleep(1000);
        assertEquals(1, feed.getGuadanInfoList().size());
        OrderResponseInfo resting = feed.getGuadanInfoList().get(0);
        assertEquals("0", resting.filledNumber);

        CancelInfo cancel = new CancelInfo();
        cancel.userId = "F80001";
        cancel.accountNo = resting.accountNo;
        cancel.systemNo = resting.systemNo;
        cancel.exchangeCode = resting.exchangeCode;
        cancel.code = resting.code;
        feed.sendCancel(cancel);
        assertEquals("", await(208).TRADER_TYPE_ERROR_MSG);
        assertEquals(0, feed.getGuadanInfoList().size());
        assertEquals(Constants.TRADE_STATUS_YICHEDAN, feed.getWeituoInfoList().get(0).orderState);
    }

    /** Starts the feed with F80001 and password; the login result (201 or 202). */
    private TraderTag login(String password) throws Exception {
        feed.stop();
        Global.isLogin = false;
        Global.isNeedTradeTip = true;
        Global.userAccount = "F80001";
        Global.userPassWd = password;
        tags.clear();
        feed.start();
        while (true) {
            TraderTag tag = tags.poll(15, TimeUnit.SECONDS);
            assertNotNull("no login result", tag);
            if (tag.mType == 201 || tag.mType == 202) {
                return tag;
            }
        }
    }

    private static OrderInfo order(String priceType, String price, int qty) {
        OrderInfo o = new OrderInfo();
        o.userId = "F80001";
        o.accountNo = "F80001USD";
        o.exchangeCode = "CME";
        o.code = "CL2701";
        o.buySale = "1";
        o.addReduce = "1";
        o.priceType = priceType;
        o.orderPrice = price;
        o.orderNumber = String.valueOf(qty);
        o.validDate = "1";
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
}
