package com.drateren.newmtrader.http.entity;

/**
 * Body of UP_LOG (no caller fills it).
 */
public class UpLogEntity {
}
