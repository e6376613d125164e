/*
 * Maps one row of the tradeip table: a broker's trade and market server addresses and ports for
 * one commodity type, with display and audit columns. It extends the index library's
 * BaseIndexPinyinBean, and getTarget gives that library brokerName as the text to index each entry
 * by. getInstence lazily creates a single shared object that callers refill through the setters.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 交易服务器: one row per broker and commodity type (00 外盘期货, 01 内盘期货, 10 股票). Listed
 * in the company index by brokerName.
 */
@DatabaseTable(tableName = "tradeip")
public class TradeIpBean extends BaseIndexPinyinBean {
    /**
     * Identity column: at most one stored row per id string.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "brokerId")
    private String brokerId;
    @DatabaseField(columnName = "brokerName")
    private String brokerName;
    @DatabaseField(columnName = "commodityType")
    private String commodityType;
    /**
     * tradePort and marketPort are kept as text. Turning them into numbers, for example with
     * Integer.parseInt, throws NumberFormatException on an empty or non-numeric value.
     */
    @DatabaseField(columnName = "tradeIp")
    private String tradeIp;
    @DatabaseField(columnName = "tradePort")
    private String tradePort;
    @DatabaseField(columnName = "marketIp")
    private String marketIp;
    @DatabaseField(columnName = "marketPort")
    private String marketPort;
    @DatabaseField(columnName = "plateFormId")
    private String plateFormId;
    /**
     * isShow and sort are text and have setters only. When ordered, sort compares as characters,
     * so "10" comes before "9".
     */
    @DatabaseField(columnName = "isShow")
    private String isShow;
    @DatabaseField(columnName = "sort")
    private String sort;
    @DatabaseField(columnName = "createBy")
    private String createBy;
    @DatabaseField(columnName = "createDate")
    private String createDate;
    @DatabaseField(columnName = "updateBy")
    private String updateBy;
    @DatabaseField(columnName = "updateDate")
    private String updateDate;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;

    private static TradeIpBean tradeIpBean;

    private TradeIpBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static TradeIpBean getInstence() {
        // The first call creates the object. Every later call returns that same object, carrying
        // the values last set through it.
        if (tradeIpBean == null) {
            tradeIpBean = new TradeIpBean();
        }
        return tradeIpBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getTradeIp() {
        return tradeIp;
    }

    public void setTradeIp(String tradeIp) {
        this.tradeIp = tradeIp;
    }

    public String getTradePort() {
        return tradePort;
    }

    public void setTradePort(String tradePort) {
        this.tradePort = tradePort;
    }

    public String getMarketIp() {
        return marketIp;
    }

    public void setMarketIp(String marketIp) {
        this.marketIp = marketIp;
    }

    public String getMarketPort() {
        return marketPort;
    }

    public void setMarketPort(String marketPort) {
        this.marketPort = marketPort;
    }

    public void setPlateFormId(String plateFormId) {
        this.plateFormId = plateFormId;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    @Override
    public String getTarget() {
        // The index text depends only on brokerName, so two rows for the same broker with
        // different commodity types get the same index text.
        return brokerName;
    }
}
