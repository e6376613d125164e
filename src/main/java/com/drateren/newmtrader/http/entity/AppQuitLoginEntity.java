/*
 * Holds just the mobile number of the account being logged out.
 */
package com.drateren.newmtrader.http.entity;

/**
 * Body of APP_QUIT_LOGIN.
 */
public class AppQuitLoginEntity {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
