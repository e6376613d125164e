package stubserver;

import com.drateren.newmtrader.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.http.ReferenceData;

/**
 * Part of the start harness of the stand-in servers: the Robolectric run StartApp starts (not a
 * test). With the settings pointing at the stand-ins (and, unless -Dstubs.memberLogin=false, the
 * data file's first member saved as logged in, so the app downloads that member's watch list),
 * it launches WelcomeActivity, waits until MainActivity shows, lets it run
 * -Dstubs.showSeconds (default 5) more seconds and prints the activity and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartAppRun {

    @Test
    public void startApp() throws Exception {
        AppSettings.pointAppAtStandIns(RuntimeEnvironment.getApplication());
        if (!"false".equals(System.getProperty("stubs.memberLogin"))) {
            JsonObject member = ReferenceData.load().members().get(0);
            AppSettings.saveMemberLogin(RuntimeEnvironment.getApplication(),
                    ReferenceData.str(member, "mobile"), ReferenceData.str(member, "password"));
        }
        MainActivity main = StartupDriver.runWelcomeToMain(60000);
        if (main == null) {
            throw new AssertionError("WelcomeActivity did not open MainActivity within 60 s");
        }
        StartupDriver.run(1000L * Integer.parseInt(System.getProperty("stubs.showSeconds", "5")));
        System.out.println("[start] activity: " + main.getClass().getName());
        for (String text : StartupDriver.visibleTexts(main)) {
            System.out.println("[start]   " + text.replace('\n', ' '));
        }
    }
}
