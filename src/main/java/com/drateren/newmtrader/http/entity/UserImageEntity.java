package com.drateren.newmtrader.http.entity;

/**
 * Body of UPLOAD_USERICON (no caller fills it).
 */
public class UserImageEntity {
}
