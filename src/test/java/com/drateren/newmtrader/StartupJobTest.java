/*
 * Runs the app's first start end to end under Robolectric, against local servers started once for
 * the whole class. It first starts WelcomeActivity with no active network and checks that the app
 * still moves on to MainActivity after its timer while keeping the first-start flag set. It then
 * restores the network and lets StartupDriver carry the welcome flow through to MainActivity.
 * Finally it checks what the sync wrote into the futures, main-contract, dictionary and
 * trade-server tables, and what the market page and the watch list show.
 */
package com.drateren.newmtrader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.WelcomeActivity;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.MainContractDao;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.fragment.market.markets.MarketFuturesFragment;
import com.drateren.newmtrader.jobs.TradeJobTest;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AppSettings;
import stubserver.StartupDriver;
import stubserver.StubServers;
import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: WelcomeActivity downloads the reference data from the HTTP server into the databases and
 * opens MainActivity; on this fresh install the market page lists the exchanges and the watch list
 * holds the default contracts, also when an earlier start left before any sync.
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
        // A start without network leaves on the 3-second timer with no sync done: the first-start
        // flag stays for this next start.
        StartupDriver.retrofitAsOnDevice();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be put back once the offline start has been checked.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup();
        // Advancing the main looper by 3 seconds fires the welcome timer without a real wait.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The default true comes back when nothing stored the flag, so this passes whether the
        // flag is absent or still true.
        assertTrue((Boolean) SharePrefUtil.get(app, "isFirstTimeEnterApp", true));
        shadowOf(net).setActiveNetworkInfo(online);

        MainActivity main = StartupDriver.runWelcomeToMain(60000);

        assertNotNull(main);
        assertNotNull(new FuturesDao(app).getContractInfoByPrimaryKey("CMECL0000"));
        assertNotNull(new MainContractDao(app).getContractNoByPrimaryKey("CMECL"));
        // The dictionary row must carry the local futures quote server's address, showing that the
        // synced data came from the local HTTP server.
        assertEquals(StubSettings.address(StubSettings.FUTURES_QUOTE),
                new SysDictDao(app).getIpByTypeAndValue("global_futures_market_ip", "COMMON"));
        // The first trade server of type 01 carries the local CTP trade port, stored as text.
        assertEquals(String.valueOf(StubSettings.port(StubSettings.CTP_TRADE)),
                new TradeIpDao(app).getTradeIpBeanList("01").get(0).getTradePort());

        main.findViewById(R.id.rb_market_right).performClick();
        // Lets the click take effect before the fragment's view is read.
        StartupDriver.run(1000);
        RecyclerView grid = TradeJobTest.fragment(main, MarketFuturesFragment.class).getView().findViewById(R.id.rv_exchange);
        // Three exchanges, all from the synced data.
        assertEquals(3, grid.getAdapter().getItemCount());
        List<String> watch = new ArrayList<>();
        for (ContractInfo info : ChooseUtils.getAllChoose()) {
            watch.add(info.getExchangeNo() + info.getContractNo());
        }
        // The default watch list holds these three contracts in this order, each keyed as exchange
        // code plus contract number.
        assertEquals(Arrays.asList("CMECL0000", "SGXQCN0000", "HKEXHSI0000"), watch);
    }
}
