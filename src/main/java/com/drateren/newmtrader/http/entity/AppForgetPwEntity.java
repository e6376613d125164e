/*
 * Holds one password-reset request: the mobile number, its verification code with that code's
 * type, and the new password.
 */
package com.drateren.newmtrader.http.entity;

/**
 * Body of APP_FORGET_PW; validCodeType "fgtpwd", password Des3Encrypt-encoded.
 */
public class AppForgetPwEntity {
    private String mobile;
    private String validCode;
    private String validCodeType;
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

    /**
     * The only getter in the class; the other fields can be set but not read back.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
