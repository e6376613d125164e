package com.drateren.newmtrader.http.jsonbean;

import com.drateren.newmtrader.http.entity.BaseEntity;

/**
 * Reply of APP_REGISTER; only success matters.
 */
public class AppRegisterBean extends BaseEntity {
}
