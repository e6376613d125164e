package com.drateren.newmtrader.event;

/**
 * Event carrying the class name of its sender and a string payload (e.g. "00" futures trading
 * kicked off, "10" stock trading kicked off).
 */
public class BaseEvent {
    private String sendName;
    private String object;

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
