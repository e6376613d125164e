/*
 * Holds one sign-up request: mobile number, verification code with its type, user name and
 * password. Every field is write-only, set through its setter and never read back here.
 */
package com.drateren.newmtrader.http.entity;

/**
 * Body of APP_REGISTER; validCodeType "reg", password Des3Encrypt-encoded.
 */
public class AppRegisterEntity {
    private String mobile;
    private String validCode;
    private String validCodeType;
    private String userName;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public void setValidCodeType(String validCodeType) {
        this.validCodeType = validCodeType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
