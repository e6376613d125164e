/*
 * ORMLite mapping for the mychoose table: one row per saved contract, identified by primaryKey and
 * tagged with the loginId it belongs to and a sortNo for ordering. The class keeps a public
 * no-argument constructor, and a static accessor also hands out one shared, lazily built instance.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 自选列表
 */
@DatabaseTable(tableName = "mychoose")
public class MyChooseBean {
    /**
     * Ordering number supplied by whoever sets it; nothing here keeps the values unique or
     * gapless.
     */
    @DatabaseField(columnName = "sortNo")
    private int sortNo;             //排序号
    @DatabaseField(columnName = "commodityType")
    private String commodityType;   //商品种类
    /**
     * A long here, unlike the String updateDate in FuturesBean.
     */
    @DatabaseField(columnName = "updateDate")
    private long updateDate;         //更新时间
    /**
     * ORMLite id: DAO calls by id use this value, so it must be unique per row.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;     //主键

    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;      //交易所代码
    @DatabaseField(columnName = "contractNo")
    private String contractNo;      //合约号
    @DatabaseField(columnName = "contractName")
    private String contractName;    //合约名称
    @DatabaseField(columnName = "loginId")
    private String loginId;         //账号
    @DatabaseField(columnName = "contractType")
    private String contractType;    //合约种类，在个股期权功能里要使用

    private static MyChooseBean myChooseBean;

    /**
     * Returns the same object on every call after the first, so state set on it is shared by all
     * callers.
     */
    public static MyChooseBean getInstance() {
        if (myChooseBean == null) {
            myChooseBean = new MyChooseBean();
        }
        return myChooseBean;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getPrimaryKey() {
        return primaryKey;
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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

}
