/*
 * Runs a chart data connection for stock quotes and republishes its results to observers. start()
 * opens the client, starts a reader thread that runs run(), and subscribes to the real-time quote
 * feed; stop() undoes all three. Incoming packets go from run() to chartsInfoHandle(), which fills
 * global time tables or hands chart data to the current chartsListener and then notifies observers
 * with a LineTag. Connection callbacks send login and setup requests and notify observers with
 * Integer codes 13, 14 or 15. The send methods return early while disconnected, and each chart
 * request takes a new message id that the next response must match.
 */
package com.drateren.newmtrader.socketserver.chart.stock.interstock;

import com.drateren.beans.Constants;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.MessageInfo;
import com.drateren.beans.NetInfo;
import com.drateren.core.net.ChartsClient;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.chart.GlobalPicFunction;
import com.drateren.newmtrader.socketserver.chart.HandleChartsListener;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.InternalStorageUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LogWriteFactory;

import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * 国际股票绘图消息
 */
public class StockChartsDateFeed extends Observable implements Runnable, ConnectionStateListener, Observer {

    private Logger logger;

    /**
     * Volatile so the reader thread sees the false written by stop() on another thread.
     */
    private volatile boolean isStillRunning = false;


    private ChartsClient chartsClient = null;

    private HandleChartsListener chartsListener;

    private volatile Thread thread = null;

    /**
     * Static, so it is shared by every instance of this class; the connection callback sets it,
     * and the send methods and update() check it.
     */
    private static boolean isStockConnected = false;

    /**
     * Time of the last failure notice, used to throttle code 15; 0 means the next failure is
     * reported at once.
     */
    public long endtime = 0l;

    /**
     * Id of the latest chart request; a chart response is handled only if its msgID equals this
     * value.
     */
    private int messageID = 0;

    public void start() {
        try {
            // An existing client means start() has already run, so repeated calls do nothing until
            // stop() clears it.
            if (chartsClient != null) {
                return;
            }
            // 创建绘图数据请求连接
            LogUtils.e("创建国际股票绘图消息连接 IP = " + Global.gStockChartsIp + " PORT = " + Global.gStockChartsPort);
            // Log output goes to the shared log writer only when Global.WriteLog is on; otherwise
            // the client gets null.
            chartsClient = new ChartsClient(Global.gStockChartsIp,
                    Global.gStockChartsPort,
                    Global.WriteLog ? LogWriteFactory.getInstances() : null);

            // 连接状态监听
            chartsClient.setConnectionStateListener(this);
            //同步实时行情标志 (cleared before the client starts: on a fast connect its callback sets it first)
            isStockConnected = false;
            // 启动绘图请求连接
            chartsClient.start();
            // 设置服务标志，如果标志为false，我们希望服务不再受理新的客户端接入请求。
            isStillRunning = true;
            // 启动绘图服务派发线程
            thread = new Thread(this);
            thread.start();
            //添加国际股票实时行情消息监听
            StockMarketDataFeedFactory.getInstances().addObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unsubscribes from the quote feed first, so update() stops receiving quotes before the client
     * and thread are torn down.
     */
    public void stop() {
        //取消国际股票实时行情消息监听
        StockMarketDataFeedFactory.getInstances().deleteObserver(this);
        //同步实时行情标志
        isStockConnected = false;
        // A null thread means start() never ran or stop() already ran, so a second stop() only
        // clears the listener and flag.
        if (thread != null) {
            // 修改标志变量
            isStillRunning = false;
            // 停止行情连接
            if (chartsClient != null) {
                LogUtils.e("国际股票绘图消息线程停止");
                chartsClient.stop();
                chartsClient = null;
            }

            // 停止行情数据接收线程
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        // Reads packets until stop() clears the flag or interrupts the thread; any other exception
        // is printed, and the loop continues with the next packet.
        while (isStillRunning) {
            try {
                byte[] bytes = chartsClient.dataQueue.take();
                // Decodes with the platform default charset.
                String data = new String(bytes);
                LogUtils.e("股票绘图消息线程返回数据-----" + data);
                //数据解析
                NetInfo netInfo = new NetInfo();
                netInfo.MyReadString(data);
                //行情实时
                if ("SNDMSG01".equals(netInfo.code)) {
                    // 如果msgInfo为空字符，不处理。
                    if (CommonUtils.isEmpty(netInfo.infoT)) {
                        continue;
                    }
                    MessageInfo msginfo = new MessageInfo();
                    msginfo.MyReadString(netInfo.infoT);
                    //通知更新
                    chartsInfoHandle(msginfo);
                }
            } catch (InterruptedException interrupted) {
                //异常退出循环
                LogUtils.e("sky----------StockChartsDateFeed----------InterruptedException");
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 消息通知处理
     *
     * @param msginfo
     * @throws Exception
     */
    private void chartsInfoHandle(MessageInfo msginfo) throws Exception {
        // Stays null when the listener is neither a minute nor a K-line handler, and observers are
        // then notified with null.
        Object obj = null;
        if (MarketConst.DST_INFO.equals(msginfo.msgID)) {
            // 获取冬夏令信息。
            GlobalPicFunction.createStockAllDstInfo(msginfo.msgDetail);
            // 写入缓存
            if (msginfo.msgDetail != null && Global.stockLstDstInfo != null && !Global.stockLstDstInfo.isEmpty()) {
                InternalStorageUtil.write(null, "StockDstInfo", msginfo.msgDetail);
            }
        } else if (MarketConst.TRADE_TIME_INFO.equals(msginfo.msgID)) {
            // 获取交易时间信息。
            GlobalPicFunction.createStockAllTradeTimeInfo(msginfo.msgDetail);
            if (msginfo.msgDetail != null && Global.stockLstTradeTimeInfo != null && !Global.stockLstTradeTimeInfo.isEmpty()) {
                InternalStorageUtil.write(null, "StockTradeTimeInfo", msginfo.msgDetail);
            }
        } else if (MarketConst.TRADE_DAY.equals(msginfo.msgID)) {
            // 交易日信息不处理。
        } else if (getMarketMessageID().equals(msginfo.msgID)) {
            // 行情绘图数据相应
            // 调用行情处理监听
            if (chartsListener != null) {
                //分时
                if (chartsListener instanceof StockMarketMinute) {
                    chartsListener.chartsDataNotify(msginfo);
                    obj = new LineTag(103);
                }
                //K线
                if (chartsListener instanceof StockMarketKLine) {
                    chartsListener.chartsDataNotify(msginfo);
                    obj = Global.gKBaseLineTag;
                }
            }

            // 通知数据变化
            setChanged();
            notifyObservers(obj);
        } else if (MarketConst.TRANSACTION_DETAIL.equals(msginfo.msgID)) {
            // 行情成交明细
            // 调用行情处理监听
            if (chartsListener != null) {
                chartsListener.transactionDetailNotify(msginfo);
            }
            // 通知数据变化
            obj = new LineTag(106);
            setChanged();
            notifyObservers(obj);
        }
    }

    // 返回行情连接状态
    public boolean isConnected() {
        return isStockConnected;
    }

    /**
     * 国际股票绘图消息服务连接状态变化(连接成功后登录服务器并获取所需信息)
     *
     * @param flag
     * @param tips
     */
    @Override
    public void onConnectStateChange(int flag, String tips) {
        // 2 means connected: log in first, then request daylight-saving and trade-time tables only
        // when the global tables are still empty, so reconnects do not fetch them again.
        if (flag == 2) {
            LogUtils.e("StockChartsDateFeed" + " 消息服务器已连接" + " prot = " + chartsClient.receiveSocket.getLocalPort() +
                    " ip = " + chartsClient.receiveSocket.getLocalAddress().getHostAddress());
            LogWriteFactory.getInstances().log(4, "StockChartsDateFeed"
                    , "onConnectStateChange", "消息服务器已连接" + " 端口号:" + chartsClient.receiveSocket.getLocalPort());

            // 发送登陆消息服务器包进行身份验证。
            sendLoginMsgServerReq();

            if (Global.stockLstDstInfo.isEmpty()) {
                LogUtils.e("StockChartsDateFeed" + " 获取冬夏令");
                LogWriteFactory.getInstances().log(4, "StockChartsDateFeed", "onConnectStateChange"
                        , "获取冬夏令");
                // 获取冬夏令。
                sendDstInfoReq();
            }
            if (Global.stockLstTradeTimeInfo.isEmpty()) {
                LogUtils.e("StockChartsDateFeed" + " 获取交易时间");
                LogWriteFactory.getInstances().log(4, "StockChartsDateFeed", "onConnectStateChange"
                        , "获取交易时间");
                //获取交易时间。
                sendTradeTimeInfoReq();
            }

            //同步实时行情标志
            isStockConnected = true;
            // Resetting the throttle means the first failure after a good connection is reported
            // at once.
            endtime = 0l;
            // 通知连接成功
            setChanged();
            notifyObservers(Integer.valueOf(13));
        } else if (flag == 1) {
            LogUtils.e("StockChartsDateFeed" + " 消息服务器已断开");
            LogWriteFactory.getInstances().log(4, "StockChartsDateFeed"
                    , "onConnectStateChange", "消息服务器已断开");
            //绘图连接断开标志
            isStockConnected = false;
            // 通知连接断开
            setChanged();
            notifyObservers(Integer.valueOf(14));
        } else if (flag == 3) {
            LogUtils.e("StockChartsDateFeed" + " 消息服务器连接失败");
            //绘图连接标志
            isStockConnected = false;
            // 连接失败
            long nowtime = System.currentTimeMillis();
            // With endtime at 0, the difference is the full current time, so the first failure
            // always notifies.
            if ((nowtime - endtime) > 30000) {
                //30秒提示一次
                LogUtils.e("sky----------通知上层国际股票绘图连接创建失败");
                setChanged();
                notifyObservers(Integer.valueOf(15));
                endtime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 发送登陆消息服务器包进行身份验证。
     */
    public void sendLoginMsgServerReq() {
        NetInfo req = new NetInfo();
        // 功能号
        req.code = "LOGIN001";
        // 绘图服务器登录账号。
        req.accountNo = "hangqing";
        // 从消息服务器获取版本和从行情服务器获取版本进行区分
        req.todayCanUse = Constants.MESSAGEREQ;
        // android_nm 表示手机移动端的新版交易系统类型。android_nm +  版本号
        // 如：android_nm2.0
        req.systemCode = "android_nm" + CommonUtils.getVersionName();// 手机移动端系统常量
        //使用本地ip地址代替验证码
        String ip = chartsClient.receiveSocket.getLocalAddress().getHostAddress();
        req.clientNo = ip;
        // 向服务器发送登录请求
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(req.MyToString());
        }
    }

    /**
     * 获取冬夏令
     */
    public void sendDstInfoReq() {
        MessageInfo msginfo = new MessageInfo();
        msginfo.insertTime = "XX";
        msginfo.msgTitle = Constants.MESSAGEREQ;
        // The detail has two empty leading fields followed by the message id; the trade-time and
        // trade-day requests below use the same layout.
        msginfo.msgDetail = ",," + MarketConst.DST_INFO;
        msginfo.msgID = MarketConst.DST_INFO;
        msginfo.msgType = "M";
        // 构造网络包
        NetInfo req = new NetInfo();
        req.code = "SNDMSG01";
        req.infoT = msginfo.MyToString();
        // 向服务器发送请求
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(req.MyToString());
        }
    }

    /**
     * 获取交易时间
     */
    public void sendTradeTimeInfoReq() {
        MessageInfo msginfo = new MessageInfo();
        msginfo.insertTime = "XX";
        msginfo.msgTitle = Constants.MESSAGEREQ;
        msginfo.msgDetail = ",," + MarketConst.TRADE_TIME_INFO;
        msginfo.msgID = MarketConst.TRADE_TIME_INFO;
        msginfo.msgType = "M";
        // 构造网络包
        NetInfo req = new NetInfo();
        req.code = "SNDMSG01";
        req.infoT = msginfo.MyToString();
        // 向服务器发送请求
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(req.MyToString());
        }
    }

    /**
     * 获取交易日
     */
    public void sendTradeDayReq() {
        MessageInfo msginfo = new MessageInfo();
        msginfo.insertTime = "XX";
        msginfo.msgTitle = Constants.MESSAGEREQ;
        msginfo.msgDetail = ",," + MarketConst.TRADE_DAY;
        msginfo.msgID = MarketConst.TRADE_DAY;
        msginfo.msgType = "M";
        // 构造网络包
        NetInfo req = new NetInfo();
        req.code = "SNDMSG01";
        req.infoT = msginfo.MyToString();
        // 向服务器发送请求
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(req.MyToString());
        }
    }

    /**
     * 发送 分时成交明细请求
     *
     * @param exchangeNo
     * @param commodityNo
     */
    public void doreqStockDealDetail(String exchangeNo, String commodityNo) {
        // Deal-detail and chart requests are skipped without notice while disconnected, so callers
        // must retry after the code 13 notice.
        if (!isStockConnected) {
            //防止行情连接断开可能存在的空消息提交
            return;
        }

        MessageInfo msginfo = new MessageInfo();
        msginfo.insertTime = MarketConst.SEND_MESSAGE_TT;
        // Asks for the last 100 deal records, a fixed count.
        msginfo.msgDetail = exchangeNo + "," + commodityNo + ",T,100";
        msginfo.msgTitle = Constants.MESSAGEREQ;
        msginfo.msgID = "T";
        msginfo.msgType = "M";

        // 构造网络包
        NetInfo req = new NetInfo();
        req.code = "SNDMSG01";
        req.infoT = msginfo.MyToString();
        // 向服务器发送请求
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(req.MyToString());
        }

        // 添加日志记录!
        LogUtils.i(req.MyToString());
    }

    /**
     * 用来实现 行情的绘图数据请求。
     *
     * @param exchangeNo
     * @param commodityNo
     * @param contractNo
     * @param billingCycle
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param count
     */
    protected void sendKlineMarketDataReq(String exchangeNo, String commodityNo, String contractNo, String billingCycle,
                                          String startTime, String endTime, int count) {
        // Exactly one branch sets insertTime and msgDetail. The detail always uses contractNo,
        // never commodityNo. The count is sent only when no start time is given.
        if (!isStockConnected) {
            //防止行情连接断开可能存在的空消息提交
            return;
        }

        MessageInfo msginfo = new MessageInfo();
        LogUtils.e("StockChartsDateFeed----------sendKlineMarketDataReq", "exChangeNo = " + exchangeNo + " commodityNo = " + commodityNo + " contactNo = " + contractNo + " klineType = " + billingCycle + " startTime = " + startTime + " endTime = " + endTime + " count = " + count);
        LogWriteFactory.getInstances().log(4, "StockChartsDateFeed", "sendKlineMarketDataReq"
                , "exChangeNo = " + exchangeNo + " commodityNo = " + commodityNo + " contactNo = " + contractNo + " klineType = " + billingCycle + " startTime = " + startTime + " endTime = " + endTime + " count = " + count);

        //unix+毫秒时间
        if (billingCycle.equals("X5")) {
            msginfo.insertTime = MarketConst.SEND_MESSAGE_TT + startTime + ",";
            msginfo.msgDetail = exchangeNo + "," + contractNo + "," +
                    billingCycle + ",";
        }
        //当开始时间，结束时间都为空的时候,传入要加载的条数
        else if (CommonUtils.isEmpty(startTime) && CommonUtils.isEmpty(endTime)) {
            msginfo.insertTime = MarketConst.SEND_MESSAGE_TT;
            msginfo.msgDetail = exchangeNo + ","
                    + contractNo + ","
                    + billingCycle + ","
                    + count;
        }
        //仅仅传入开始时间，结束时间不传入
        else if (!CommonUtils.isEmpty(startTime) && CommonUtils.isEmpty(endTime)) {
            msginfo.insertTime = MarketConst.SEND_MESSAGE_TT + startTime + ",";
            msginfo.msgDetail = exchangeNo + ","
                    + contractNo + ","
                    + billingCycle;
        }
        //当不传入开始时间，结束时间有传入
        else if (CommonUtils.isEmpty(startTime) && !CommonUtils.isEmpty(endTime)) {
            // With only an end time "E", insertTime becomes SEND_MESSAGE_TT + ",E", and the detail
            // is exchange,contract,cycle,count.
            msginfo.insertTime = MarketConst.SEND_MESSAGE_TT + "," + endTime;
            msginfo.msgDetail = exchangeNo + ","
                    + contractNo + ","
                    + billingCycle + ","
                    + count;
        }
        //当开始与结束时间都传入
        else {
            // With both times set, the detail carries no count, so the time range alone bounds the
            // data.
            msginfo.insertTime = MarketConst.SEND_MESSAGE_TT + startTime
                    + "," + endTime;
            msginfo.msgDetail = exchangeNo + ","
                    + contractNo + ","
                    + billingCycle;
        }
        msginfo.msgTitle = Constants.MESSAGEREQ;
        // Takes a new id for each request, which makes chartsInfoHandle() drop replies to earlier
        // requests.
        msginfo.msgID = getAddMarketMessageID();
        msginfo.msgType = "M";
        // 构造网络包
        NetInfo req = new NetInfo();
        req.code = "SNDMSG01";
        req.infoT = msginfo.MyToString();
        LogUtils.e("StockChartsDateFeed----------sendKlineMarketDataReq netInfo.MyToString() = " + req.MyToString());
        // 向服务器发送请求
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(req.MyToString());
        }
    }

    /**
     * 通过唯一id获取当前 String 类型的 id
     */
    protected String getMarketMessageID() {
        // Reads without incrementing. For example, after three chart requests it returns "3".
        return messageID + "";
    }

    /**
     * 累加通过唯一id获取当前 String 类型的 id
     */
    protected String getAddMarketMessageID() {
        // Increments before reading. For example, it returns "1" on the first call.
        return ++messageID + "";
    }

    /**
     * 监听国际股票实时行情返回数据
     */
    @Override
    public void update(Observable observable, Object arg) {
        try {
            if (countObservers() <= 0) {
                return;
            }

            if (!isStockConnected) {
                return;
            }

            // 更新实时行情数据
            if (arg instanceof MarketInfo) {
                // 调取行情处理监听
                if (chartsListener != null) {
                    boolean bMarketChanged = false;
                    Object obj = null;
                    //实时行情分时
                    if (chartsListener instanceof StockMarketMinute && Global.isInTimeFragment) {
                        bMarketChanged = chartsListener.marketDataNotify((MarketInfo) arg);
                        obj = new LineTag(104);
                    }

                    //实时行情K线
                    if (chartsListener instanceof StockMarketKLine && Global.isInKlineFragment) {
                        bMarketChanged = chartsListener.marketDataNotify((MarketInfo) arg);
                        obj = new LineTag(101);
                    }

                    // Observers are notified only when the listener reports that the quote changed
                    // its chart data.
                    if (bMarketChanged) {
                        setChanged();
                        notifyObservers(obj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HandleChartsListener getChartsListener() {
        return chartsListener;
    }

    public void setChartsListener(HandleChartsListener chartsListener) {
        this.chartsListener = chartsListener;
    }

    /**
     * 通知刷新
     */
    public void notifyTimesUpdate() {
        Object obj = new LineTag(105);
        setChanged();
        notifyObservers(obj);
    }

    /**
     * 通知刷新
     */
    public void notifyKlineUpdate() {
        Object obj = new LineTag(102);
        setChanged();
        notifyObservers(obj);
    }
}
