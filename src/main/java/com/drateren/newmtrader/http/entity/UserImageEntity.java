package com.drateren.newmtrader.http.entity;

/**
 * Body of UPLOAD_USERICON: the member and the picture, its bytes in Base64.
 */
public class UserImageEntity {
    private String userId;
    private String image;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
