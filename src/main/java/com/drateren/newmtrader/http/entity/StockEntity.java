package com.drateren.newmtrader.http.entity;

/**
 * Paging body of GET_STOCKDATA: pages 1, 2, ... of size rows updated after dateTime ("" = all).
 * dataType is a comma list of stockType values ("1" = warrants). The page key is pageNo.
 */
public class StockEntity {
    private String dataType;
    private String dateTime;
    private String pageNo;
    private String size;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
