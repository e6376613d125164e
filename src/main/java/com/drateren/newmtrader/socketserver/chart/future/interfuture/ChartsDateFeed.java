/*
 * Runs the chart-data connection: start opens a ChartsClient, spawns a reader thread and
 * subscribes to the market feed, and stop undoes those steps. The reader thread takes raw packets
 * from the client's queue, parses SNDMSG01 envelopes into MessageInfo, and routes each one by
 * msgID. Setup replies go to the global parsers, K-line or minute data goes to the current
 * HandleChartsListener, and detail replies go to the same listener; observers are then notified
 * with a LineTag. Connection callbacks send the login and any missing setup requests, and notify
 * observers with the integers 10, 11 or 12. Request methods send only while connected, and each
 * K-line request is stamped with an incrementing ID that incoming replies must match.
 */
package com.drateren.newmtrader.socketserver.chart.future.interfuture;

import com.drateren.beans.Constants;
import com.drateren.beans.MarketConst;
import com.drateren.beans.MarketInfo;
import com.drateren.beans.MessageInfo;
import com.drateren.beans.NetInfo;
import com.drateren.core.net.ChartsClient;
import com.drateren.core.net.ConnectionStateListener;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.socketserver.chart.GlobalPicFunction;
import com.drateren.newmtrader.socketserver.chart.HandleChartsListener;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.InternalStorageUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LogWriteFactory;

import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * @description we should monitor observable while sth changed
 */
public class ChartsDateFeed extends Observable implements
        Runnable, ConnectionStateListener, Observer {
    /**
     * Static, so its value is shared by every ChartsDateFeed instance. It becomes true only after
     * a state-2 callback, and start, stop and states 1 and 3 clear it.
     */
    private static boolean isConnected;
    /**
     * Loop condition for run; volatile so the reader thread sees the false written by stop.
     */
    private volatile boolean isStillRunning = false;
    private ChartsClient chartsClient = null;
    private volatile Thread thread = null;
    /**
     * ID of the latest K-line request. getAddMarketMessageID raises it before each request, so
     * only the reply to the newest request matches getMarketMessageID.
     */
    private int messageID = 0;
    /**
     * 连接失败通知上层时的保护时间（规定时间内不再重复通知）
     */
    public long endtime = 0;
    private Logger logger;
    /**
     * Receives chart and tick data; its runtime type (MarketMinute or MarketKLine) decides which
     * tag gets published.
     */
    private HandleChartsListener chartsListener;

    /**
     * Do start.
     */
    public void start() {

        try {
            // A non-null client means start has run and stop has not. Returning here prevents a
            // second reader thread and a duplicate observer registration.
            if (chartsClient != null) {
                return;
            }

            LogUtils.e("创建国际期货绘图消息连接 IP = " + Global.gChartsIp + " PORT = " + Global.gChartsPort);

            chartsClient = new ChartsClient(Global.gChartsIp, Global.gChartsPort, Global.WriteLog ? LogWriteFactory.getInstances() : null);
            chartsClient.setConnectionStateListener(this);
            // Cleared before the client starts: on a fast connect its callback sets it first.
            isConnected = false;
            chartsClient.start();
            // Set before the thread starts so that run's loop condition is already true on its
            // first check.
            isStillRunning = true;
            thread = new Thread(this);
            thread.start();
            // Subscribes to market ticks; update forwards them to the charts listener only while
            // connected.
            MarketDataFeedFactory.getInstances().addObserver(this);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Stop thread.
     */
    public void stop() {

        try {
            // Unsubscribes first so no further ticks reach update during teardown.
            MarketDataFeedFactory.getInstances().deleteObserver(this);
            isConnected = false;
            if (thread != null) {

                isStillRunning = false;
                if (chartsClient != null) {


                    LogUtils.e("国际期货绘图消息线程停止");
                    chartsClient.stop();
                    chartsClient = null;
                }
                // Interrupting wakes the reader if it is blocked in take; with isStillRunning
                // already false, the loop then exits.
                thread.interrupt();
                thread = null;
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void run() {

        while (isStillRunning == true) {
            try {

                // Blocks until the client queues a packet; each queue element holds one raw
                // message.
                byte[] arrays = chartsClient.dataQueue.take();
                // Decoded with the platform default charset.
                String package_temp = new String(arrays);
                LogUtils.e("期货绘图消息线程返回数据-----" + package_temp);

                /**********************绘图数据处理********************************/
                NetInfo netInfo = new NetInfo();
                netInfo.MyReadString(package_temp);

                // Only SNDMSG01 envelopes carry chart data; packets with any other code are parsed
                // and then dropped.
                if ("SNDMSG01".equals(netInfo.code)) {

                    // An empty payload is skipped without notifying anyone.
                    if (CommonUtils.isEmpty(netInfo.infoT)) {
                        continue;
                    }
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.MyReadString(netInfo.infoT);
                    chartsInfoHandle(messageInfo);
                }

            } catch (InterruptedException e) {
                // An interrupt from stop lands here; the loop then rechecks isStillRunning and
                // ends.
                LogUtils.e("sky----------ChartsDateFeed----------InterruptedException");
                e.printStackTrace();
            } catch (Exception e) {
                // Any other failure is printed, and the loop goes on to read the next packet.
                e.printStackTrace();
            }

        }

    }

    /**
     * 消息处理方法（K线，分时）
     *
     * @param messageInfo
     * @throws Exception
     */
    private void chartsInfoHandle(MessageInfo messageInfo) throws Exception {

        // Stays null for reply types that set no tag, or when no listener type matches. In that
        // case observers receive a null tag.
        LineTag tag = null;
        if (MarketConst.DST_INFO.equals(messageInfo.msgID)) {

            // The global list is rebuilt from the reply. The raw text is cached to internal
            // storage only when parsing produced at least one entry.
            GlobalPicFunction.createAllDstInfo(messageInfo.msgDetail);
            if (messageInfo.msgDetail != null && Global.lstDstInfo != null && !Global.lstDstInfo.isEmpty()) {
                InternalStorageUtil.write(null, "DstInfo", messageInfo.msgDetail);
            }
        } else if (MarketConst.TRADE_TIME_INFO.equals(messageInfo.msgID)) {

            // Same parse-then-cache rule as the daylight-saving reply, applied to the trading-time
            // list.
            GlobalPicFunction.createAllTradeTimeInfo(messageInfo.msgDetail);
            if (messageInfo.msgDetail != null && Global.lstTradeTimeInfo != null && !Global.lstTradeTimeInfo.isEmpty()) {

                InternalStorageUtil.write(null, "TradeTimeInfo", messageInfo.msgDetail);
            }
        } else if (MarketConst.TRADE_DAY.equals(messageInfo.msgID)) {

            // 交易日回应不做处理

        } else if (getMarketMessageID().equals(messageInfo.msgID)) {

            if (chartsListener != null) {

                //分时
                if (chartsListener instanceof MarketMinute) {

                    chartsListener.chartsDataNotify(messageInfo);
                    // The minute view gets a new tag 103.
                    tag = new LineTag(103);
                }
                //k线
                if (chartsListener instanceof MarketKLine) {

                    chartsListener.chartsDataNotify(messageInfo);
                    // The K-line branch reuses the shared Global.gKBaseLineTag object instead of
                    // creating a new tag.
                    tag = Global.gKBaseLineTag;
                }
            }
            // Observers are notified even when no listener is set, in which case the tag is null.
            setChanged();
            notifyObservers(tag);
        } else if (MarketConst.TRANSACTION_DETAIL.equals(messageInfo.msgID)) {

            //处理逐笔返回数据，分时界面
            chartsListener.transactionDetailNotify(messageInfo);

            //刷新分时相关包括逐笔View
            tag = new LineTag(106);
            // Tag 106 is published after the listener has handled the detail reply.
            setChanged();
            notifyObservers(tag);
        }

    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 绘图连接成功后，系统的一些初始化通讯数据，获取夏令时数据
     *
     * @param state   状态位标记
     * @param message 服务端下发的ASCII信息
     */
    @Override
    public void onConnectStateChange(int state, String message) {

        // Handled as connected. The client logs in first, then requests the daylight-saving and
        // trading-time tables only if the global lists are still empty, so a reconnect skips data
        // that is already loaded.
        if (state == 2) {

            LogUtils.e("ChartsDateFeed 消息服务器已连接 prot = " + chartsClient.receiveSocket.getLocalPort() + " ip = " + chartsClient.receiveSocket.getLocalAddress().getHostAddress());
            LogWriteFactory.getInstances().log(4, "ChartsDateFeed", "onConnectStateChange", "消息服务器已连接 端口号:" + chartsClient.receiveSocket.getLocalPort());

            sendLoginMsgServerReq();

            if (Global.lstDstInfo.isEmpty()) {

                LogUtils.e("ChartsDateFeed 获取冬夏令");
                LogWriteFactory.getInstances().log(4, "ChartsDateFeed", "onConnectStateChange", "获取冬夏令");
                sendDstInfoReq();
            }

            if (Global.lstTradeTimeInfo.isEmpty()) {

                LogUtils.e("ChartsDateFeed 获取交易时间");
                LogWriteFactory.getInstances().log(4, "ChartsDateFeed", "onConnectStateChange", "获取交易时间");
                sendTradeTimeInfoReq();
            }
            // Marked connected only after these requests are sent. Resetting endtime lets the next
            // connection failure notify observers at once.
            isConnected = true;
            endtime = 0;

            setChanged();
            // Observers receive the Integer 10 here, 11 on disconnect and 12 on failure, while the
            // data paths send LineTag values. Observers therefore have to check the argument's
            // type.
            notifyObservers(10);
        } else if (state == 1) {

            LogUtils.e("ChartsDateFeed 消息服务器已断开");
            LogWriteFactory.getInstances().log(4, "ChartsDateFeed", "onConnectStateChange", "消息服务器已断开");
            // Unlike the failure branch, a disconnect notifies observers every time.
            isConnected = false;

            setChanged();
            notifyObservers(11);
        } else if (state == 3) {

            LogUtils.e("ChartsDateFeed 消息服务器连接失败");
            isConnected = false;
            // Failure notices are throttled to one per 30 s. With endtime 0, the first failure
            // passes. A second failure 10 000 ms later sees 10 000 ≤ 30 000 and stays silent.
            if (System.currentTimeMillis() - endtime > 30 * 1000) {

                LogUtils.e("sky----------通知上层国际期货绘图连接创建失败");
                setChanged();
                notifyObservers(12);
                endtime = System.currentTimeMillis();
            }
        }

    }

    /**
     * 注册消息服务器
     */
    public void sendLoginMsgServerReq() {
        // Builds a LOGIN001 envelope whose clientNo is the local socket's address;
        // onConnectStateChange sends it before the setup requests.
        NetInfo netInfo = new NetInfo();
        netInfo.code = "LOGIN001";
        netInfo.accountNo = "hangqing";
        netInfo.todayCanUse = Constants.MESSAGEREQ;
        netInfo.systemCode = "android_nm" + CommonUtils.getVersionName();
        netInfo.clientNo = chartsClient.receiveSocket.getLocalAddress().getHostAddress();
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(netInfo.MyToString());
        }
    }

    /**
     * 获取冬夏令
     */
    public void sendDstInfoReq() {
        // Wraps a MessageInfo keyed by DST_INFO in an SNDMSG01 envelope. The reply comes back
        // through run carrying the same msgID.
        MessageInfo messageInfo_DstInfo = new MessageInfo();
        messageInfo_DstInfo.insertTime = "XX";
        messageInfo_DstInfo.msgTitle = Constants.MESSAGEREQ;
        // The leading ",," leaves the exchange and contract positions empty, in the same order the
        // K-line request uses.
        messageInfo_DstInfo.msgDetail = ",," + MarketConst.DST_INFO;
        messageInfo_DstInfo.msgID = MarketConst.DST_INFO;
        messageInfo_DstInfo.msgType = "M";
        NetInfo netInfo_dstInfo = new NetInfo();
        netInfo_dstInfo.code = "SNDMSG01";
        netInfo_dstInfo.infoT = messageInfo_DstInfo.MyToString();
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(netInfo_dstInfo.MyToString());
        }
    }

    /**
     * 获取交易时间
     */
    public void sendTradeTimeInfoReq() {
        // Same shape as sendDstInfoReq, keyed by TRADE_TIME_INFO.
        MessageInfo messageInfo_TradeTimeInfo = new MessageInfo();
        messageInfo_TradeTimeInfo.insertTime = "XX";
        messageInfo_TradeTimeInfo.msgTitle = Constants.MESSAGEREQ;
        messageInfo_TradeTimeInfo.msgDetail = ",," + MarketConst.TRADE_TIME_INFO;
        messageInfo_TradeTimeInfo.msgID = MarketConst.TRADE_TIME_INFO;
        messageInfo_TradeTimeInfo.msgType = "M";
        NetInfo netInfo_tradeTimeInfo = new NetInfo();
        netInfo_tradeTimeInfo.code = "SNDMSG01";
        netInfo_tradeTimeInfo.infoT = messageInfo_TradeTimeInfo.MyToString();
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(netInfo_tradeTimeInfo.MyToString());
        }
    }

    /**
     * 获取交易日
     */
    public void sendTradeDayReq() {
        // Same shape again, keyed by TRADE_DAY; chartsInfoHandle accepts its reply and does
        // nothing with it.
        MessageInfo messageInfo_TradeDay = new MessageInfo();
        messageInfo_TradeDay.insertTime = "XX";
        messageInfo_TradeDay.msgTitle = Constants.MESSAGEREQ;
        messageInfo_TradeDay.msgDetail = ",," + MarketConst.TRADE_DAY;
        messageInfo_TradeDay.msgID = MarketConst.TRADE_DAY;
        messageInfo_TradeDay.msgType = "M";
        NetInfo netInfo_tradeDay = new NetInfo();
        netInfo_tradeDay.code = "SNDMSG01";
        netInfo_tradeDay.infoT = messageInfo_TradeDay.MyToString();
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(netInfo_tradeDay.MyToString());
        }
    }

    /**
     * 逐笔成交数据请求
     *
     * @param exchangeNo  交易所
     * @param contractNo  合约代码
     */
    public void doreqFutureDealDetail(String exchangeNo, String contractNo) {
        // Dropped silently while disconnected; exchangeNo must be non-null, because it is compared
        // with equals.
        if (!isConnected) {
            return;
        }
        // Codes are remapped before sending. For CF_INE, both codes get an NY- prefix. For
        // CF_DLDCE, the exchange becomes CF_DCE and replace changes every DL in the contract to
        // DS, not only a leading one.
        if (exchangeNo.equals(Constant.CF_INE)) {

            exchangeNo = "NY-" + exchangeNo;
            contractNo = "NY-" + contractNo;
        } else if (exchangeNo.equals(Constant.CF_DLDCE)) {

            exchangeNo = Constant.CF_DCE;
            contractNo = contractNo.replace("DL", "DS");
        }
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.insertTime = MarketConst.SEND_MESSAGE_TT;
        // Asks for type T with a fixed count of 100.
        messageInfo.msgDetail = exchangeNo + "," + contractNo + ",T,100";
        messageInfo.msgTitle = Constants.MESSAGEREQ;
        messageInfo.msgID = "T";
        messageInfo.msgType = "M";
        NetInfo netInfo = new NetInfo();
        netInfo.code = "SNDMSG01";
        netInfo.infoT = messageInfo.MyToString();
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(netInfo.MyToString());
        }
        LogUtils.i(netInfo.MyToString());
    }

    /**
     * 发送K线数据请求信息
     *
     * @param exChangeNo  交易所
     * @param commodityNo  品种代码
     * @param contactNo  合约号
     * @param klineType K线周期
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param count     K线数量
     */
    void sendKlineMarketDataReq(String exChangeNo, String commodityNo, String contactNo, String klineType, String startTime, String endTime,
                                int count) {
        // Ignored while disconnected, and no request ID is used up in that case.
        if (!isConnected) {
            return;
        }
        // Same exchange remapping as doreqFutureDealDetail.
        if (exChangeNo.equals(Constant.CF_INE)) {

            exChangeNo = "NY-" + exChangeNo;
            contactNo = "NY-" + contactNo;
        } else if (exChangeNo.equals(Constant.CF_DLDCE)) {

            exChangeNo = Constant.CF_DCE;
            contactNo = contactNo.replace("DL", "DS");
        }
        MessageInfo messageInfo = new MessageInfo();
        LogUtils.e("ChartsDateFeed----------sendKlineMarketDataReq", "exChangeNo = " + exChangeNo + " commodityNo = " + commodityNo + " contactNo = " + contactNo + " klineType = " + klineType + " startTime = " + startTime + " endTime = " + endTime + " count = " + count);
        LogWriteFactory.getInstances().log(4, "ChartsDateFeed", "sendKlineMarketDataReq", "exChangeNo = " + exChangeNo + " commodityNo = " + commodityNo + " contactNo = " + contactNo + " klineType = " + klineType + " startTime = " + startTime + " endTime = " + endTime + " count = " + count);
        //添加开始时间和结束时间
        if (klineType.equals("X5")) {
            messageInfo.insertTime = MarketConst.SEND_MESSAGE_TT + startTime + ",";
            messageInfo.msgDetail = exChangeNo + "," + contactNo + "," + klineType + ",";
        } else {
            // The count is sent only when startTime is empty, because a start time takes its
            // place. For example, with an empty start, a given end and count 200, insertTime is
            // SEND_MESSAGE_TT + "," + end and the detail ends in ",200".
            if (CommonUtils.isEmpty(startTime) && CommonUtils.isEmpty(endTime)) {
                messageInfo.insertTime = MarketConst.SEND_MESSAGE_TT;
                messageInfo.msgDetail = exChangeNo + "," + contactNo + "," + klineType + "," + count;
            } else if (!CommonUtils.isEmpty(startTime) && CommonUtils.isEmpty(endTime)) {
                messageInfo.insertTime = MarketConst.SEND_MESSAGE_TT + startTime + ",";
                messageInfo.msgDetail = exChangeNo + "," + contactNo + "," + klineType;
            } else if (CommonUtils.isEmpty(startTime) && !CommonUtils.isEmpty(endTime)) {
                messageInfo.insertTime = MarketConst.SEND_MESSAGE_TT + "," + endTime;
                messageInfo.msgDetail = exChangeNo + "," + contactNo + "," + klineType + "," + count;
            } else {
                messageInfo.insertTime = MarketConst.SEND_MESSAGE_TT + startTime + "," + endTime;
                messageInfo.msgDetail = exChangeNo + "," + contactNo + "," + klineType;
            }
        }

        messageInfo.msgTitle = Constants.MESSAGEREQ;
        // Each request takes a fresh ID, so replies to earlier K-line requests stop matching in
        // chartsInfoHandle.
        messageInfo.msgID = getAddMarketMessageID();
        messageInfo.msgType = "M";
        NetInfo netInfo = new NetInfo();
        netInfo.code = "SNDMSG01";
        netInfo.infoT = messageInfo.MyToString();
        LogUtils.e("ChartsDateFeed----------sendKlineMarketDataReq netInfo.MyToString() = " + netInfo.MyToString());
        if (chartsClient != null) {
            chartsClient.sendAsciiMsg(netInfo.MyToString());
        }
    }

    /**
     * 获取当前的消息ID
     *
     * @return 当前消息ID
     */
    protected String getMarketMessageID() {

        // Reading the ID does not advance the counter.
        return messageID + "";
    }

    /**
     * 获得自增的消息ID
     *
     * @return 自增消息ID
     */
    protected String getAddMarketMessageID() {
        // The first request gets ID 1; 0 is only the initial value.
        messageID++;
        return messageID + "";
    }

    /**
     * MarketDataFeed一致更新实时数据用于动态刷新图标
     *
     * @param observable 观察目标
     * @param data       目标更改后的数据
     */
    @Override
    public void update(Observable observable, Object data) {
        try {

            //没人关注，就不去处理消息
            if (this.countObservers() <= 0) {

                return;
            }

            if (!isConnected) {
                return;
            }

            if (data instanceof MarketInfo) {
                if (chartsListener != null) {

                    LineTag tag = null;
                    boolean isNotifyUI = false;
                    //分时
                    if (chartsListener instanceof MarketMinute && Global.isInTimeFragment) {

                        // The listener's return value decides whether observers are notified; the
                        // minute view uses tag 104 and the K-line view uses tag 101.
                        isNotifyUI = chartsListener.marketDataNotify((MarketInfo) data);
                        tag = new LineTag(104);
                    }
                    //k线
                    if (chartsListener instanceof MarketKLine && Global.isInKlineFragment) {

                        isNotifyUI = chartsListener.marketDataNotify((MarketInfo) data);
                        tag = new LineTag(101);
                    }
                    // If neither branch runs, isNotifyUI stays false and nothing is published.
                    if (isNotifyUI) {

                        setChanged();
                        notifyObservers(tag);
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
        // Swapping the listener changes which branch chartsInfoHandle and update take for the next
        // packet or tick.
        this.chartsListener = chartsListener;
    }

    /**
     * 手动通知时间更新
     */
    public void notifyTimesUpdate() {
        // Publishes tag 105 on request, with no network input involved.
        LineTag tag = new LineTag(105);
        setChanged();
        notifyObservers(tag);
    }

    /**
     * 手动推送K线类型改变通知
     */
    public void notifyKlineUpdate() {
        // Publishes tag 102 on request, with no network input involved.
        LineTag tag = new LineTag(102);
        setChanged();
        notifyObservers(tag);
    }
}
