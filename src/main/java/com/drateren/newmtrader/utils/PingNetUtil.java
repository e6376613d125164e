/*
 * Measures round-trip times to candidate servers by running the system ping command, then routes
 * the app to the fastest one. pingIPNet times three trade IPs from TradeIpDao, stores the winning
 * broker id in Global and posts a SelectBastNetTradeIP event. pingMarketIPNet and pingChartIPNet
 * choose between an SH and an HK "ip:port" entry from SysDictDao and write the choice into Global.
 * They restart the matching data-feed factory only when the ip or port has changed. All timing
 * goes through ping(), which parses the "time=" values in ping output into a PingNetEntity, while
 * pingSuccessTime is a separate one-packet probe.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.PingNetEntity;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PingNetUtil {

    private static final String TAG = "PingNetUtil";

    /**
     * Used both to build the DAOs and to read the localized alert strings posted with the trade-IP
     * event.
     */
    private Context context;
    private TradeIpDao tradeIpDao;
    /**
     * Created lazily by the first market or chart check, then reused by later calls on this
     * instance.
     */
    private SysDictDao sysDictDao;

    public PingNetUtil(Context context) {
        this.context = context;
        tradeIpDao = new TradeIpDao(context);
    }

    /**
     * 判断交易的ip
     */
    public void pingIPNet() {
        // 从本地数据库里面取三个ip地址
        String shTradeIp = tradeIpDao.getTradeIP("DA-SH");
        String hkTradeIp = tradeIpDao.getTradeIP("DA-HK");
        String sgTradeIp = tradeIpDao.getTradeIP("DA-SG");

        PingNetEntity pingNetEntity_SH = new PingNetEntity(shTradeIp, 5, 5, new StringBuffer());
        PingNetEntity pingNetEntity_HK = new PingNetEntity(hkTradeIp, 5, 5, new StringBuffer());
        PingNetEntity pingNetEntity_SG = new PingNetEntity(sgTradeIp, 5, 5, new StringBuffer());

        // The three pings run one after another, and each call blocks until its ping process ends
        // its output, so this method takes as long as all three together; the label argument only
        // appears in logs.
        pingNetEntity_SH = ping(pingNetEntity_SH, "tradeSH");
        pingNetEntity_HK = ping(pingNetEntity_HK, "tradeHK");
        pingNetEntity_SG = ping(pingNetEntity_SG, "tradeSG");


        LogUtils.i("pingNetEntity_SH::::", "  ip:" + pingNetEntity_SH.getIp() + "  time:" + pingNetEntity_SH.getDouPingTime() + "  result:" + pingNetEntity_SH.isResult() + "  buffer:" + pingNetEntity_SH.getResultBuffer().toString());
        LogUtils.i("pingNetEntity_HK::::", "  ip:" + pingNetEntity_HK.getIp() + "  time:" + pingNetEntity_HK.getDouPingTime() + "  result:" + pingNetEntity_HK.isResult() + "  buffer:" + pingNetEntity_HK.getResultBuffer().toString());
        LogUtils.i("pingNetEntity_SG::::", "  ip:" + pingNetEntity_SG.getIp() + "  time:" + pingNetEntity_SG.getDouPingTime() + "  result:" + pingNetEntity_SG.isResult() + "  buffer:" + pingNetEntity_SG.getResultBuffer().toString());
        double SH = pingNetEntity_SH.getDouPingTime();
        double HK = pingNetEntity_HK.getDouPingTime();
        double SG = pingNetEntity_SG.getDouPingTime();

        EventBusUtil.SelectBastNetTradeIP ip = new EventBusUtil.SelectBastNetTradeIP();

        // Picks the smallest average, with ties resolved toward SH and then HK: e.g. SH 40, HK 30,
        // SG 30 fails SH <= HK, then passes HK <= SG, so DA-HK wins.
        if (SH <= HK) {

            if (SH <= SG) {
                LogUtils.i("pingIPNet:::", "上海的网络最好");
                // 设置上海的网络的
                Global.pingBastTradeIPBrokerId = "DA-SH";
                // setBrokerId receives the localized network_alert text, while the "DA-.." id
                // itself goes only to Global.pingBastTradeIPBrokerId.
                ip.setBrokerId(context.getString(R.string.network_alert1));
            } else {
                LogUtils.i("pingIPNet:::", "新加坡的网络最好");
                // 设置新加坡的网络的
                Global.pingBastTradeIPBrokerId = "DA-SG";
                ip.setBrokerId(context.getString(R.string.network_alert3));
            }

        } else {

            if (HK <= SG) {
                LogUtils.i("pingIPNet:::", "香港的网络最好");
                Global.pingBastTradeIPBrokerId = "DA-HK";
                ip.setBrokerId(context.getString(R.string.network_alert2));
            } else {
                LogUtils.i("pingIPNet:::", "新加坡的网络最好");
                Global.pingBastTradeIPBrokerId = "DA-SG";
                ip.setBrokerId(context.getString(R.string.network_alert3));
            }

        }

        // Posted on the default EventBus from whatever thread called this method.
        EventBus.getDefault().post(ip);
    }

    //重连行情服务器 START
    public void pingMarketIPNet() {
        if (sysDictDao == null)
            sysDictDao = new SysDictDao(context);

        String marketIpPortSH = sysDictDao.getIpByTypeAndValue("global_futures_market_ip", "COMMON");
        String marketIpPortHK = sysDictDao.getIpByTypeAndValue("global_futures_market_ip", "COMMON");

        // Only the host part before the first colon is pinged; an entry that is null or has no
        // colon leaves its host null and drops out as a candidate.
        String marketIpSH = null;
        if (marketIpPortSH != null && marketIpPortSH.contains(":"))
            marketIpSH = marketIpPortSH.substring(0, marketIpPortSH.indexOf(':'));

        String marketIpHK = null;
        if (marketIpPortHK != null && marketIpPortHK.contains(":"))
            marketIpHK = marketIpPortHK.substring(0, marketIpPortHK.indexOf(':'));

        // With no usable entry there is nothing to switch to, so the current Global market address
        // is left unchanged.
        if (marketIpSH == null && marketIpHK == null) {
            return;
        }

        // From here marketIpPortSH holds the chosen entry: the HK one when SH is unusable, SH
        // alone when only SH is usable, otherwise the faster of the two by ping.
        if (marketIpSH == null) {
            marketIpPortSH = marketIpPortHK;
        } else if (marketIpHK != null) {
            PingNetEntity pingNetEntity_SH = new PingNetEntity(marketIpSH, 5, 5, new StringBuffer());
            PingNetEntity pingNetEntity_HK = new PingNetEntity(marketIpHK, 5, 5, new StringBuffer());

            pingNetEntity_SH = ping(pingNetEntity_SH, "matketSH");
            pingNetEntity_HK = ping(pingNetEntity_HK, "marketSG");

            // The negated test takes HK whenever SH is not at most HK, which also covers a NaN
            // time on either side.
            if (!(pingNetEntity_SH.getDouPingTime() <= pingNetEntity_HK.getDouPingTime())) {
                marketIpPortSH = marketIpPortHK;
            }
        }

        // Splits at the first colon, e.g. "host:9000" gives ip "host" and port "9000".
        if (marketIpPortSH.contains(":")) {
            //切割ip地址和端口
            int temPortAddressLen = marketIpPortSH.indexOf(':');

            String marketIp = marketIpPortSH.substring(0, temPortAddressLen);
            String marketPort = marketIpPortSH.substring(temPortAddressLen + 1);
            //如果切换后ip,端口和原来不一致再做重连
            if (!marketIp.equals(Global.gMarketIp) || !marketPort.equals(Global.gMarketPort)) {
                LogUtils.e("pingChartIPNet----------重连期货行情服务器" + "  marketIpPort:" + marketIpPortSH);
                Global.gMarketIp = marketIp;
                Global.gMarketPort = marketPort;
                MarketDataFeedFactory.getInstances().stop();
                MarketDataFeedFactory.getInstances().start();
            }
        }

    }

    //重连行情服务器 END

    /**
     * 判断绘画的ip
     */
    public void pingChartIPNet(boolean isFuture) {

        if (sysDictDao == null)
            sysDictDao = new SysDictDao(context);

        // isFuture only selects which dictionary type is read and which Global fields and chart
        // feed are updated; the selection logic is the same for both.
        String chartIpPortSH;
        String chartIpPortHK;
        if (isFuture) {
            //期货IP端口获取
            chartIpPortSH = sysDictDao.getIpByTypeAndValue("bar_future_server", "SH");
            chartIpPortHK = sysDictDao.getIpByTypeAndValue("bar_future_server", "HK");

        } else {
            //股票IP端口获取
            chartIpPortSH = sysDictDao.getIpByTypeAndValue("bar_stock_server", "SH");
            chartIpPortHK = sysDictDao.getIpByTypeAndValue("bar_stock_server", "HK");
        }

        String chartIpSH = null;
        if (chartIpPortSH != null && chartIpPortSH.contains(":"))
            chartIpSH = chartIpPortSH.substring(0, chartIpPortSH.indexOf(':'));

        String chartIpHK = null;
        if (chartIpPortHK != null && chartIpPortHK.contains(":"))
            chartIpHK = chartIpPortHK.substring(0, chartIpPortHK.indexOf(':'));

        // With neither entry usable, the chart addresses and feeds keep their current values.
        if (chartIpSH == null && chartIpHK == null) {
            return;
        }

        if (chartIpSH == null) {
            chartIpPortSH = chartIpPortHK;
        } else if (chartIpHK != null) {
            //ping判断
            PingNetEntity pingNetEntity_SH = new PingNetEntity(chartIpSH, 5, 5, new StringBuffer());
            PingNetEntity pingNetEntity_HK = new PingNetEntity(chartIpHK, 5, 5, new StringBuffer());

            pingNetEntity_SH = ping(pingNetEntity_SH, "chartSH");
            pingNetEntity_HK = ping(pingNetEntity_HK, "chartHK");
            double SH = pingNetEntity_SH.getDouPingTime();
            double HK = pingNetEntity_HK.getDouPingTime();
            LogUtils.e("pingChartIPNet----------重连绘图服务器" + "  " + isFuture + "  " + SH + "  " + HK);
            // Ties go to SH; the address labels are written only when both hosts were pinged, so
            // with a single usable entry they keep their earlier values.
            if (SH <= HK) {
                //上海绘图
                Global.gChartsAddress = "上海:";
                Global.gStockChartsAddress = "上海:";
            } else {
                //香港绘图
                Global.gChartsAddress = "香港:";
                Global.gStockChartsAddress = "香港:";
                // From this point chartIpPortSH holds the chosen entry, whichever side won.
                chartIpPortSH = chartIpPortHK;
            }
        }

        if (chartIpPortSH.contains(":")) {
            //切割ip地址和端口
            int temPortAddressLen = chartIpPortSH.indexOf(':');

            String chartIp = chartIpPortSH.substring(0, temPortAddressLen);
            String chartPort = chartIpPortSH.substring(temPortAddressLen + 1, chartIpPortSH.length());
            // Futures and stocks keep separate Global ip/port pairs and separate feed factories,
            // so switching one never restarts the other.
            if (isFuture) {
                //如果切换后ip,端口和原来不一致再做重连
                if (!chartIp.equals(Global.gChartsIp) || !chartPort.equals(Global.gChartsPort)) {
                    LogUtils.e("pingChartIPNet----------重连期货绘图服务器" + "  chartIpPort:" + chartIpPortSH);
                    Global.gChartsIp = chartIp;
                    Global.gChartsPort = chartPort;
                    ChartsDataFeedFactory.getInstances().stop();
                    ChartsDataFeedFactory.getInstances().start();
                }
            } else {
                //如果切换后ip,端口和原来不一致再做重连
                if (!chartIp.equals(Global.gStockChartsIp) || !chartPort.equals(Global.gStockChartsPort)) {
                    LogUtils.e("pingChartIPNet----------重连股票绘图服务器" + "  chartIpPort:" + chartIpPortSH);
                    Global.gStockChartsIp = chartIp;
                    Global.gStockChartsPort = chartPort;
                    StockChartsDataFeedFactory.getInstances().stop();
                    StockChartsDataFeedFactory.getInstances().start();
                }
            }
        }
    }

    /**
     * 返回每个IP的网络测量
     */
    public PingNetEntity ping(final PingNetEntity pingNetEntity, String ip) {
        // Locks on the class, so only one ping process runs at a time across all instances and
        // concurrent callers wait their turn.
        synchronized (PingNetUtil.class) {
            String line = null;
            Process process = null;
            BufferedReader successReader = null;
            // Uses the entity's count and deadline, so with a count of 5 the average below is
            // built from at most five "time=" lines.
            String command = "ping -c " + pingNetEntity.getPingCount() + " -w " + pingNetEntity.getPingWtime() + " " + pingNetEntity.getIp();

            try {
                process = Runtime.getRuntime().exec(command);// 执行程序
                if (process == null) {
                    append(pingNetEntity.getResultBuffer(), "ping fail:process is null.");
                    pingNetEntity.setPingTime(null);
                    pingNetEntity.setDouPingTime(99999);
                    pingNetEntity.setResult(false);
                } else {
                    // Only standard output is read; the process's error stream is not consumed.
                    successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    List<Double> listTime = new ArrayList<Double>();
                    double sumTime = 0;
                    double avg;
                    // Every output line is kept in the entity's buffer; a line holding "time="
                    // also sets pingTime to the latest raw value such as "12.3 ms", whose part
                    // before the first space becomes one sample.
                    while ((line = successReader.readLine()) != null) {
                        append(pingNetEntity.getResultBuffer(), line);
                        String time = getTime(line);
                        if (time != null) {
                            pingNetEntity.setPingTime(time);
                            String timeStrSpace = time.substring(0, time.indexOf(" "));
                            Double t = DataCastUtil.stringToDouble(timeStrSpace);
                            listTime.add(t);
                            LogUtils.i("ping出来的时间：" + timeStrSpace);
                        }
                    }
                    // With three or more samples the two largest are dropped: e.g. 10, 30, 11, 50,
                    // 12 sorts to 10, 11, 12, 30, 50, sums 10+11+12 = 33 and averages 11.0, then
                    // goes through ArithDecimal.round with scale 1.
                    if (listTime.size() > 2) {
                        Collections.sort(listTime);
                        for (int i = 0; i < listTime.size() - 2; i++) {//去掉最大的两个值
                            sumTime = ArithDecimal.add(sumTime, listTime.get(i));
                        }
                        avg = ArithDecimal.div(sumTime, listTime.size() - 2);
                        avg = ArithDecimal.round(avg, 1);
                        pingNetEntity.setDouPingTime(avg);
                    } else if (listTime.size() > 0) {
                        for (int i = 0; i < listTime.size(); i++) {
                            sumTime = ArithDecimal.add(sumTime, listTime.get(i));
                        }
                        avg = ArithDecimal.div(sumTime, listTime.size());
                        avg = ArithDecimal.round(avg, 1);
                        pingNetEntity.setDouPingTime(avg);
                    } else {
                        avg = 0;
                    }

                    LogUtils.i(ip + "ping出来的时间：" + "sumTime:" + sumTime + "  avg:" + avg);
                    append(pingNetEntity.getResultBuffer(), "exec finished.");
                }
            } catch (Exception ex) {
                // 出错时直接返回当前结果
            } finally {
                // An exception above leaves the entity as filled so far and it is still returned
                // normally; the process is destroyed and the reader closed either way.
                if (process != null) {// 关闭子进程
                    process.destroy();
                }
                try {
                    if (successReader != null) {// 关闭了输入流
                        successReader.close();
                    }
                } catch (IOException e) {
                }
            }
            return pingNetEntity;
        }
    }

    /**
     * Adds a newline after each entry; a null buffer makes this a no-op.
     */
    private void append(StringBuffer result, String log) {
        if (result != null) {
            result.append(log + "\n");
        }
    }

    /**
     * 返回时间
     */
    private String getTime(String line) {
        // readLine already strips newlines, so the split normally yields one element, and if
        // several held "time=" the last would win; e.g. "... ttl=56 time=12.3 ms" returns "12.3
        // ms", and a line without "time=" returns null.
        String[] msg = line.split("\n");
        String time = null;
        for (String strTxt : msg) {
            if (strTxt.contains("time=")) {
                time = strTxt.substring(strTxt.indexOf("time=") + "time=".length());
                LogUtils.i(TAG, time);
            }
        }
        return time;
    }


    /**
     * 得到ping的时间
     */
    public static long pingSuccessTime(String pingUrl) {

        Runtime runtime = Runtime.getRuntime();

        // The elapsed time includes starting the ping process, not only the network round trip; -c
        // 1 sends one packet and -W 1 waits at most one second for its reply.
        long curr = System.currentTimeMillis();

        Process process = null;
        try {

            // 执行ping指令
            process = runtime.exec("ping -c 1 -i 0.2 -W 1 "
                    + pingUrl);

            // 获取ping指令的返回结果
            int i = process.waitFor();

            // 0就代表ping指令成功
            if (i == 0) {
                // 结束时间
                long stop = System.currentTimeMillis();

                // 返回时间差,ping的结果速度,时间越短网络就越好
                return stop - curr;
            }

        } catch (IOException e) {
            // Exceptions are only printed; control then falls through to the fixed large return
            // value, the same as a nonzero exit code, so a failed host compares as slow.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();

        } finally {

            if (process != null) {

                process.destroy();
            }

        }

        // 执行指令失败时,赋值一个很大的数字
        return 55554;
    }

}
