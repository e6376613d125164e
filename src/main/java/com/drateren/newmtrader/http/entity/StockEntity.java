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

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
