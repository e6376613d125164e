package com.drateren.newmtrader.http.entity;

/**
 * Body of APP_LOGIN. password is Des3Encrypt.encode of the typed password.
 * An empty instance also travels on EventBus as the "app logged in" event.
 */
public class AppLoginEntity {
    private String mobile;
    private String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
