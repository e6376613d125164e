package com.drateren.newmtrader.http.entity;

/**
 * Reply checked only for its result flag; resp (or message) carries the error text.
 */
public class BaseEntity {
    private boolean result;
    private String resp;
    private String message;
}
