package com.drateren.newmtrader.http.jsonbean;

import com.drateren.newmtrader.http.entity.BaseEntity;

/**
 * Reply of APP_GET_AUTHCODE; only success matters.
 */
public class GetAuthcodeBean extends BaseEntity {
}
