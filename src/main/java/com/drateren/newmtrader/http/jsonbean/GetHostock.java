/*
 * Carries the page number and page size of a hot-stock request, both strings and set only.
 */
package com.drateren.newmtrader.http.jsonbean;

/**
 * Body of GET_HOTSTOCK.
 */
public class GetHostock {
    private String pageno;
    private String size;

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
