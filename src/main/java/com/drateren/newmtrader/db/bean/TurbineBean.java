package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 窝轮 (warrants and CBBCs): the stock columns plus the warrant terms. Key = exchangeNo + stockNo.
 */
@DatabaseTable(tableName = "stock_turbine")
public class TurbineBean {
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
    @DatabaseField(columnName = "upperTickCode")
    private String upperTickCode;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;
    @DatabaseField(columnName = "settleType")
    private String settleType;
    @DatabaseField(columnName = "canSell")
    private String canSell;
    @DatabaseField(columnName = "sellMax")
    private double sellMax;
    @DatabaseField(columnName = "sellRate")
    private double sellRate;
    @DatabaseField(columnName = "stockCommodityNo")
    private String stockCommodityNo;
    @DatabaseField(columnName = "callPrice")
    private double callPrice;
    @DatabaseField(columnName = "callPutFlag")
    private String callPutFlag;
    @DatabaseField(columnName = "conversionRatio")
    private double conversionRatio;
    @DatabaseField(columnName = "maturityDate")
    private String maturityDate;      //yyyy-MM-dd
    @DatabaseField(columnName = "strickPrice")
    private double strickPrice;
    @DatabaseField(columnName = "lastTradingDate")
    private String lastTradingDate;      //yyyy-MM-dd
    @DatabaseField(columnName = "publisher")
    private String publisher;

    private static TurbineBean turbineBean;

    private TurbineBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static TurbineBean getInstence() {
        if (turbineBean == null) {
            turbineBean = new TurbineBean();
        }
        return turbineBean;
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

    public double getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(double callPrice) {
        this.callPrice = callPrice;
    }

    public String getCallPutFlag() {
        return callPutFlag;
    }

    public void setCallPutFlag(String callPutFlag) {
        this.callPutFlag = callPutFlag;
    }

    public double getConversionRatio() {
        return conversionRatio;
    }

    public void setConversionRatio(double conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public double getStrickPrice() {
        return strickPrice;
    }

    public void setStrickPrice(double strickPrice) {
        this.strickPrice = strickPrice;
    }

    public String getLastTradingDate() {
        return lastTradingDate;
    }

    public void setLastTradingDate(String lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }
}
