package com.drateren.newmtrader.http.entity;

/**
 * Paging body of GET_FUTURESDATA: pages 1, 2, ... of size rows updated after dateTime ("" = all).
 * dataType is a comma list of futuresType values, e.g. "F,S,LX".
 */
public class FuturesEntity {
    private String dataType;
    private String dateTime;
    private String pageno;
    private String size;

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
