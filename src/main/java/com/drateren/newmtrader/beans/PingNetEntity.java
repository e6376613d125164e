package com.drateren.newmtrader.beans;

/**
 * Input and result of one ping run: the address, ping count (-c) and deadline in seconds (-w),
 * the collected output, the last line's time, the average in ms (99999 when unreachable) and
 * whether it succeeded.
 */
public class PingNetEntity {
    private String ip;
    private int pingCount;
    private int pingWtime;
    private StringBuffer resultBuffer;
    private String pingTime;
    private double douPingTime;
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public double getDouPingTime() {
        return douPingTime;
    }

    public void setDouPingTime(double douPingTime) {
        this.douPingTime = douPingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
