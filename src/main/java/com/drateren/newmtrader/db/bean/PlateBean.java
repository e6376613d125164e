/*
 * Maps one row of the plate table, linking a commodity on an exchange to a plate and a plate
 * group, each with a display name and an integer sort order. getInstence hands out one lazily
 * created object that callers fill through the setters. Only plateName, exchangeNo, commodityNo
 * and updateDate can be read back through getters.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 板块. Key = plateGroupId + plateId + exchangeNo + commodityNo.
 */
@DatabaseTable(tableName = "plate")
public class PlateBean {
    /**
     * Identity column: no two stored rows can have equal primaryKey strings, so the string has to
     * differ for every plate entry.
     */
    @DatabaseField(columnName = "primaryKey", id = true)
    private String primaryKey;
    @DatabaseField(columnName = "plateGroupId")
    private String plateGroupId;
    @DatabaseField(columnName = "plateGroupName")
    private String plateGroupName;
    /**
     * Stored as an int, so groups order numerically: 2 comes before 10, which would not hold for
     * text.
     */
    @DatabaseField(columnName = "groupSortId")
    private int groupSortId;
    @DatabaseField(columnName = "plateId")
    private String plateId;
    @DatabaseField(columnName = "plateName")
    private String plateName;
    @DatabaseField(columnName = "sortId")
    private int sortId;
    @DatabaseField(columnName = "exchangeNo")
    private String exchangeNo;
    @DatabaseField(columnName = "commodityNo")
    private String commodityNo;
    @DatabaseField(columnName = "commodityType")
    private String commodityType;
    @DatabaseField(columnName = "updateDate")
    private String updateDate;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;

    private static PlateBean plateBean;

    private PlateBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static PlateBean getInstence() {
        // The first call creates the object, and every later call returns that same one. A column
        // the caller does not set for a new row therefore keeps the value from the previous row.
        if (plateBean == null) {
            plateBean = new PlateBean();
        }
        return plateBean;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setPlateGroupId(String plateGroupId) {
        this.plateGroupId = plateGroupId;
    }

    public void setPlateGroupName(String plateGroupName) {
        this.plateGroupName = plateGroupName;
    }

    public void setGroupSortId(int groupSortId) {
        this.groupSortId = groupSortId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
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

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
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
