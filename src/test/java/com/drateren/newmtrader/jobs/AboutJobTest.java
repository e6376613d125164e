/*
 * Starts the app through the base test's helpers, opens the settings menu and taps about. It then
 * checks the version and the flavour name in the popup and closes the popup with confirm.
 */
package com.drateren.newmtrader.jobs;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42: "about" shows the installed version and the flavour's name; confirm closes it. */
public class AboutJobTest extends MenuJobTest {

    @Test
    public void aboutShowsVersion() throws Exception {
        MainActivity main = startApp();
        MainSetActivity set = openMenu(main);
        set.findViewById(R.id.tv_about).performClick();

        // The about box is a PopupWindow, so it is found through the application's shadow as the
        // latest one shown.
        PopupWindow about = shadowOf(app).getLatestPopupWindow();
        assertTrue(about.isShowing());
        View view = about.getContentView();
        assertEquals("1.0.8", ((TextView) view.findViewById(R.id.tv_version)).getText().toString());
        // The name line must show the about_title3 string of the build's flavour.
        assertEquals(set.getString(R.string.about_title3), ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        // Tapping confirm must dismiss this same popup instance.
        view.findViewById(R.id.tv_confirm).performClick();
        assertFalse(about.isShowing());
    }
}
