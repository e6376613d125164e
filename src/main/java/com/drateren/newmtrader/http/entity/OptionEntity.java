package com.drateren.newmtrader.http.entity;

/**
 * Body of GET_OPTION_ONE: the options of one underlying (futuresCode), changed after dateTime.
 * getInstance hands out one shared instance, so a dateTime set on it travels with the next
 * getInstance of the same code; a different code starts without a date.
 */
public class OptionEntity {
    private String futuresCode;
    private String dateTime;

    private static OptionEntity instance;

    public static OptionEntity getInstance(String futuresCode) {
        if (instance == null) {
            instance = new OptionEntity();
        }
        if (instance.futuresCode == null || !instance.futuresCode.equals(futuresCode)) {
            instance.futuresCode = futuresCode;
            instance.dateTime = "";
        }
        return instance;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
