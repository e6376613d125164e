package com.drateren.newmtrader.http.entity;

/**
 * Body of APP_QUIT_LOGIN.
 */
public class AppQuitLoginEntity {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
