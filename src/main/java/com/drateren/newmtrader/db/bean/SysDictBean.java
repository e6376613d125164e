/*
 * Maps one row of the sysdict table: a typed entry with a value, a label, a description, an
 * optional parent id, remarks and sort text. getInstence returns one lazily created object that
 * callers fill through the setters. Of its columns, only value, label, description and updateDate
 * have getters.
 */
package com.drateren.newmtrader.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 系统字典: server addresses and switches; rows are looked up by type (and value), the payload
 * is mostly in description.
 */
@DatabaseTable(tableName = "sysdict")
public class SysDictBean {
    /**
     * id is the only identity column, so two entries may share type and value but not id.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "value")
    private String value;
    @DatabaseField(columnName = "label")
    private String label;
    @DatabaseField(columnName = "description")
    private String description;
    /**
     * sort is text, so ordering by it compares characters: "10" comes before "9".
     */
    @DatabaseField(columnName = "sort")
    private String sort;
    @DatabaseField(columnName = "parentId")
    private String parentId;
    @DatabaseField(columnName = "remarks")
    private String remarks;
    @DatabaseField(columnName = "delFlag")
    private String delFlag;
    @DatabaseField(columnName = "updateDate")
    private String updateDate;

    private static SysDictBean sysDictBean;

    private SysDictBean() {
    }

    /**
     * One shared instance, refilled row by row by the DAO's batch insert.
     */
    public static SysDictBean getInstence() {
        // The first call creates the object, and later calls return it with the values the last
        // caller set. Every column must therefore be set again for each new entry.
        if (sysDictBean == null) {
            sysDictBean = new SysDictBean();
        }
        return sysDictBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
