/*
 * ORMLite mapping for one row of the futures table: each annotated field is a column keyed by
 * primaryKey, with plain getters and setters and a toString for logging. SqliteDBManager reads
 * many of these columns by name in its search and deletes rows whose expiryDate is before a cutoff
 * or whose delFlag is '1'. Renaming a columnName here therefore breaks those raw queries. A static
 * accessor hands out one shared, lazily built instance.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 期货
 */
@DatabaseTable(tableName = "futures")
public class FuturesBean {
    /**
     * id = true makes primaryKey the ORMLite id, so DAO lookups, updates and deletes by id use it
     * and it must be unique per row.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;      //主键
    /**
     * Stored as a String here, while MyChooseBean keeps its updateDate as a long.
     */
    @DatabaseField(columnName = "updateDate")
    private String updateDate;      //更新时间
    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;      //交易所代码
    @DatabaseField(columnName = "commodityNo")
    private String commodityNo;      //商品代码
    @DatabaseField(columnName = "commodityName")
    private String commodityName;      //商品名称
    /**
     * The search matches the key anywhere in code and sorts results by exchangeNo then code.
     */
    @DatabaseField(columnName = "code")
    private String code;              //代码
    @DatabaseField(columnName = "contractNo")
    private String contractNo;      //合约号
    /**
     * Matched anywhere by the search, which strips newlines from it before putting it in the
     * result.
     */
    @DatabaseField(columnName = "contractName")
    private String contractName;      //合约名称
    @DatabaseField(columnName = "futuresType")
    private String futuresType;      //期货种类
    @DatabaseField(columnName = "productDot")
    private double productDot;      //每点价值;
    @DatabaseField(columnName = "upperTick")
    private double upperTick;      //最小变动
    @DatabaseField(columnName = "regDate")
    private String regDate;      //上市时间
    /**
     * Compared as text against a cutoff when purging, so values must share one fixed-width,
     * most-significant-first format for the comparison to be right.
     */
    @DatabaseField(columnName = "expiryDate")
    private String expiryDate;      //到期时间
    /**
     * Read with getInt by the search.
     */
    @DatabaseField(columnName = "dotNum")
    private int dotNum;      //报价小数位数

    @DatabaseField(columnName = "currencyNo")
    private String currencyNo;      //币种编号
    @DatabaseField(columnName = "currencyName")
    private String currencyName;      //货币名称
    /**
     * Declared int here, while the search reads this column with getDouble.
     */
    @DatabaseField(columnName = "lowerTick")
    private int lowerTick;
    /**
     * Copied as-is into the search result; only exchangeNo takes part in the combined key and the
     * sort.
     */
    @DatabaseField(columnName = "exchangeNo2")
    private String exchangeNo2;

    @DatabaseField(columnName = "deposit")
    private double deposit;
    @DatabaseField(columnName = "depositPercent")
    private double depositPercent;
    @DatabaseField(columnName = "firstNoticeDay")
    private String firstNoticeDay;

    /**
     * The search returns only rows whose value is '00'.
     */
    @DatabaseField(columnName = "commodityType")
    private String commodityType;      //商品种类
    /**
     * Matched only as a prefix by the search, unlike name and code.
     */
    @DatabaseField(columnName = "pyName")
    private String pyName;      //拼音首字母
    /**
     * A value of '1' makes the purge delete the row whatever its expiryDate.
     */
    @DatabaseField(columnName = "delFlag")
    private String delFlag;      //删除标志


    /**
     * Declared double here, while the search reads the column with getString, so what reaches the
     * result is SQLite's text form of the number.
     */
    @DatabaseField(columnName = "strickPrice")
    private double strickPrice;      //行权价  期权用
    @DatabaseField(columnName = "optionCommodityNo")
    private String optionCommodityNo;      //期权商品代码
    @DatabaseField(columnName = "futuresCode")
    private String futuresCode;      //标的期货代码
    @DatabaseField(columnName = "optionType")
    private String optionType;      //期权类型  C －看涨期权 P－－看跌期权
    @DatabaseField(columnName = "lastTradeDay")
    private String lastTradeDay;      //最后交易日

    /**
     * upperTick2 and tickPrice are both read with getDouble by the search and copied into the
     * result.
     */
    @DatabaseField(columnName = "upperTick2")
    private double upperTick2;      //交易加价
    @DatabaseField(columnName = "tickPrice")
    private double tickPrice;      //跳动价值

    @DatabaseField(columnName = "optionStyle")
    private String optionStyle;      //期权样式
    @DatabaseField(columnName = "isSfuture")
    private String isSfuture;

    /**
     * Private, so code outside this class cannot call new; getInstence builds the shared instance.
     */
    private FuturesBean() {
    }

    /**
     * Holds the one instance getInstence creates; once set, it is never replaced.
     */
    private static FuturesBean futuresBean;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so fields
     * set through it are seen by every caller.
     */
    public static FuturesBean getInstence() {
        if (futuresBean == null) {
            futuresBean = new FuturesBean();
        }
        return futuresBean;
    }

    public String getPrimaryKey() {
        return primaryKey;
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

    public String getCommodityName() {
        return commodityName;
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

    public String getRegDate() {
        return regDate;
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

    /**
     * Takes an int, so a fractional lower tick cannot be stored through this setter.
     */
    public void setLowerTick(int lowerTick) {
        this.lowerTick = lowerTick;
    }

    public String getExchangeNo2() {
        return exchangeNo2;
    }

    public void setExchangeNo2(String exchangeNo2) {
        this.exchangeNo2 = exchangeNo2;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getDepositPercent() {
        return depositPercent;
    }

    public void setDepositPercent(double depositPercent) {
        this.depositPercent = depositPercent;
    }

    public String getFirstNoticeDay() {
        return firstNoticeDay;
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

    public String getPyName() {
        return pyName;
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

    public String getOptionCommodityNo() {
        return optionCommodityNo;
    }

    public void setOptionCommodityNo(String optionCommodityNo) {
        this.optionCommodityNo = optionCommodityNo;
    }

    public String getFuturesCode() {
        return futuresCode;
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

    public String getLastTradeDay() {
        return lastTradeDay;
    }

    public void setLastTradeDay(String lastTradeDay) {
        this.lastTradeDay = lastTradeDay;
    }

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

    public void setOptionStyle(String optionStyle) {
        this.optionStyle = optionStyle;
    }

    public String getIsSfuture() {
        return isSfuture;
    }

    public void setIsSfuture(String isSfuture) {
        this.isSfuture = isSfuture;
    }

    /**
     * Strings print in single quotes and numbers bare, except strickPrice, which is quoted;
     * lastTradeDay, upperTick2, tickPrice, optionStyle and isSfuture are not printed.
     */
    @Override
    public String toString() {
        return "FuturesBean{" +
                "primaryKey='" + primaryKey + '\'' +
                ", updateDate=" + updateDate +
                ", exchangeNo='" + exchangeNo + '\'' +
                ", commodityNo='" + commodityNo + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", code='" + code + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", contractName='" + contractName + '\'' +
                ", futuresType='" + futuresType + '\'' +
                ", productDot=" + productDot +
                ", upperTick=" + upperTick +
                ", regDate='" + regDate + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", dotNum=" + dotNum +
                ", currencyNo='" + currencyNo + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", lowerTick=" + lowerTick +
                ", exchangeNo2='" + exchangeNo2 + '\'' +
                ", deposit=" + deposit +
                ", depositPercent=" + depositPercent +
                ", firstNoticeDay='" + firstNoticeDay + '\'' +
                ", commodityType='" + commodityType + '\'' +
                ", pyName='" + pyName + '\'' +
                ", delFlag='" + delFlag + '\'' +
                ", strickPrice='" + strickPrice + '\'' +
                ", optionCommodityNo='" + optionCommodityNo + '\'' +
                ", optionType='" + optionType + '\'' +
                ", futuresCode='" + futuresCode + '\'' +
                '}';
    }


}
