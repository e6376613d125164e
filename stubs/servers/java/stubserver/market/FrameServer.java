/*
 * Accepts TCP clients on the configured host and port and gives each one a daemon thread. That
 * thread reads frames: a header whose length comes from Utils.byteArrayToInt, then that many
 * payload bytes, handed to onText as UTF-8 text. A negative length, one over 16 MiB, or a read
 * error ends the connection. An exception from onText is printed and reading goes on. Open
 * connections stay in conns until they close or stop() closes them.
 */
package stubserver.market;

import com.drateren.CommonFunction;
import com.drateren.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StandIn;
import stubserver.StubSettings;

/**
 * Part of the quote, chart and news stand-ins (they stand in for the app's socket servers): a TCP
 * server on the loopback host of stubs/stubs.properties speaking the app's framing (the 8-byte
 * header of com.drateren.CommonFunction / Utils: payload length big-endian, then 4 zero bytes;
 * text payload). One reader thread per connection hands each received text to onText.
 */
public abstract class FrameServer implements StandIn {

    private final String portKey;
    private ServerSocket server;
    private Thread acceptThread;
    protected final List<Conn> conns = new CopyOnWriteArrayList<>();

    /** One client connection. */
    public static class Conn {
        final Socket socket;
        private final OutputStream out;
        /** What the stand-in keeps per connection. */
        volatile Object state;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        /** Sends one frame (UTF-8 text; ASCII stays ASCII). Returns false once the client is gone. */
        public synchronized boolean send(String text) {
            try {
                out.write(CommonFunction.utf8StrToNetBytes(text));
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    protected FrameServer(String portKey) {
        this.portKey = portKey;
    }

    protected abstract void onText(Conn conn, String text);

    protected void onOpen(Conn conn) {
    }

    @Override
    public void start() throws IOException {
        server = new ServerSocket(StubSettings.port(portKey), 50, InetAddress.getByName(StubSettings.host()));
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "stub-" + name() + "-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    @Override
    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        for (Conn c : new ArrayList<>(conns)) {
            c.close();
        }
        conns.clear();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, "stub-" + name() + "-conn");
            t.setDaemon(true);
            t.start();
        }
    }

    private void serve(Socket socket) {
        Conn conn = null;
        try {
            socket.setTcpNoDelay(true);
            conn = new Conn(socket);
            conns.add(conn);
            onOpen(conn);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[CommonFunction.HEADER_LENGTH];
            while (true) {
                in.readFully(header);
                int length = Utils.byteArrayToInt(header);
                if (length < 0 || length > 16 * 1024 * 1024) {
                    break;
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                try {
                    onText(conn, new String(payload, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    System.out.println("[stubs] " + name() + ": " + e);
                }
            }
        } catch (IOException e) {
            // client gone
        } finally {
            if (conn != null) {
                conns.remove(conn);
                conn.close();
            }
        }
    }
}
