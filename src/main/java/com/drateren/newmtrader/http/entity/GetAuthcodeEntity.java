/*
 * Mutable holder for a mobile number and a valid-code type, both strings, with plain getters and
 * setters and no checks on their values.
 */
package com.drateren.newmtrader.http.entity;

public class GetAuthcodeEntity {

    private String mobile;
    private String validCodeType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValidCodeType() {
        return validCodeType;
    }

    public void setValidCodeType(String validCodeType) {
        this.validCodeType = validCodeType;
    }
}
