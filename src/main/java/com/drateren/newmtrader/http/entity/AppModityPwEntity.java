/*
 * Holds one change-password request for a user: the current password and the new one entered
 * twice.
 */
package com.drateren.newmtrader.http.entity;

/**
 * Body of APP_MODITY_PW; the three passwords are Des3Encrypt-encoded.
 */
public class AppModityPwEntity {
    private String userId;
    private String password;
    private String passwordNew;
    private String repasswordNew;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The only getter here; userId, password and repasswordNew are write-only.
     */
    public String getPasswordNew() {
        return passwordNew;
    }

    public void setPasswordNew(String passwordNew) {
        this.passwordNew = passwordNew;
    }

    public void setRepasswordNew(String repasswordNew) {
        this.repasswordNew = repasswordNew;
    }
}
