/*
 * Maps one row of the uppertick table: for one upperTickCode and starting price, the numbers
 * dotNum, lowerTick, productDot and upperTick. getInstence lazily creates one shared object that
 * callers refill through the setters. Every column except primaryKey, upperTickCode and delFlag
 * has a getter.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 跳点表: tick size by price band. Key = upperTickCode + priceFrom.
 */
@DatabaseTable(tableName = "uppertick")
public class UpperTickBean {
    /**
     * Identity column: at most one stored row per primaryKey string.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;
    @DatabaseField(columnName = "upperTickCode")
    private String upperTickCode;
    /**
     * priceFrom is text, so "1" and "1.0" are different strings. Ordering by it compares
     * characters ("10" before "9"), so a numeric comparison of price bands needs it parsed first.
     */
    @DatabaseField(columnName = "priceFrom")
    private String priceFrom;
    @DatabaseField(columnName = "dotNum")
    private int dotNum;
    @DatabaseField(columnName = "lowerTick")
    private int lowerTick;
    @DatabaseField(columnName = "productDot")
    private double productDot;
    @DatabaseField(columnName = "upperTick")
    private double upperTick;
    @DatabaseField(columnName = "updateDate")
    private String updateDate;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;

    private static UpperTickBean upperTickBean;

    private UpperTickBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static UpperTickBean getInstence() {
        // The first call creates the object, and later calls return it with the last values set.
        // Each new band therefore has to set every column again.
        if (upperTickBean == null) {
            upperTickBean = new UpperTickBean();
        }
        return upperTickBean;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setUpperTickCode(String upperTickCode) {
        this.upperTickCode = upperTickCode;
    }

    public String getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    public int getDotNum() {
        return dotNum;
    }

    public void setDotNum(int dotNum) {
        this.dotNum = dotNum;
    }

    public int getLowerTick() {
        return lowerTick;
    }

    public void setLowerTick(int lowerTick) {
        this.lowerTick = lowerTick;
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

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
