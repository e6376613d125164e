package com.drateren.newmtrader.beans;

/**
 * One hot contract of GET_HOTSTOCK (key data); field names are the JSON keys. commodityType tells
 * futures from stocks; stockNo is the contract or stock code.
 */
public class HotContractInfo {
    private String commodityType;
    private String exchangeNo;
    private String stockNo;
    private String stockName;
    private String contractName;
    private String reason;

    public String getCommodityType() {
        return commodityType;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public String getStockNo() {
        return stockNo;
    }

    public String getStockName() {
        return stockName;
    }

    public String getContractName() {
        return contractName;
    }

    public String getReason() {
        return reason;
    }
}
