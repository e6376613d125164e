package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 期权商品: one row per underlying futures contract (futuresCode = optionCommodityNo + month), which is
 * its key; the DAO replaces the whole table on every download.
 */
@DatabaseTable(tableName = "optionCommodity")
public class OptionCommodityBean {
    @DatabaseField(columnName = "futuresCode", id = true)
    private String futuresCode;      //标的期货合约
    @DatabaseField(columnName = "code")
    private String code;
    @DatabaseField(columnName = "commodityName")
    private String commodityName;
    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;
    @DatabaseField(columnName = "optionCommodityNo")
    private String optionCommodityNo;
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;

    private static OptionCommodityBean optionCommodityBean;

    private OptionCommodityBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static OptionCommodityBean getInstence() {
        if (optionCommodityBean == null) {
            optionCommodityBean = new OptionCommodityBean();
        }
        return optionCommodityBean;
    }

    public String getFuturesCode() {
        return futuresCode;
    }

    public void setFuturesCode(String futuresCode) {
        this.futuresCode = futuresCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public String getOptionCommodityNo() {
        return optionCommodityNo;
    }

    public void setOptionCommodityNo(String optionCommodityNo) {
        this.optionCommodityNo = optionCommodityNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    /**
     * The contract month: futuresCode with the option commodity number taken off the front,
     * e.g. "CL" + "1912" gives "1912". Null when either part is missing.
     */
    public String getMonth() {
        if (futuresCode == null || optionCommodityNo == null || !futuresCode.startsWith(optionCommodityNo)) {
            return null;
        }
        return futuresCode.substring(optionCommodityNo.length());
    }
}
