package com.drateren.newmtrader.jobs;

import android.app.Dialog;
import android.content.Intent;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.activity.WelcomeActivity;
import com.hjq.language.LanguagesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J39: choosing English stores the app language and restarts the UI from WelcomeActivity. */
public class LanguageJobTest extends MenuJobTest {

    @Test
    public void languageChangeRestartsInEnglish() throws Exception {
        MainActivity main = startApp();
        SystemSetActivity sys = openFromMenu(main, R.id.tv_set, SystemSetActivity.class);

        // the language row is hidden in this flavour (see MenuJobTest)
        sys.findViewById(R.id.ll_set_language).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        assertTrue(languages.isShowing());
        languages.findViewById(R.id.item3).performClick();
        Intent restart = waitForStart(WelcomeActivity.class, 5000);

        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(Locale.US, LanguagesManager.getAppLanguage(app));
        assertFalse(LanguagesManager.isAuto(app));
    }
}
