/*
 * ORMLite row of the maincontract table, filled through one shared instance whose setters a batch
 * insert calls row after row; every column, dates included, is stored as text, and only
 * exchangeNo, contractNo and updateDate can be read back.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 主力合约. Key = exchangeNo + commodityNo, so one main contract per commodity.
 */
@DatabaseTable(tableName = "maincontract")
public class MainContractBean {
    /**
     * The id column: its value is unique in the table, so two rows with the same key cannot sit
     * side by side.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;
    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;
    @DatabaseField(columnName = "commodityNo")
    private String commodityNo;
    @DatabaseField(columnName = "commodityType")
    private String commodityType;      //00 外盘 / 01 内盘
    @DatabaseField(columnName = "contractNo")
    private String contractNo;
    @DatabaseField(columnName = "beginTime")
    private String beginTime;
    @DatabaseField(columnName = "endTime")
    private String endTime;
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

    /**
     * Static and not annotated, so ORMLite maps no column for it; it only holds the object
     * getInstence hands out.
     */
    private static MainContractBean mainContractBean;

    /**
     * Private, so outside code can get an instance only through getInstence.
     */
    private MainContractBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static MainContractBean getInstence() {
        if (mainContractBean == null) {
            mainContractBean = new MainContractBean();
        }
        // Every caller gets the same object, so a field not set for the current row keeps the
        // previous row's value; set every column before each insert.
        return mainContractBean;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    /**
     * Returned as the stored text, whereas OptionsBean keeps its updateDate as a long.
     */
    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
