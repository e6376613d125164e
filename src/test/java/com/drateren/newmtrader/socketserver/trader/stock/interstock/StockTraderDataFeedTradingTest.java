package com.drateren.newmtrader.socketserver.trader.stock.interstock;

import android.app.Application;

import com.drateren.CommonFunction;
import com.drateren.beans.CommandCode;
import com.drateren.beans.NetInfo;
import com.drateren.beans.OrderResponseInfo;
import com.drateren.core.net.TradingClient;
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

import java.lang.reflect.Field;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubSettings;
import stubserver.trade.StockTradeStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Stock trading login through StockTraderDataFeed against the stock trading stand-in (account
 * S80001 / stk123 of stubs/data/trade.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StockTraderDataFeedTradingTest {

    private static StockTradeStandIn standIn;
    private final BlockingQueue<TraderTag> tags = new LinkedBlockingQueue<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof TraderTag) {
            tags.add((TraderTag) arg);
        }
    };
    /**
     * Kept as a field because the refusal test compares the error text with the app's own string
     * resource.
     */
    private Application app;
    private StockTraderDataFeed feed;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new StockTradeStandIn();
        standIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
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
        // After login, the login info is keyed by currency; under "HKD" the account number is the
        // account name followed by "HKD".
        assertEquals("S80001HKD", feed.getLoginInfoMap().get("HKD").accountNo);
    }

    @Test
    public void uncancelledOrderWithEmptyLastFieldsShowsAsWorking() throws Exception {
        assertEquals(301, login("stk123").mType);
        // Only systemNo and orderState are set. The order therefore goes out in serialised form
        // with its trailing fields empty, and the feed has to parse that short record.
        OrderResponseInfo order = new OrderResponseInfo(); // later fields, cancel user … MinQty, empty
        order.systemNo = "9001";
        order.orderState = "1";
        NetInfo reply = new NetInfo();
        reply.code = CommandCode.GetOrderListStock;
        // The order is nested as the reply's infoT. The whole NetInfo is then serialised and
        // turned into network bytes before it is queued.
        reply.infoT = order.MyToString();
        // stockTradeClient is reached by reflection so the bytes can enter the same queue that
        // socket reads feed.
        Field client = StockTraderDataFeed.class.getDeclaredField("stockTradeClient");
        client.setAccessible(true);
        ((TradingClient) client.get(feed)).dataQueue.put(CommonFunction.utf8StrToNetBytes(reply.MyToString()));
        // Each published tag counts as progress. The test fails only if 15 s pass with no tag
        // while "9001", the order's systemNo, is still missing from the map.
        while (!feed.getGuaDanInfoMap().containsKey("9001")) {
            assertNotNull("order not shown", tags.poll(15, TimeUnit.SECONDS));
        }
    }

    /** Starts the feed with S80001 and password; the login result (301 or 302). */
    private TraderTag login(String password) throws Exception {
        // No settlement confirmation step is needed, unlike the China-futures login. Stopping
        // first and clearing the queue make sure the result read belongs to this start.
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
}
