package com.drateren.newmtrader.http.entity;

/**
 * Body of GET_SERVER_MYCHOOSE: the member whose watch list is fetched.
 */
public class GetServerMychooseEntity {
    private String loginId;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
