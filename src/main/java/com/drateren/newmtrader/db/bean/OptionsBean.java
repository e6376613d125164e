/*
 * ORMLite row of the options table, one option contract per primaryKey, filled through a shared
 * instance that a batch insert refills for each row. Beside the contract details it carries the
 * strike, the call or put type, the style and the names that tie it to its underlying futures
 * contract. updateDate is the one date kept as a number; regDate, expiryDate, firstNoticeDay and
 * lastTradeDay stay text.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 期权合约, same columns as the futures table; updateDate is kept as milliseconds.
 */
@DatabaseTable(tableName = "options")
public class OptionsBean {
    /**
     * The id column: its value is unique in the table, so two rows with the same key cannot sit
     * side by side.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;
    /**
     * Primitive long, so it can never be null: on a fresh instance an unset time is 0, and
     * afterwards it holds whatever the previous row set.
     */
    @DatabaseField(columnName = "updateDate")
    private long updateDate;
    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;
    @DatabaseField(columnName = "commodityNo")
    private String commodityNo;
    @DatabaseField(columnName = "commodityName")
    private String commodityName;
    @DatabaseField(columnName = "code")
    private String code;
    @DatabaseField(columnName = "contractNo")
    private String contractNo;
    @DatabaseField(columnName = "contractName")
    private String contractName;
    @DatabaseField(columnName = "futuresType")
    private String futuresType;
    /**
     * This and the other numeric columns are primitives, so none can hold null; a value never set
     * reads 0 on a fresh instance.
     */
    @DatabaseField(columnName = "productDot")
    private double productDot;
    @DatabaseField(columnName = "upperTick")
    private double upperTick;
    @DatabaseField(columnName = "regDate")
    private String regDate;
    @DatabaseField(columnName = "expiryDate")
    private String expiryDate;
    @DatabaseField(columnName = "dotNum")
    private int dotNum;
    @DatabaseField(columnName = "currencyNo")
    private String currencyNo;
    @DatabaseField(columnName = "currencyName")
    private String currencyName;
    /**
     * Declared int, unlike upperTick and upperTick2, which are double, so no fraction can be
     * stored here.
     */
    @DatabaseField(columnName = "lowerTick")
    private int lowerTick;
    /**
     * A column of its own, set and read apart from exchangeNo.
     */
    @DatabaseField(columnName = "exchangeNo2")
    private String exchangeNo2;
    @DatabaseField(columnName = "deposit")
    private double deposit;
    @DatabaseField(columnName = "depositPercent")
    private double depositPercent;
    @DatabaseField(columnName = "firstNoticeDay")
    private String firstNoticeDay;
    @DatabaseField(columnName = "commodityType")
    private String commodityType;
    @DatabaseField(columnName = "pyName")
    private String pyName;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;
    @DatabaseField(columnName = "strickPrice")
    private double strickPrice;
    /**
     * optionCommodityNo and futuresCode share their names with columns of the optionCommodity
     * table, where futuresCode is the key, so an option row can be matched to its underlying
     * futures row by these values.
     */
    @DatabaseField(columnName = "optionCommodityNo")
    private String optionCommodityNo;
    @DatabaseField(columnName = "futuresCode")
    private String futuresCode;
    @DatabaseField(columnName = "optionType")
    private String optionType;      //R 看涨 / F 看跌
    @DatabaseField(columnName = "lastTradeDay")
    private String lastTradeDay;
    @DatabaseField(columnName = "upperTick2")
    private double upperTick2;
    @DatabaseField(columnName = "tickPrice")
    private double tickPrice;
    @DatabaseField(columnName = "optionStyle")
    private String optionStyle;

    /**
     * Static and not annotated, so ORMLite maps no column for it; it only holds the object
     * getInstence hands out.
     */
    private static OptionsBean optionsBean;

    /**
     * Private, so outside code can get an instance only through getInstence.
     */
    private OptionsBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static OptionsBean getInstence() {
        if (optionsBean == null) {
            optionsBean = new OptionsBean();
        }
        // Every caller gets the same object, so any column not set for the current row keeps the
        // previous row's value; set every column before each insert.
        return optionsBean;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getFuturesType() {
        return futuresType;
    }

    public void setFuturesType(String futuresType) {
        this.futuresType = futuresType;
    }

    public double getProductDot() {
        return productDot;
    }

    public void setProductDot(double productDot) {
        this.productDot = productDot;
    }

    public double getUpperTick() {
        return upperTick;
    }

    public void setUpperTick(double upperTick) {
        this.upperTick = upperTick;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getDotNum() {
        return dotNum;
    }

    public void setDotNum(int dotNum) {
        this.dotNum = dotNum;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public int getLowerTick() {
        return lowerTick;
    }

    public void setLowerTick(int lowerTick) {
        this.lowerTick = lowerTick;
    }

    public String getExchangeNo2() {
        return exchangeNo2;
    }

    public void setExchangeNo2(String exchangeNo2) {
        this.exchangeNo2 = exchangeNo2;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setDepositPercent(double depositPercent) {
        this.depositPercent = depositPercent;
    }

    public void setFirstNoticeDay(String firstNoticeDay) {
        this.firstNoticeDay = firstNoticeDay;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public double getStrickPrice() {
        return strickPrice;
    }

    public void setStrickPrice(double strickPrice) {
        this.strickPrice = strickPrice;
    }

    /**
     * This class has no getter for optionCommodityNo, futuresCode, regDate, deposit,
     * depositPercent, firstNoticeDay, pyName or lastTradeDay; they are only written, for the
     * table.
     */
    public void setOptionCommodityNo(String optionCommodityNo) {
        this.optionCommodityNo = optionCommodityNo;
    }

    public void setFuturesCode(String futuresCode) {
        this.futuresCode = futuresCode;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setLastTradeDay(String lastTradeDay) {
        this.lastTradeDay = lastTradeDay;
    }

    /**
     * A value of its own, returned as stored; nothing here derives it from upperTick.
     */
    public double getUpperTick2() {
        return upperTick2;
    }

    public void setUpperTick2(double upperTick2) {
        this.upperTick2 = upperTick2;
    }

    public double getTickPrice() {
        return tickPrice;
    }

    public void setTickPrice(double tickPrice) {
        this.tickPrice = tickPrice;
    }

    public String getOptionStyle() {
        return optionStyle;
    }

    /**
     * optionStyle is stored as whatever text the caller passes; no value is checked or mapped
     * here.
     */
    public void setOptionStyle(String optionStyle) {
        this.optionStyle = optionStyle;
    }
}
