package stubserver.trade;

import com.drateren.CommonFunction;
import com.drateren.Utils;
import com.drateren.beans.NetInfo;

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

/**
 * Part of the trading stand-ins (they stand in for the app's trading servers): a TCP server on
 * one loopback port speaking the app's framing (8-byte header, bytes 0-3 the payload length
 * big-endian, bytes 4-7 zero; read with com.drateren.Utils, written with
 * com.drateren.CommonFunction) with one NetInfo text per frame. Each connection has a reader
 * thread that hands every message to the handler.
 */
final class FrameServer {

    interface Handler {
        void onMessage(Session session, NetInfo msg);

        void onClosed(Session session);
    }

    /** One client connection. */
    static final class Session {
        final Socket socket;
        private final OutputStream out;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        /** "host:port" of the client. */
        String address() {
            return socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
        }

        synchronized void send(NetInfo msg) {
            try {
                out.write(CommonFunction.utf8StrToNetBytes(msg.MyToString()));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private final String name;
    private final String host;
    private final int port;
    private final Handler handler;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;

    FrameServer(String name, String host, int port, Handler handler) {
        this.name = name;
        this.host = host;
        this.port = port;
        this.handler = handler;
    }

    void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName(host), port), 50);
        Thread accept = new Thread(this::acceptLoop, name + "-accept");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Session s : new ArrayList<>(sessions)) {
            s.close();
        }
        sessions.clear();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                Session session = new Session(socket);
                sessions.add(session);
                Thread reader = new Thread(() -> readLoop(session), name + "-" + session.address());
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    System.out.println("[stubs] " + name + " accept failed: " + e);
                }
            }
        }
    }

    private void readLoop(Session session) {
        try {
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            byte[] header = new byte[CommonFunction.HEADER_LENGTH];
            while (true) {
                in.readFully(header);
                int length = Utils.byteArrayToInt(header);
                if (length < 0 || length > 16 * 1024 * 1024) {
                    break;
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                NetInfo msg = new NetInfo();
                msg.MyReadString(new String(payload, StandardCharsets.UTF_8));
                try {
                    handler.onMessage(session, msg);
                } catch (RuntimeException e) {
                    System.out.println("[stubs] " + name + " could not handle " + msg.code + ": " + e);
                    e.printStackTrace(System.out);
                }
            }
        } catch (IOException e) {
            // connection closed by the client
        } finally {
            session.close();
            sessions.remove(session);
            handler.onClosed(session);
        }
    }
}
