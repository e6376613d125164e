package com.drateren.newmtrader.socketserver.trader.stock.interstock;

import android.app.Application;

import com.drateren.beans.CancelInfo;
import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.beans.OrderInfo;
import com.drateren.beans.OrderResponseInfo;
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
import stubserver.trade.PriceSource;
import stubserver.trade.Prices;
import stubserver.trade.StockTradeStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Stock trading through StockTraderDataFeed against the stock trading stand-in (account
 * S80001 / stk123 of stubs/data/trade.json; HKEX 00700.HK quoted at 410).
 */
@RunWith(RobolectricTestRunner.class)
public class StockTraderDataFeedTradingTest {

    private static StockTradeStandIn standIn;
    private static PriceSource previousPrices;
    private final BlockingQueue<TraderTag> tags = new LinkedBlockingQueue<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof TraderTag) {
            tags.add((TraderTag) arg);
        }
    };
    private Application app;
    private StockTraderDataFeed feed;

    @BeforeClass
    public static void startStandIn() throws Exception {
        previousPrices = Prices.source();
        Prices.use((exchange, code) -> "00700.HK".equals(code) ? 410D : Double.NaN);
        standIn = new StockTradeStandIn();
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
        Global.gStockTraderIp = StubSettings.host();
        Global.gStockTraderPort = String.valueOf(StubSettings.port(StubSettings.STOCK_TRADE));
        feed = StockTraderDataFeedFactory.getInstances(app);
        feed.addObserver(observer);
    }

    @After
    public void tearDown() {
        feed.deleteObserver(observer);
        feed.stop();
        Global.isStockLogin = false;
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneCompletesLogin() throws Exception {
        TraderTag refused = login("wrong1");
        assertEquals(302, refused.mType);
        assertEquals(app.getString(R.string.errorcode_10004), refused.STOCK_TRADER_TYPE_ERROR_MSG);

        assertEquals(301, login("stk123").mType);
        assertTrue(Global.isStockLogin);
        assertEquals("S80001HKD", feed.getLoginInfoMap().get("HKD").accountNo);
    }

    @Test
    public void marketOrderFillsAtQuoteAndShowsInHoldingsAndFunds() throws Exception {
        assertEquals(301, login("stk123").mType);
        feed.sendOrder(order("2", "", 100));
        await(306);
        await(315);
        await(316);

        HoldResponseInfoStock hold = feed.getChicangInfoMap().get("00700.HK");
        assertEquals("100", hold.FTotalBuyVol);
        assertEquals("410", hold.FHoldPrice);
        // 100 x 410 plus 0.25% fee, out of 1,000,000
        assertEquals(958897.5D, feed.getZijinInfoMap().get("S80001HKD").todayCanUse, 1e-6);
    }

    @Test
    public void limitOrderAwayFromMarketRestsAndIsCancelled() throws Exception {
        assertEquals(301, login("stk123").mType);
        feed.sendOrder(order("1", "380.0", 100));
        await(303);
        Thread.sleep(1000);
        assertEquals(1, feed.getGuadanInfoList().size());
        OrderResponseInfo resting = feed.getGuadanInfoList().get(0);

        CancelInfo cancel = new CancelInfo();
        cancel.userId = "S80001";
        cancel.accountNo = resting.accountNo;
        cancel.systemNo = resting.systemNo;
        cancel.exchangeCode = resting.exchangeCode;
        cancel.code = resting.code;
        feed.sendCancel(cancel);
        assertEquals("", await(308).STOCK_TRADER_TYPE_ERROR_MSG);
        assertEquals(0, feed.getGuadanInfoList().size());
    }

    /** Starts the feed with S80001 and password; the login result (301 or 302). */
    private TraderTag login(String password) throws Exception {
        feed.stop();
        Global.isStockLogin = false;
        Global.isStockNeedTradeTip = true;
        Global.stockUserAccount = "S80001";
        Global.stockUserPassWd = password;
        tags.clear();
        feed.start();
        while (true) {
            TraderTag tag = tags.poll(15, TimeUnit.SECONDS);
            assertNotNull("no login result", tag);
            if (tag.mType == 301 || tag.mType == 302) {
                return tag;
            }
        }
    }

    private static OrderInfo order(String priceType, String price, int qty) {
        OrderInfo o = new OrderInfo();
        o.userId = "S80001";
        o.accountNo = "S80001HKD";
        o.exchangeCode = "HKEX";
        o.code = "00700.HK";
        o.buySale = "1";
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
