package com.drateren.newmtrader.http.jsonbean;

import com.drateren.newmtrader.http.entity.BaseEntity;

/**
 * Reply of UPLOAD_USERICON: image is the address the member's picture is now served at.
 */
public class UserImageBean extends BaseEntity {
    private String image;

    public String getImage() {
        return image;
    }
}
