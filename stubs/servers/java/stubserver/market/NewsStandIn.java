package stubserver.market;

import com.drateren.beans.CommandCode;
import com.drateren.beans.ErrorCode;
import com.drateren.beans.MessageInfo;
import com.drateren.beans.NetInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import stubserver.StubSettings;

/**
 * Stands in for the app's news / notice server (NewsDataFeed), on news.port of
 * stubs/stubs.properties. A notice is added by appending a line to target/stub-news/notices.txt
 * (watched every second; lines there before the start are left alone) or by add(). Line:
 * "msgType|title|detail|account|confirmed" (the last two may be left out; a line without "|" is a
 * system notice whose title and text are the line); msgType as NewsFragment names them (0 system,
 * P personal, 1 urgent, 4 to confirm, 5 fill mail). A notice goes at once to every connection it is
 * for (personal and fill mails only to connections logged in with that account, others to all),
 * as NetInfo SNDMSG01 with infoT = MessageInfo record msgType@insertTime@msgID@msgTitle@msgLength
 * @msgDetail (insertTime "yyyyMMdd HH:mm"), plus "@confirmed" when it has one. LOGIN001 (accountNo)
 * logs a connection in and is answered with every notice of this run for it; UNLOGIN1 logs it out;
 * CONMESGE (infoT account@confirmed@msgID) marks the notice confirmed, so later
 * deliveries carry confirmed "0" and pop up no more. "@" and "^" in a text become spaces.
 */
public class NewsStandIn extends FrameServer {

    public static final String FILE = "notices.txt";
    private static final DateTimeFormatter INSERT_TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");

    private static NewsStandIn running;

    private final List<String[]> notices = new ArrayList<>();
    /** msgID -> the confirmed value the app sent back. */
    private final Map<String, String> confirmed = new HashMap<>();
    private final String runId = String.valueOf(System.currentTimeMillis());
    private ScheduledExecutorService watcher;
    private File file;
    private long offset;

    public NewsStandIn() {
        super(StubSettings.NEWS);
    }

    @Override
    public String name() {
        return "news";
    }

    /** The running news stand-in (for other stand-ins that send notices, e.g. fill mails), or null. */
    public static synchronized NewsStandIn running() {
        return running;
    }

    @Override
    public void start() throws IOException {
        file = new File(StubSettings.targetDir("stub-news"), FILE);
        if (!file.exists()) {
            file.createNewFile();
        }
        offset = file.length();
        super.start();
        watcher = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-news-watch");
                t.setDaemon(true);
                return t;
            }
        });
        watcher.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                readNewLines();
            }
        }, 1, 1, TimeUnit.SECONDS);
        synchronized (NewsStandIn.class) {
            running = this;
        }
    }

    @Override
    public void stop() {
        synchronized (NewsStandIn.class) {
            if (running == this) {
                running = null;
            }
        }
        if (watcher != null) {
            watcher.shutdownNow();
            watcher = null;
        }
        super.stop();
    }

    private void readNewLines() {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            if (in.length() < offset) {
                offset = 0;
            }
            if (in.length() == offset) {
                return;
            }
            byte[] bytes = new byte[(int) (in.length() - offset)];
            in.seek(offset);
            in.readFully(bytes);
            int end = 0;
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == '\n') {
                    String line = new String(bytes, end, i - end, StandardCharsets.UTF_8).trim();
                    end = i + 1;
                    if (!line.isEmpty()) {
                        String[] f = line.split("\\|", -1);
                        if (f.length == 1) {
                            add("0", line, line, "", "");
                        } else {
                            add(f[0].trim(), f[1].trim(), f.length > 2 ? f[2].trim() : f[1].trim(),
                                    f.length > 3 ? f[3].trim() : "", f.length > 4 ? f[4].trim() : "");
                        }
                    }
                }
            }
            offset += end;
        } catch (IOException e) {
            System.out.println("[stubs] news: cannot read " + file + ": " + e);
        }
    }

    /** Adds a notice and sends it to the connections it is for. Returns its msgID. */
    public String add(String msgType, String title, String detail, String account, String confirm) {
        String[] notice;
        title = clean(title);
        detail = clean(detail);
        synchronized (notices) {
            notice = new String[]{msgType, LocalDateTime.now(MarketTimes.ZONE).format(INSERT_TIME),
                    runId + "-" + (notices.size() + 1), title, detail.isEmpty() ? title : detail,
                    account == null ? "" : account, confirm == null ? "" : confirm};
            notices.add(notice);
        }
        for (Conn conn : conns) {
            send(conn, notice);
        }
        return notice[2];
    }

    /** The confirmed value the app sent back for the notice (CONMESGE), or null if none came. */
    public String confirmation(String msgID) {
        synchronized (confirmed) {
            return confirmed.get(msgID);
        }
    }

    /** The record has no escaping: "@" and "^" would split it. */
    private static String clean(String text) {
        return text == null ? "" : text.replace('@', ' ').replace('^', ' ');
    }

    private static boolean personal(String[] notice) {
        return ("P".equals(notice[0]) || "5".equals(notice[0])) && !notice[5].isEmpty();
    }

    private void send(Conn conn, String[] notice) {
        String account = (String) conn.state;
        if (personal(notice) && !notice[5].equals(account)) {
            return;
        }
        MessageInfo m = new MessageInfo();
        m.msgType = notice[0];
        m.insertTime = notice[1];
        m.msgID = notice[2];
        m.msgTitle = notice[3];
        m.msgDetail = notice[4];
        String confirm = notice[6];
        synchronized (confirmed) {
            if (!confirm.isEmpty() && confirmed.containsKey(notice[2])) {
                confirm = "0";
            }
        }
        NetInfo info = new NetInfo();
        info.code = "SNDMSG01";
        info.errorCode = ErrorCode.SUCCESS;
        info.accountNo = account == null ? "" : account;
        info.infoT = m.MyToString() + (confirm.isEmpty() ? "" : "@" + confirm);
        conn.send(info.MyToString());
    }

    @Override
    protected void onText(Conn conn, String text) {
        NetInfo req = new NetInfo();
        req.MyReadString(text);
        if ("LOGIN001".equals(req.code)) {
            conn.state = req.accountNo;
            List<String[]> copy;
            synchronized (notices) {
                copy = new ArrayList<>(notices);
            }
            for (String[] notice : copy) {
                send(conn, notice);
            }
        } else if ("UNLOGIN1".equals(req.code)) {
            conn.state = "";
        } else if (CommandCode.CONMESGE.equals(req.code)) {
            String[] f = req.infoT.split("@", -1);
            if (f.length >= 3) {
                synchronized (confirmed) {
                    confirmed.put(f[2], f[1]);
                }
            }
        }
    }
}
