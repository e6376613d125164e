/*
 * Plain data holder for an option commodity record: codes, a name, an exchange number, a delete
 * flag and an update time, all strings. The getters and setters are ordered differently from the
 * fields, but each one pairs with the field of the same name and does no checking.
 */
package com.drateren.newmtrader.http.jsonbean;

public class GetOptionCommodityBean {

    private String code;
    private String commodityName;
    /**
     * delFlag and updateTime stay raw strings: nothing here turns them into a boolean or a time,
     * and unset values are null.
     */
    private String delFlag;
    private String exchangeNo;
    private String futuresCode;
    private String optionCommodityNo;
    private String updateTime;

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
