/*
 * Maps one price alert row of the remindcontract table: the contract it watches, its low and high
 * price bounds, and the price and time at which it triggered. Unlike the beans with getInstence,
 * it has only the implicit public constructor, so each alert is its own object. Prices and times
 * are kept as text, so a caller has to parse them before comparing them as numbers.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 预警合约. Key = exchangeNo + contractNo.
 */
@DatabaseTable(tableName = "remindcontract")
public class RemindContractBean {
    /**
     * Identity column: at most one stored row can hold a given primaryKey string.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;
    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;
    @DatabaseField(columnName = "contractNo")
    private String contractNo;
    @DatabaseField(columnName = "contractName")
    private String contractName;
    @DatabaseField(columnName = "commodityType")
    private String commodityType;
    /**
     * lowPrice and highPrice are Strings. As text, "9.5" sorts after "10.0", so a numeric
     * comparison needs parsing first.
     */
    @DatabaseField(columnName = "lowPrice")
    private String lowPrice;
    @DatabaseField(columnName = "highPrice")
    private String highPrice;
    @DatabaseField(columnName = "triggerPrice")
    private String triggerPrice;
    @DatabaseField(columnName = "triggerTime")
    private String triggerTime;
    @DatabaseField(columnName = "insertTime")
    private String insertTime;
    /**
     * A boolean field defaults to false, so an alert built without setOption is stored with false.
     */
    @DatabaseField(columnName = "option")
    private boolean option;

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public boolean isOption() {
        return option;
    }

    public void setOption(boolean option) {
        this.option = option;
    }
}
