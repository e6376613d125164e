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

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
