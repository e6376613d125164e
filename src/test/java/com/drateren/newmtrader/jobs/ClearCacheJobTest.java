/*
 * Drives the settings screen's clear-cache flow from the menu. It confirms the alert, checks that
 * the loading dialog ignores back while the work runs, then checks that WelcomeActivity is started
 * with the task-clearing flag, that the cleared toast shows, and that a sysdict row present
 * beforehand is gone.
 */
package com.drateren.newmtrader.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.activity.WelcomeActivity;
import com.drateren.newmtrader.db.beandao.SysDictDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J39: "clear cache" drops the reference database, makes an empty one and restarts from WelcomeActivity. */
public class ClearCacheJobTest extends MenuJobTest {

    @Test
    public void clearCacheEmptiesReferenceDataAndRestarts() throws Exception {
        MainActivity main = startApp();
        SystemSetActivity sys = openFromMenu(main, R.id.tv_set, SystemSetActivity.class);
        // This is a precondition: the row must exist before clearing, so the null lookup at the
        // end proves the clear removed it rather than that it was never there.
        assertNotNull(new SysDictDao(app).getIpByTypeAndValue("global_futures_market_ip", "COMMON"));

        sys.findViewById(R.id.ll_clear_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click, so the loading dialog is up before it is
        // fetched as the latest dialog.
        idle();
        // the loading dialog stays up through the wait: back does not cancel it
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        Intent restart = waitForStart(WelcomeActivity.class, 5000);

        // The restart is checked by masking, so other flags on the intent do not matter; only the
        // FLAG_ACTIVITY_CLEAR_TASK bit must be set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(sys.getString(R.string.systemset_clean), ShadowToast.getTextOfLatestToast());
        // A fresh DAO queries the emptied database, so a null here means the reference row is
        // absent after the restart.
        assertNull(new SysDictDao(app).getIpByTypeAndValue("global_futures_market_ip", "COMMON"));
    }
}
