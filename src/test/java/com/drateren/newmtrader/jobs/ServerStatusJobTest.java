/*
 * Checks the server-check screen against the live quote feed. While the stub servers run, the
 * futures market row shows its address with the connected text, the trade row shows only the
 * not-connected text, and the action bar has its base color. After every server stops, the row
 * ends in the broken text and the bar turns the warning color. The servers are started again in
 * the finally block.
 */
package com.drateren.newmtrader.jobs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CheckIpActivity;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.appbase.Global;

import org.junit.Test;

import stubserver.StubServers;
import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J40: CheckIpActivity shows the stand-ins' ip:port as connected, then "broken" and a red bar once they stop. */
public class ServerStatusJobTest extends MenuJobTest {

    @Test
    public void serverStatusFollowsTheFeeds() throws Exception {
        MainActivity main = startApp();
        startAppService();
        CheckIpActivity check = openFromMenu(main, R.id.tv_check_ip, CheckIpActivity.class);

        // The row is the stub address and Global.gMarketAddress joined by two spaces. It is built
        // once, so only the appended status text differs between the two checks.
        String quoteRow = StubSettings.address(StubSettings.FUTURES_QUOTE) + "  " + Global.gMarketAddress;
        TextView market = check.findViewById(R.id.tv_gfuture_market_ip);
        assertEquals(quoteRow + check.getString(R.string.checkip_server_connect), market.getText().toString());
        assertEquals(check.getString(R.string.checkip_server_not_connect),
                ((TextView) check.findViewById(R.id.tv_gfuture_trade_ip)).getText().toString());
        assertEquals(check.getResources().getColor(R.color.base_actionbar), barColor(check));

        StubServers.stopAll();
        try {
            // Polls for up to 20000 ms until the app notices the lost feed. idle then lets the
            // main looper apply the view update before the texts are read.
            waitUntil(() -> !Global.isMarketDataConnect, 20000);
            idle();
            assertEquals(quoteRow + check.getString(R.string.checkip_server_break), market.getText().toString());
            assertEquals(check.getResources().getColor(R.color.network_warning_color), barColor(check));
        } finally {
            StubServers.startAll();
        }
    }


    private static int barColor(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.rl_actionbar).getBackground()).getColor();
    }
}
