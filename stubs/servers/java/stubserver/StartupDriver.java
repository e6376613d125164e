package stubserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.WelcomeActivity;
import com.drateren.newmtrader.db.ReqSqliteDataUtil;
import com.drateren.newmtrader.db.beandao.SysDictDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Part of the start harness of the stand-in servers: drives the app under Robolectric from
 * WelcomeActivity to MainActivity. The main looper's clock only moves when this class moves it,
 * while the network works in real time: it first runs posted work with real waits until the
 * start-up sync has stored the reference data (so the sockets started 1 s after onResume use the
 * stand-ins' addresses, never the code's defaults), then lets the app clock run until
 * WelcomeActivity opens MainActivity.
 * <p>
 * Retrofit picks its platform once, by java.vm.name: on a device ("Dalvik") it delivers callbacks
 * on the main looper, on a plain JVM on OkHttp's threads. The app's callbacks expect the main
 * thread (they touch views and post to each other in order), so retrofitAsOnDevice() lets Retrofit see the
 * device value while it initialises, then restores the property.
 */
public final class StartupDriver {

    private StartupDriver() {
    }

    /** Makes Retrofit deliver callbacks on the main looper, as on a device (no effect once Retrofit is in use). */
    public static void retrofitAsOnDevice() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Launches WelcomeActivity and returns the MainActivity it opens (null if it did not). */
    public static MainActivity runWelcomeToMain(long timeoutMillis) throws InterruptedException {
        retrofitAsOnDevice();
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + timeoutMillis;
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup();
        ReqSqliteDataUtil sync = ReqSqliteDataUtil.getInstance(app);
        while (!sync.isReqFinished && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Without the stand-ins' sysdict rows the sockets would fall back to the code's fixed
        // addresses: stop here instead.
        SysDictDao sysDict = new SysDictDao(app);
        String[][] expected = {{"global_futures_market_ip", "COMMON", StubSettings.FUTURES_QUOTE},
                {"bar_future_server", "SH", StubSettings.FUTURES_CHART}, {"notice_common_ip", "COMMON", StubSettings.NEWS}};
        for (String[] row : expected) {
            if (!StubSettings.address(row[2]).equals(sysDict.getIpByTypeAndValue(row[0], row[1]))) {
                throw new AssertionError("the start-up sync did not store the stand-ins' " + row[0] + " address");
            }
        }
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Lets the app run for the given real time, its clock keeping pace. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** The texts of the shown TextViews of the activity's window, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
