package com.drateren.newmtrader.jobs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drateren.newmtrader.BuildConfig;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.utils.CommonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.ui.BetaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * J43, forced upgrade at its boundary: the HTTP stand-in serves a minimum Android version (sysdict
 * base_version_no_android) equal to the installed one, which offers "next time", then one above
 * it, so the upgrade dialog's cancel button becomes "quit" and exits the app. Its own class: the
 * stand-ins run on a copy of stubs/ whose data carries that version (StubSettings reads its
 * settings once per JVM).
 */
public class ForcedUpgradeJobTest extends AppJobTest {

    private static File reference;

    /** Shadows AppJobTest's: the stand-ins run on a copy of the settings and data serving the app's own version. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        File settings = new File(System.getProperty("stubs.settings", "stubs/stubs.properties")).getAbsoluteFile();
        File copy = Files.createTempDirectory("forced-upgrade").resolve("stubs").toFile();
        File data = new File(copy, "data");
        data.mkdirs();
        Files.copy(settings.toPath(), new File(copy, "stubs.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
        for (File f : new File(settings.getParentFile(), "data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        reference = new File(data, "http-reference.json");
        serveMinimum(BuildConfig.VERSION_CODE);
        System.setProperty("stubs.settings", new File(copy, "stubs.properties").getPath());
        StubServers.startAll();
    }

    /** The version row of the copy's data, dated now so that the app's next sync takes it. */
    private static void serveMinimum(int version) throws Exception {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(reference.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement row : root.getAsJsonArray("sysDict")) {
            if ("base_version_no_android".equals(row.getAsJsonObject().get("type").getAsString())) {
                row.getAsJsonObject().addProperty("description", String.valueOf(version));
                row.getAsJsonObject().addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
            }
        }
        Files.write(reference.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Bugly shows its dialog in a BetaActivity with Beta.upgradeDialogLayoutId and calls the
     * listener's onCreate with that view; returns its cancel button.
     */
    private static TextView upgradeCancelButton() {
        BetaActivity beta = Robolectric.buildActivity(BetaActivity.class).get();
        View dialog = LayoutInflater.from(beta).inflate(Beta.upgradeDialogLayoutId, null);
        Beta.upgradeDialogLifecycleListener.onCreate(beta, dialog, null);
        return dialog.findViewById(R.id.cancel_button);
    }

    @Test
    public void minimumAboveTheAppMakesCancelQuit() throws Exception {
        MainActivity main = startApp();
        assertEquals(BuildConfig.VERSION_CODE, CommonUtils.getVersionCode());
        assertEquals(BuildConfig.VERSION_CODE, new SysDictDao(app).getAndroidUpdateVersion());
        assertEquals(main.getString(R.string.next_time), upgradeCancelButton().getText().toString());

        StubServers.stopAll();
        serveMinimum(BuildConfig.VERSION_CODE + 1);
        StubServers.startAll();
        main = startApp();
        assertEquals(BuildConfig.VERSION_CODE + 1, new SysDictDao(app).getAndroidUpdateVersion());
        TextView cancel = upgradeCancelButton();
        assertEquals(main.getString(R.string.quit_app), cancel.getText().toString());

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            cancel.performClick();
            fail("quit did not exit the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue("all activities popped before the exit", main.isFinishing());
    }
}
