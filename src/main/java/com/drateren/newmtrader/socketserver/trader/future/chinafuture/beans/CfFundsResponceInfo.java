/*
 * Holds one parsed fund reply: the shared result status and one record per trading account. Every
 * field is private and read through getters, and field names match the JSON keys letter for
 * letter, capitals included. Each record is read-only except QuanYi and CanUse, whose setters let
 * the app store its own computed equity and available figures on the same object after parsing.
 */
package com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans;

import java.util.List;

/**
 * Reply to DEPOSTAT: {"ResponseInfo":{...},"RequestData":[{"AccountID":"...","PreBalance":0.0,...}]},
 * one record per trading account with CTP's fund fields (numbers). QuanYi (equity) and CanUse
 * (available) are not sent; the app computes them.
 */
public class CfFundsResponceInfo {
    private ResponseInfoBean ResponseInfo;
    /**
     * Null, not empty, when the reply carried no RequestData, since an unset reference field stays
     * null; check it before iterating.
     */
    private List<RequestDataBean> RequestData;

    public ResponseInfoBean getResponseInfo() {
        return ResponseInfo;
    }

    public List<RequestDataBean> getRequestData() {
        return RequestData;
    }

    public static class RequestDataBean {
        private String AccountID;
        private double PreBalance;
        private double PreCredit;
        private double PreMortgage;
        private double Mortgage;
        private double Withdraw;
        private double Deposit;
        private double CloseProfit;
        private double PositionProfit;
        private double Commission;
        private double Available;
        private double Balance;
        private double CurrMargin;
        /**
         * Not part of the reply, so it stays 0.0 until setQuanYi stores the app's value; the same
         * holds for CanUse.
         */
        private double QuanYi;
        private double CanUse;

        public String getAccountID() {
            return AccountID;
        }

        public double getPreBalance() {
            return PreBalance;
        }

        public double getPreCredit() {
            return PreCredit;
        }

        public double getPreMortgage() {
            return PreMortgage;
        }

        public double getMortgage() {
            return Mortgage;
        }

        public double getWithdraw() {
            return Withdraw;
        }

        public double getDeposit() {
            return Deposit;
        }

        public double getCloseProfit() {
            return CloseProfit;
        }

        public double getPositionProfit() {
            return PositionProfit;
        }

        public double getCommission() {
            return Commission;
        }

        public double getAvailable() {
            return Available;
        }

        public double getBalance() {
            return Balance;
        }

        public double getCurrMargin() {
            return CurrMargin;
        }

        public double getQuanYi() {
            return QuanYi;
        }

        /**
         * These two setters are the only ones in the record; every other fund figure keeps the
         * value it was parsed with.
         */
        public void setQuanYi(double quanYi) {
            QuanYi = quanYi;
        }

        public double getCanUse() {
            return CanUse;
        }

        public void setCanUse(double canUse) {
            CanUse = canUse;
        }
    }
}
