/*
 * Presses back twice on MainActivity. The first press only shows the quit hint toast and leaves
 * the activity running. The second press raises an alert whose positive button finishes the
 * activity once the looper has run.
 */
package com.drateren.newmtrader.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J44: on MainActivity back once shows the hint, back again asks, confirm closes the app's last screen. */
public class DoubleBackQuitJobTest extends MenuJobTest {

    @Test
    public void doubleBackQuits() throws Exception {
        MainActivity main = startApp();
        main.onBackPressed();
        assertEquals(main.getString(R.string.mainactivity_quitapp), ShadowToast.getTextOfLatestToast());
        // A single back press must not finish the screen; only the hint appears.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm click's posted work run before checking that the activity is finishing.
        idle();
        assertTrue(main.isFinishing());
    }
}
