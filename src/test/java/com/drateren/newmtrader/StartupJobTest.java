package com.drateren.newmtrader;

import android.app.Application;

import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppSettings;
import stubserver.StartupDriver;
import stubserver.StubServers;
import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * J1: WelcomeActivity downloads the reference data from the HTTP server into the databases and
 * opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupJobTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StubServers.startAll();
    }

    @AfterClass
    public static void stopStandIns() {
        StubServers.stopAll();
    }

    @Test
    public void welcomeDownloadsReferenceDataAndOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.pointAppAtStandIns(app);

        MainActivity main = StartupDriver.runWelcomeToMain(60000);

        assertNotNull(main);
        assertNotNull(new FuturesDao(app).getContractInfoByPrimaryKey("CMECL0000"));
        assertNotNull(new MainContractDao(app).getContractNoByPrimaryKey("CMECL"));
        assertEquals(StubSettings.address(StubSettings.FUTURES_QUOTE),
                new SysDictDao(app).getIpByTypeAndValue("global_futures_market_ip", "COMMON"));
        assertEquals(String.valueOf(StubSettings.port(StubSettings.CTP_TRADE)),
                new TradeIpDao(app).getTradeIpBeanList("01").get(0).getTradePort());
    }
}
