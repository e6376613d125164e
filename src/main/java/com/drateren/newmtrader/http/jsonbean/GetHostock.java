package com.drateren.newmtrader.http.jsonbean;

/**
 * Body of GET_HOTSTOCK.
 */
public class GetHostock {
    private String pageno;
    private String size;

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
