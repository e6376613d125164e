package stubserver;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Part of the stand-in servers: the start command. Starts every stand-in of StubServers (ports
 * from stubs/stubs.properties), runs StartAppRun under Robolectric (WelcomeActivity up to
 * MainActivity, then prints what is on screen) and exits, since Robolectric's main thread is not a
 * daemon. Run with the test class path (exec:exec@start, classpathScope=test).
 */
public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) throws Exception {
        AppSettings.pointJvmAtStandIns();
        int status;
        try {
            StubServers.startAll();
            Result result = JUnitCore.runClasses(StartAppRun.class);
            for (Failure failure : result.getFailures()) {
                System.out.println("[start] FAILED: " + failure.getTrace());
            }
            status = result.wasSuccessful() ? 0 : 1;
        } finally {
            StubServers.stopAll();
        }
        System.exit(status);
    }
}
