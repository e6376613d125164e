/*
 * Drives the main menu's quit entry through its confirmation dialog, then checks that the menu and
 * home screens are both finishing and that AppManager's activity count is zero.
 */
package com.drateren.newmtrader.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.appbase.AppManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J44: menu "quit" -> confirm pops every activity. */
public class QuitJobTest extends MenuJobTest {

    @Test
    public void quitFromMenuPopsAllActivities() throws Exception {
        MainActivity main = startApp();
        MainSetActivity set = openMenu(main);
        set.findViewById(R.id.tv_quitapp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        // Zero means no activity remains registered at all, not only the two opened in this test.
        assertEquals(0, AppManager.getInstance().getCount());
    }
}
