package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

import java.util.List;

/**
 * One page of the position list (SEARCHHT):
 * {"ResponseInfo":{...},"IsLast":true,"RequestData":[{"ExchangeID":"SHFE","InstrumentID":"rb2410",
 * "PosiDirection":"2","Position":3,...}]}. PosiDirection is CTP's one-character code ('1' net,
 * '2' long, '3' short). InstrumentName, CanCloseOut, CurrPrice, FloatProfit, HoldProfit,
 * OpenAveragePrice and ProfitPercent are filled in by the app.
 */
public class CfHoldResponceInfo {
    private ResponseInfoBean ResponseInfo;
    /**
     * Reads false both when the page says more pages follow and when the key is missing, because a
     * boolean field defaults to false.
     */
    private boolean IsLast;
    /**
     * Null when the page has no RequestData key; check it before iterating.
     */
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
        private String ExchangeID;
        private String InstrumentID;
        private char PosiDirection;
        /**
         * Position, TodayPosition, YdPosition and the two frozen counts are whole lots held as
         * int.
         */
        private int Position;
        private int TodayPosition;
        private int YdPosition;
        private int LongFrozen;
        private int ShortFrozen;
        private double OpenCost;
        private double PositionCost;
        private double UseMargin;
        private double PreSettlementPrice;
        private String InstrumentName;
        private int CanCloseOut;
        private double CurrPrice;
        private double FloatProfit;
        private double HoldProfit;
        private double OpenAveragePrice;
        private double ProfitPercent;

        public String getExchangeID() {
            return ExchangeID;
        }

        public String getInstrumentID() {
            return InstrumentID;
        }

        /**
         * InstrumentID is the only reply field with a setter, so it can be replaced after parsing.
         */
        public void setInstrumentID(String instrumentID) {
            InstrumentID = instrumentID;
        }

        public char getPosiDirection() {
            return PosiDirection;
        }

        public int getPosition() {
            return Position;
        }

        public int getTodayPosition() {
            return TodayPosition;
        }

        public int getYdPosition() {
            return YdPosition;
        }

        public int getLongFrozen() {
            return LongFrozen;
        }

        public int getShortFrozen() {
            return ShortFrozen;
        }

        public double getOpenCost() {
            return OpenCost;
        }

        public double getPositionCost() {
            return PositionCost;
        }

        public double getUseMargin() {
            return UseMargin;
        }

        public double getPreSettlementPrice() {
            return PreSettlementPrice;
        }

        public String getInstrumentName() {
            return InstrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            InstrumentName = instrumentName;
        }

        public int getCanCloseOut() {
            return CanCloseOut;
        }

        public void setCanCloseOut(int canCloseOut) {
            CanCloseOut = canCloseOut;
        }

        public double getCurrPrice() {
            return CurrPrice;
        }

        public void setCurrPrice(double currPrice) {
            CurrPrice = currPrice;
        }

        public double getFloatProfit() {
            return FloatProfit;
        }

        public void setFloatProfit(double floatProfit) {
            FloatProfit = floatProfit;
        }

        public double getHoldProfit() {
            return HoldProfit;
        }

        public void setHoldProfit(double holdProfit) {
            HoldProfit = holdProfit;
        }

        public double getOpenAveragePrice() {
            return OpenAveragePrice;
        }

        public void setOpenAveragePrice(double openAveragePrice) {
            OpenAveragePrice = openAveragePrice;
        }

        public double getProfitPercent() {
            return ProfitPercent;
        }

        /**
         * ProfitPercent is a plain double with no scale fixed here; whatever sets it decides
         * whether 5% is stored as 5 or 0.05.
         */
        public void setProfitPercent(double profitPercent) {
            ProfitPercent = profitPercent;
        }
    }
}
