package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

/**
 * One CTP order record, as listed by ORDERLST and pushed by ORDERINFO:
 * {"OrderSysID":"  123","ExchangeID":"SHFE","InstrumentID":"rb2410","Direction":"0",
 * "CombOffsetFlag":"0","LimitPrice":3500.0,"VolumeTotalOriginal":2,"VolumeTraded":0,"VolumeTotal":2,
 * "OrderStatus":"3","StatusMsg":"...","InsertDate":"20240603","InsertTime":"09:31:05"}.
 * Direction ('0' buy, '1' sell), CombOffsetFlag ('0' open, '1' close, '3' close today,
 * '4' close yesterday) and OrderStatus ('0' all traded ... '5' cancelled) are CTP's one-character
 * codes. InstrumentName is filled in by the app.
 */
public class CfOrderResponceValue {
    /**
     * Kept as the raw string, including any leading spaces it carried, since nothing here trims
     * it.
     */
    private String OrderSysID;
    private String ExchangeID;
    private String InstrumentID;
    private char Direction;
    private char CombOffsetFlag;
    private double LimitPrice;
    /**
     * The three lot counts are held as ints, and each is 0 if not written.
     */
    private int VolumeTotalOriginal;
    private int VolumeTraded;
    private int VolumeTotal;
    private char OrderStatus;
    private String StatusMsg;
    /**
     * InsertDate and InsertTime stay text in the gateway's own layouts, yyyyMMdd and HH:mm:ss as
     * in the example; nothing here parses them.
     */
    private String InsertDate;
    private String InsertTime;
    private String InstrumentName;

    public String getOrderSysID() {
        return OrderSysID;
    }

    public void setOrderSysID(String orderSysID) {
        OrderSysID = orderSysID;
    }

    public String getExchangeID() {
        return ExchangeID;
    }

    public String getInstrumentID() {
        return InstrumentID;
    }

    public void setInstrumentID(String instrumentID) {
        InstrumentID = instrumentID;
    }

    public char getDirection() {
        return Direction;
    }

    public char getCombOffsetFlag() {
        return CombOffsetFlag;
    }

    public double getLimitPrice() {
        return LimitPrice;
    }

    public int getVolumeTotalOriginal() {
        return VolumeTotalOriginal;
    }

    public int getVolumeTraded() {
        return VolumeTraded;
    }

    public int getVolumeTotal() {
        return VolumeTotal;
    }

    public char getOrderStatus() {
        return OrderStatus;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public String getInsertDate() {
        return InsertDate;
    }

    public String getInsertTime() {
        return InsertTime;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        InstrumentName = instrumentName;
    }
}
