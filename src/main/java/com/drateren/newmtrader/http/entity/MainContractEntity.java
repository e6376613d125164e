package com.drateren.newmtrader.http.entity;

/**
 * Paging body of GET_MAINCONTRACT: pages 1, 2, ... of size rows updated after dateTime ("" = all).
 */
public class MainContractEntity {
    private String dateTime;
    private String pageno;
    private String size;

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
