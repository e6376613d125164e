/*
 * Keeps a socket connection to the notification server and turns its incoming frames into stored
 * notifications and UI signals. start() creates a NewsClient, registers this object for connection
 * callbacks and launches a reader thread running run(). The reader blocks on the client's data
 * queue, parses frames starting with SNDMSG01, drops ones older than thirty days and stores new
 * ones through NotificationDao. It then either notifies Observable observers or posts a bare
 * NotificationBean on EventBus. A reported connection triggers a login; the send methods do
 * nothing until then, and stop() shuts the client and thread down.
 */
package com.drateren.newmtrader.socketserver.news;

import android.text.TextUtils;

import com.drateren.Utils;
import com.drateren.beans.CommandCode;
import com.drateren.beans.NetInfo;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.core.net.NewsClient;
import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.db.beandao.NotificationDao;
import com.drateren.newmtrader.fragment.news.NewsFragment;
import com.drateren.newmtrader.utils.DateUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LogWriteFactory;
import com.drateren.newmtrader.utils.UUIDUtils;

import java.util.List;
import java.util.Observable;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class NewsDataFeed extends Observable implements Runnable,
        ConnectionStateListener {

    private NewsClient newsClient;
    /**
     * Loop flag for the reader thread. It is set only after the client starts and cleared by
     * stop(), and it is volatile so the reader thread sees the change.
     */
    private volatile boolean isStillRunning = false;
    private Thread thread;
    /**
     * Written by the connection callback and read by every send method, which returns early while
     * it is false; volatile because these run on different threads.
     */
    private volatile boolean isConnected = false;
    /**
     * Created lazily on the reader thread the first time a message of a stored type arrives.
     */
    private NotificationDao notificationDao;
    private final Timer timer = new Timer();

    public void start() {
        // A live reader thread means start() already succeeded, so repeat calls are ignored; once
        // stop() clears it, start() can build a fresh client.
        if (thread != null) {
            return;
        }

        LogUtils.e("消息服务器：" + Global.gNewsIp + "-----" + Global.gNewsPotr);

        // 创建连线
        newsClient = new NewsClient(Global.gNewsIp, Global.gNewsPotr, Global.WriteLog ? LogWriteFactory.getInstances() : null);
        // Registered before the client starts, so connection changes raised once it runs reach
        // onConnectStateChange, which sends the login. The log writer passed above is supplied
        // only when Global.WriteLog is on.
        newsClient.setConnectionStateListener(this);
        isConnected = false;
        // If the client fails to start, the exception is only logged. isStillRunning stays false
        // and thread stays null, so a later start() can retry.
        try {
            newsClient.start();
            this.isStillRunning = true;
            // 启动线程读取消息队列
            thread = new Thread(this);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("消息错误" + e.toString());
        }
    }

    /**
     * Apart from cancelling the timer, has no effect unless a reader thread exists, for example
     * after a failed start or a second call.
     */
    public void stop() {
        timer.cancel();
        // 中断运作中的线程
        if (thread != null) {
            // The flag is cleared before the interrupt so the reader leaves its loop whichever way
            // it wakes: the interrupt breaks a blocked take(), and the flag ends the next
            // iteration.
            isStillRunning = false;
            isConnected = false;
            if (newsClient != null) {
                LogUtils.e("消息线程停止");
                newsClient.stop();
                newsClient = null;
            }
            thread.interrupt();
            thread = null;
            System.gc();
        }
    }

    // 线程运作中
    @Override
    public void run() {
        while (isStillRunning) {
            try {
                // Blocks until the client queues a frame; an interrupt from stop() lands in the
                // InterruptedException handler below, which leaves the loop.
                byte[] temp = newsClient.dataQueue.take();
                // The body length is derived from the frame by Utils.byteArrayToInt. The text
                // begins after an 8-byte prefix and is decoded with the platform default charset.
                int len = Utils.byteArrayToInt(temp);
                String temp_s;
                temp_s = new String(temp, 8, len);
                System.out.println("newsDataFeed temp->=" + temp_s);
                // Frames with any other prefix are printed and otherwise ignored.
                if (temp_s.startsWith("SNDMSG01")) {
                    NotificationBean notificationBean = new NotificationBean();
                    notificationBean.MyReadString(temp_s);
                    LogUtils.e("newsDataFeed notificationBean:" + notificationBean.getMsgType());
                    //只处理三十天内的推送
                    long outTime = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
                    // The insert time is read with the pattern yyyyMMdd HH:mm, and a message is
                    // handled only if it is strictly newer than the cutoff. For example, one
                    // inserted 31 days ago is dropped without being stored.
                    long insertTime = DateUtils.parseStringToLong(notificationBean.getInsertTime(), "yyyyMMdd HH:mm");
                    if (insertTime > outTime) {
                        // PERSONAGE, SYSTEM and FORTHWITH messages are stored and announced only
                        // the first time their message ID is seen; a repeated ID is silently
                        // dropped.
                        if (notificationBean.getMsgType().equals(NewsFragment.PERSONAGE)
                                || notificationBean.getMsgType().equals(NewsFragment.SYSTEM)
                                || notificationBean.getMsgType().equals(NewsFragment.FORTHWITH)) {
                            LogUtils.e("接收消息：" + notificationBean.toString());
                            if (notificationDao == null) {
                                notificationDao = new NotificationDao(BaseApp.getInstance());
                            }
                            List<NotificationBean> selectList = notificationDao.getSelectList(notificationBean.getMsgID());
                            //去除重复信令推送
                            if (selectList == null || selectList.size() == 0) {
                                if (notificationBean.getMsgType().equals(NewsFragment.PERSONAGE)) {
                                    // PERSONAGE rows are tagged with the account currently logged
                                    // in for notifications before saving.
                                    notificationBean.setAccount(Global.notificationAccount);
                                }
                                notificationDao.add(notificationBean);//将推送记录保存本地数据库
                                // setChanged() must come first, otherwise Observable skips the
                                // notification; observers run on this reader thread. With display
                                // switched off, an empty bean is posted on EventBus instead.
                                if (Global.isShowNotification) {//设置开关判断是否需要打印
                                    setChanged();
                                    notifyObservers(notificationBean);
                                } else {
                                    EventBus.getDefault().post(new NotificationBean());
                                }
                            }
                            //保存或强推信令类型
                        } else if (notificationBean.getMsgType().equals(NewsFragment.KNOW)) {
                            if (notificationDao == null) {
                                notificationDao = new NotificationDao(BaseApp.getInstance());
                            }
                            List<NotificationBean> selectList = notificationDao.getSelectList(notificationBean.getMsgID());
                            //去除重复信令推送
                            if (selectList == null || selectList.size() == 0) {
                                notificationDao.add(notificationBean);//将推送记录保存本地数据库
                            }

                            //根据返回值判断是否需要推送
                            if (notificationBean.getConfirmed().equals("1") || notificationBean.getConfirmed().equals("2")) {
                                setChanged();
                                notifyObservers(notificationBean);
                            } else {
                                EventBus.getDefault().post(new NotificationBean());
                            }
                        }else if(notificationBean.getMsgType().equals(NewsFragment.FILLED_MAIL)){//成交信令
                            if (notificationDao == null) {
                                notificationDao = new NotificationDao(BaseApp.getInstance());
                            }
                            List<NotificationBean> selectList = notificationDao.getSelectList(notificationBean.getMsgID());
                            //去除重复信令推送
                            if (selectList == null || selectList.size() == 0) {
                                notificationDao.add(notificationBean);//将推送记录保存本地数据库
                            }
                            //根据返回值判断是否需要推送
                            if (notificationBean.getConfirmed().equals("1")) {//表示强制推送
                                setChanged();
                                notifyObservers(notificationBean);
                            } else {
                                EventBus.getDefault().post(new NotificationBean());//通知界面显示红点
                            }
                        }
                    }
                }
            } catch (InterruptedException ex) {
                // Reached when stop() interrupts the blocked take(); breaking here ends the
                // thread.
                LogUtils.e("sky----------MarketDataFeed----------"
                        + "InterruptedException");
                break;
            } catch (Exception e) {
                // Any other failure inside one frame, such as a parse error, is printed and the
                // loop moves on to the next frame.
                e.printStackTrace();
            }
        }
    }

    /*
     * @see
     * com.drateren.core.net.ConnectionStateListener#onConnectStateChange
     * (int, java.lang.String)
     */
    @Override
    public void onConnectStateChange(int socketState, String reason) {
        // Only states 2, 1 and 3 are acted on; any other value is just logged.
        LogUtils.e(socketState + "----" + reason);
        // State 2 marks the link usable and logs in at once. A null or empty notification account
        // is sent as an empty string, so a login is attempted on every connect.
        if (socketState == 2) {
            LogUtils.e("newsDataFeed 消息服务器已连接 prot = ");
            isConnected = true;
            if (!TextUtils.isEmpty(Global.notificationAccount)) {
                sendLogin(Global.notificationAccount);
            } else {
                sendLogin("");
            }
        } else if (socketState == 1) {
            LogUtils.e("newsDataFeed 消息服务器已断开");
            LogWriteFactory.getInstances().log(4,
                    "StockChartsDateFeed", "onConnectStateChange",
                    "消息服务器已断开"); // 日志记录
            isConnected = false;
        } else if (socketState == 3) {
            LogUtils.e("newsDataFeed 消息服务器连接失败");
            isConnected = false;

        }
    }

    /**
     * Sends a LOGIN001 request carrying the account, the host IP and a system code. The system
     * code is android_, the local version, an underscore and UUIDUtils.getUniquePsuedoID(). A
     * non-empty account also posts a PERSONAGE bean on EventBus so the message page refreshes its
     * badge.
     */
    public void sendLogin(String account) {
        if (!isConnected) return;
        try {
            NetInfo netInfo = new NetInfo();
            netInfo.code = "LOGIN001";
            netInfo.accountNo = account;
            netInfo.clientNo = UUIDUtils.getHostIP();
            netInfo.systemCode = "android_" + UUIDUtils.getLocalVersion(BaseApp.getInstance()) + "_" + UUIDUtils.getUniquePsuedoID();
            if (newsClient != null) {
                LogUtils.e("newsDataFeed 发送消息：" + netInfo.MyToString());
                newsClient.sendAsciiMsg(netInfo.MyToString());
            }
            if (!TextUtils.isEmpty(account)) {
                //发送消息通知刷新系统消息页面红点
                EventBus.getDefault().post(new NotificationBean(NewsFragment.PERSONAGE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the global notification account first, so the next reconnect logs in with an empty
     * account. This happens even when no UNLOGIN1 message is sent because the link is down or the
     * account is empty.
     */
    public void sendLoginOut(String account) {
        Global.notificationAccount = "";
        if (!isConnected) return;
        try {
            if (TextUtils.isEmpty(account)) return;
            NetInfo netInfo = new NetInfo();
            netInfo.code = "UNLOGIN1";
            netInfo.accountNo = account;
            netInfo.clientNo = UUIDUtils.getHostIP();
            netInfo.systemCode = "android_" + UUIDUtils.getLocalVersion(BaseApp.getInstance()) + "_" + UUIDUtils.getUniquePsuedoID();
            if (newsClient != null) {
                LogUtils.e("newsDataFeed 退出消息：" + netInfo.MyToString());
                newsClient.sendAsciiMsg(netInfo.MyToString());
            }
            //发送消息通知刷新系统消息页面红点
            EventBus.getDefault().post(new NotificationBean(NewsFragment.PERSONAGE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a CONMESGE command with the caller's client number and infoT text and no account; it
     * is dropped without error while not connected.
     */
    public void sendConMesge(String clientNo, String infoT) {
        if (!isConnected) return;
        try {
            NetInfo netInfo = new NetInfo();
            netInfo.code = CommandCode.CONMESGE;
            netInfo.clientNo = clientNo;
            netInfo.infoT = infoT;
            if (newsClient != null) {
                LogUtils.e("newsDataFeed 发送消息：" + netInfo.MyToString());
                newsClient.sendAsciiMsg(netInfo.MyToString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
