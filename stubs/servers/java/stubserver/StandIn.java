package stubserver;

import java.io.IOException;

/**
 * Part of the stand-in servers: one stand-in (for one of the app's servers), started and stopped by
 * StubServers. Each listens on StubSettings.host() at its port from stubs/stubs.properties.
 */
public interface StandIn {

    String name();

    void start() throws IOException;

    void stop();
}
