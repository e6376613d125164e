/*
 * Walks the system settings screen and its sub-screens: the order-confirm switch, the point-order
 * price field, the deal-sound checkbox and the back-hand picker. Each change must show up both in
 * its Global field and in the stored preference. Each sub-screen is finished and the looper idled
 * before the next row of the settings screen is tapped.
 */
package com.drateren.newmtrader.jobs;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.PointOrderPriceSetActivity;
import com.drateren.newmtrader.activity.RemindTypeSetActivity;
import com.drateren.newmtrader.activity.SelectBackHandActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39: settings screens write the Global flags and the preferences WelcomeActivity reads back. */
public class SettingsJobsTest extends MenuJobTest {

    @Test
    public void settingsScreensWriteGlobalsAndPreferences() throws Exception {
        MainActivity main = startApp();
        SystemSetActivity sys = openFromMenu(main, R.id.tv_set, SystemSetActivity.class);

        // The starting value is captured so the check holds whichever way the preference was left.
        boolean confirm = Global.gNeedOrderComfirm;
        // a tap on the switch toggles it
        ((SwitchButton) sys.findViewById(R.id.sb_order_set)).toggle();
        run(500);
        assertEquals(!confirm, Global.gNeedOrderComfirm);
        // The default passed here equals the old value, so a preference that was never written
        // fails the check.
        assertEquals(!confirm, SharePrefUtil.get(app, "systemset_orderconfirm", confirm));

        sys.findViewById(R.id.ll_pointorder_priceset).performClick();
        PointOrderPriceSetActivity point = next(PointOrderPriceSetActivity.class, 5000);
        EditText etPoint = point.findViewById(R.id.et_point);
        assertEquals(String.valueOf(Global.pointOrderSubPrice), etPoint.getText().toString());
        etPoint.setText("8");
        assertEquals(8, Global.pointOrderSubPrice);
        // The default 5 differs from 8, so this passes only if the field's change was actually
        // stored.
        assertEquals(8, SharePrefUtil.get(app, "pointorder_price_sub", 5));
        point.finish();
        idle();

        sys.findViewById(R.id.ll_remind_type).performClick();
        RemindTypeSetActivity remind = next(RemindTypeSetActivity.class, 5000);
        boolean dealSound = Global.DealSound;
        remind.findViewById(R.id.cb_deal_sound).performClick();
        assertEquals(!dealSound, Global.DealSound);
        assertEquals(!dealSound, SharePrefUtil.getBoolean(app, "remind_deal_sound"));
        remind.finish();
        idle();

        // the back-hand row is hidden in this flavour (see MenuJobTest)
        sys.findViewById(R.id.ll_backhand).performClick();
        // The picker is not launched by Robolectric. Its intent is taken from the recorded start
        // and the activity is built by hand with it.
        Intent pick = shadowOf(sys).getNextStartedActivityForResult().intent;
        SelectBackHandActivity backHand = Robolectric.buildActivity(SelectBackHandActivity.class, pick).setup().get();
        backHand.findViewById(R.id.ll_zuixinjia).performClick();
        assertTrue(backHand.isFinishing());
        assertEquals(3, Global.backhand_selected);
        assertEquals(3, SharePrefUtil.get(app, "backhand_selected", 0));
        // Handing the picker's result back to the settings screen is what makes it relabel
        // tv_backhand.
        shadowOf(sys).receiveResult(pick, shadowOf(backHand).getResultCode(), shadowOf(backHand).getResultIntent());
        assertEquals(sys.getString(R.string.backhand_zuixinjia), ((TextView) sys.findViewById(R.id.tv_backhand)).getText().toString());
    }
}
