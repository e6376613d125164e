/*
 * Carries the descriptive data of one tradable contract as a serializable bean: exchange and
 * contract codes, display name, currency, commodity and contract types, price precision and tick
 * values, a tick-rule list, a block of warrant fields (underlying code, issuer, conversion ratio,
 * strike, call price, dates, call/put flag) and a stock-futures flag. Every field is set and read
 * through plain accessors with no validation and no derived values. String fields start as empty
 * strings and numeric fields at fixed or Java defaults, while the tick-rule list starts as null,
 * so readers must handle an unset list. toString prints the core contract and tick fields but
 * leaves out the warrant fields and the stock-futures flag.
 */
package com.drateren.newmtrader.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 合约信息封装类
 */

public class ContractInfo implements Serializable{

    /**
     * These capitalised fields are assigned without "this." in their setters, such as
     * setExchangeNo; that only works because each parameter name differs in case, and a parameter
     * renamed to match its field would turn the assignment into a self-assignment that leaves the
     * field unchanged.
     */
    private String ExchangeNo = "";
    private String ContractNo = "";
    private String ContractName = "";
    private String Exchange_Contract = "";
    private String currencyNo = "";
    private String commodityType = "";
    private String contractType = "";
    /**
     * Starts at 2 decimal places, with FUpperTick at 1 and FLowerTick at 0; neither constructor
     * touches these, so they hold until a setter overwrites them.
     */
    private int FDotNum = 2;
    private double FLowerTick = 0d;
    private double FUpperTick = 1d;
    private String ExchangeNo2 = "";
    private double FTickPrice = 0d;
    private double FUpperTick2 = 0d;
    private String commodityNo = "";
    private String strickPrice = "";
    private String upperTickCode = "";  //最小变动价位代码
    /**
     * Null until setExcComUpperTickList is called, because neither constructor creates a list.
     */
    private List<ExcComUpperTick> excComUpperTickList;

    private String stockCommodityNo = ""; //认购权证对应的正股品种代码
    private String turbinePublisher = ""; //认购权证发行商
    /**
     * This double, the other double warrant fields and isSFutures have no initializer, so they
     * start at Java's defaults of 0.0 and false.
     */
    private double conversionRatio; //权证换股比例
    private double stockStrickPrice; //正股行权价
    private double callPrice; //认购价
    private String maturityDate = ""; //权证结算日期
    private String callPutFlag = ""; //认购权证的认购认沽标志
    private String lastTradingDate = ""; //权证最后交易日期
    private boolean isSFutures;

    public String getStrickPrice() {
        return strickPrice;
    }

    public void setStrickPrice(String strickPrice) {
        this.strickPrice = strickPrice;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getExchangeNo() {
        return ExchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        ExchangeNo = exchangeNo;
    }

    public String getExchangeNo2() {
        return ExchangeNo2;
    }

    /**
     * Writes ExchangeNo2, not ExchangeNo, despite the parameter name; the second exchange code is
     * stored apart from the primary one.
     */
    public void setExchangeNo2(String exchangeNo) {
        ExchangeNo2 = exchangeNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractName() {
        return ContractName;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }

    public String getExchange_Contract() {
        return Exchange_Contract;
    }

    public void setExchange_Contract(String exchange_Contract) {
        Exchange_Contract = exchange_Contract;
    }

    public int getFDotNum() {
        return FDotNum;
    }

    public void setFDotNum(int FDotNum) {
        this.FDotNum = FDotNum;
    }

    public double getFLowerTick() {
        return FLowerTick;
    }

    public void setFLowerTick(double FLowerTick) {
        this.FLowerTick = FLowerTick;
    }

    public double getFUpperTick() {
        return FUpperTick;
    }

    public void setFUpperTick(double FUpperTick) {
        this.FUpperTick = FUpperTick;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public double getFTickPrice() {
        return FTickPrice;
    }

    public void setFTickPrice(double FTickPrice) {
        this.FTickPrice = FTickPrice;
    }

    public double getFUpperTick2() {
        return FUpperTick2;
    }

    public void setFUpperTick2(double FUpperTick2) {
        this.FUpperTick2 = FUpperTick2;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    /**
     * Leaves every field at its declared or Java default.
     */
    public ContractInfo() {
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    /**
     * Sets only commodityType; every other field keeps its default, including an empty
     * contractType and a null tick-rule list.
     */
    public ContractInfo(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getUpperTickCode() {
        return upperTickCode;
    }

    public void setUpperTickCode(String upperTickCode) {
        this.upperTickCode = upperTickCode;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned list change this
     * object's list; the result is null if no list was ever set.
     */
    public List<ExcComUpperTick> getExcComUpperTickList() {
        return excComUpperTickList;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one list
     * from then on.
     */
    public void setExcComUpperTickList(List<ExcComUpperTick> excComUpperTickList) {
        this.excComUpperTickList = excComUpperTickList;
    }

    public String getStockCommodityNo() {
        return stockCommodityNo;
    }

    public void setStockCommodityNo(String stockCommodityNo) {
        this.stockCommodityNo = stockCommodityNo;
    }

    public String getTurbinePublisher() {
        return turbinePublisher;
    }

    public void setTurbinePublisher(String turbinePublisher) {
        this.turbinePublisher = turbinePublisher;
    }

    public double getConversionRatio() {
        return conversionRatio;
    }

    public void setConversionRatio(double conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public double getStockStrickPrice() {
        return stockStrickPrice;
    }

    public void setStockStrickPrice(double stockStrickPrice) {
        this.stockStrickPrice = stockStrickPrice;
    }

    public double getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(double callPrice) {
        this.callPrice = callPrice;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public String getCallPutFlag() {
        return callPutFlag;
    }

    public void setCallPutFlag(String callPutFlag) {
        this.callPutFlag = callPutFlag;
    }

    public String getLastTradingDate() {
        return lastTradingDate;
    }

    public void setLastTradingDate(String lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public boolean isSFutures() {
        return isSFutures;
    }

    public void setSFutures(boolean SFutures) {
        isSFutures = SFutures;
    }

    @Override
    public String toString() {
        // Lists the fields up to excComUpperTickList, whose elements print through
        // ExcComUpperTick.toString as @-joined values; a null list prints as "null" through string
        // concatenation, and the warrant fields and isSFutures do not appear.
        return "ContractInfo{" +
                "ExchangeNo='" + ExchangeNo + '\'' +
                ", ContractNo='" + ContractNo + '\'' +
                ", ContractName='" + ContractName + '\'' +
                ", Exchange_Contract='" + Exchange_Contract + '\'' +
                ", currencyNo='" + currencyNo + '\'' +
                ", commodityType='" + commodityType + '\'' +
                ", contractType='" + contractType + '\'' +
                ", FDotNum=" + FDotNum +
                ", FLowerTick=" + FLowerTick +
                ", FUpperTick=" + FUpperTick +
                ", ExchangeNo2='" + ExchangeNo2 + '\'' +
                ", FTickPrice=" + FTickPrice +
                ", FUpperTick2=" + FUpperTick2 +
                ", commodityNo='" + commodityNo + '\'' +
                ", strickPrice='" + strickPrice + '\'' +
                ", upperTickCode='" + upperTickCode + '\'' +
                ", excComUpperTickList=" + excComUpperTickList +
                '}';
    }
}
