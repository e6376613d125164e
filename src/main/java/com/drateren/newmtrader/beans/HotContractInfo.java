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

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
