/*
 * Maps one saved trading login of the tradeaccount table: account name, account type, commodity
 * type, password text and whether to remember it. There is no getInstence, so each saved account
 * is a separate object built with the implicit constructor.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 保存的交易账号. Key = commodityType + accountType + accountName.
 */
@DatabaseTable(tableName = "tradeaccount")
public class TradeAccountBean {
    /**
     * Identity column: at most one stored row per primaryKey string.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;
    @DatabaseField(columnName = "accountId")
    private String accountId;      //tradeip.id
    @DatabaseField(columnName = "accountName")
    private String accountName;
    @DatabaseField(columnName = "accountType")
    private String accountType;      //brokerId
    @DatabaseField(columnName = "commodityType")
    private String commodityType;
    @DatabaseField(columnName = "password")
    private String password;      //Des3Encrypt
    /**
     * Defaults to false on a new object, so an account saved without a call to setRememberPw is
     * stored as not remembered.
     */
    @DatabaseField(columnName = "rememberPw")
    private boolean rememberPw;
    /**
     * Unlike the String updateDate columns of the other beans, this one is a long. It is written
     * by setUpDateDate and has no getter.
     */
    @DatabaseField(columnName = "updateDate")
    private long updateDate;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberPw() {
        return rememberPw;
    }

    public void setRememberPw(boolean rememberPw) {
        this.rememberPw = rememberPw;
    }

    public void setUpDateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
