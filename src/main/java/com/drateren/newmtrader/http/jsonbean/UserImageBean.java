package com.drateren.newmtrader.http.jsonbean;

import com.drateren.newmtrader.http.entity.BaseEntity;

/**
 * Reply of UPLOAD_USERICON; only success matters.
 */
public class UserImageBean extends BaseEntity {
}
