package com.drateren.newmtrader.event;

/**
 * A price alert was added, changed or removed; key is exchangeNo + contractNo.
 */
public class RemindEvent {
    private final String key;

    public RemindEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
