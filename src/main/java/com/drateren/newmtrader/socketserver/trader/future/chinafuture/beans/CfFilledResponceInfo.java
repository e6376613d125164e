/*
 * Holds one page of fills. A caller checks IsLast to know whether more pages follow. Each row
 * keeps the server's values, except InstrumentName, which the app sets afterwards, and OrderSysID
 * and InstrumentID, which have setters and can be rewritten.
 */
package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

import java.util.List;

/**
 * One page of the fill list (FILLLIST): {"ResponseInfo":{...},"IsLast":true,"RequestData":[fill, ...]}
 * with each fill {"OrderSysID":"  123","ExchangeID":"SHFE","InstrumentID":"rb2410","Direction":"0",
 * "OffsetFlag":"0","Price":3500.0,"Volume":1,"TradeDate":"20240603","TradeTime":"09:31:05"}
 * (Direction and OffsetFlag are CTP's one-character codes). InstrumentName is filled in by the app.
 */
public class CfFilledResponceInfo {
    private ResponseInfoBean ResponseInfo;
    /**
     * IsLast is false when the key is absent, and the getter is named isIsLast after the field.
     */
    private boolean IsLast;
    private List<RequestDataBean> RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public boolean isIsLast() {
        return IsLast;
    }

    public List<RequestDataBean> getRequestData() {
        return RequestData;
    }

    public static class RequestDataBean {
        /**
         * Kept with any padding as sent, for example "  123", so matching against an unpadded id
         * needs trimming on one side.
         */
        private String OrderSysID;
        private String ExchangeID;
        private String InstrumentID;
        /**
         * Direction and OffsetFlag hold the code as a char, so the JSON string "0" becomes '0',
         * and comparisons must use '0' rather than the int 0.
         */
        private char Direction;
        private char OffsetFlag;
        private double Price;
        /**
         * Volume is an int count, and Price is a double.
         */
        private int Volume;
        /**
         * TradeDate (yyyyMMdd) and TradeTime (HH:mm:ss) stay as separate strings and must be
         * joined before being parsed as one moment.
         */
        private String TradeDate;
        private String TradeTime;
        /**
         * The reply does not carry this field, so it is null until setInstrumentName is called.
         */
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

        public char getOffsetFlag() {
            return OffsetFlag;
        }

        public double getPrice() {
            return Price;
        }

        public int getVolume() {
            return Volume;
        }

        public String getTradeDate() {
            return TradeDate;
        }

        public String getTradeTime() {
            return TradeTime;
        }

        public String getInstrumentName() {
            return InstrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            InstrumentName = instrumentName;
        }
    }
}
