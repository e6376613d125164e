/*
 * Maps one row of the stock_turbine table: the StockBean columns plus call price, call/put flag,
 * conversion ratio, strickPrice, maturity and last trading dates, and publisher. getInstence
 * lazily creates one shared TurbineBean, separate from the one that StockBean.getInstence returns.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 窝轮 (warrants and CBBCs): the stock columns (inherited) plus the warrant terms. Key = exchangeNo + stockNo.
 */
@DatabaseTable(tableName = "stock_turbine")
public class TurbineBean extends StockBean {
    /**
     * Prices and the ratio are doubles that are 0.0 on a new object, so 0.0 can also mean the
     * value was never set.
     */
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

    /**
     * Private, so getInstence is the only way for code outside this class to get a TurbineBean. It
     * calls StockBean's protected constructor.
     */
    private TurbineBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static TurbineBean getInstence() {
        // The first call creates the object. Later calls return it with the values last set,
        // including the inherited StockBean columns.
        if (turbineBean == null) {
            turbineBean = new TurbineBean();
        }
        return turbineBean;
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
