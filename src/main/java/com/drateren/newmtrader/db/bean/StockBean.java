/*
 * Maps one row of the stock table: the listing data of a security, such as its exchange, currency,
 * lot size, tick table code and selling limits. The constructor is protected so that TurbineBean
 * can extend the class and add warrant columns in its own table. getInstence lazily creates one
 * shared StockBean that callers refill through the setters for each row. A value that is not set
 * for a row keeps the value from the row before.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 股票. Key = exchangeNo + stockNo.
 */
@DatabaseTable(tableName = "stock")
public class StockBean {
    /**
     * Identity column: at most one stored row per primaryKey string.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;
    @DatabaseField(columnName = "updateDate")
    private String updateDate;
    @DatabaseField(columnName = "regDate")
    private String regDate;
    @DatabaseField(columnName = "pyName")
    private String pyName;
    @DatabaseField(columnName = "commodityType")
    private String commodityType;
    @DatabaseField(columnName = "currencyName")
    private String currencyName;
    @DatabaseField(columnName = "currencyNo")
    private String currencyNo;
    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;
    /**
     * lotSize is an int and is 0 on a freshly created object, so a lot size of 0 can also mean it
     * was never set.
     */
    @DatabaseField(columnName = "lotSize")
    private int lotSize;
    @DatabaseField(columnName = "mortgagePercent")
    private String mortgagePercent;
    @DatabaseField(columnName = "stockName")
    private String stockName;
    @DatabaseField(columnName = "stockNo")
    private String stockNo;
    @DatabaseField(columnName = "stockType")
    private String stockType;
    /**
     * Has the same column name as the upperTickCode column of the uppertick table mapped by
     * UpperTickBean.
     */
    @DatabaseField(columnName = "upperTickCode")
    private String upperTickCode;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;
    @DatabaseField(columnName = "settleType")
    private String settleType;
    @DatabaseField(columnName = "canSell")
    private String canSell;
    /**
     * sellMax and sellRate are doubles. A value such as 0.1 is held in binary floating point and
     * may not print back exactly as it was received.
     */
    @DatabaseField(columnName = "sellMax")
    private double sellMax;
    @DatabaseField(columnName = "sellRate")
    private double sellRate;
    @DatabaseField(columnName = "stockCommodityNo")
    private String stockCommodityNo;

    /**
     * Static holder for StockBean's own shared object. TurbineBean keeps a separate one, so
     * StockBean.getInstence() and TurbineBean.getInstence() never return the same object.
     */
    private static StockBean stockBean;

    /**
     * Protected rather than private so that the TurbineBean constructor can call it. Code outside
     * this package that is not a subclass must go through getInstence.
     */
    protected StockBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static StockBean getInstence() {
        // Creates the object on the first call only. Later calls return it with whatever values
        // the last caller set.
        if (stockBean == null) {
            stockBean = new StockBean();
        }
        return stockBean;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public String getMortgagePercent() {
        return mortgagePercent;
    }

    public void setMortgagePercent(String mortgagePercent) {
        this.mortgagePercent = mortgagePercent;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getUpperTickCode() {
        return upperTickCode;
    }

    public void setUpperTickCode(String upperTickCode) {
        this.upperTickCode = upperTickCode;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getCanSell() {
        return canSell;
    }

    public void setCanSell(String canSell) {
        this.canSell = canSell;
    }

    public void setSellMax(double sellMax) {
        this.sellMax = sellMax;
    }

    public double getSellRate() {
        return sellRate;
    }

    public void setSellRate(double sellRate) {
        this.sellRate = sellRate;
    }

    public String getStockCommodityNo() {
        return stockCommodityNo;
    }

    public void setStockCommodityNo(String stockCommodityNo) {
        this.stockCommodityNo = stockCommodityNo;
    }
}
