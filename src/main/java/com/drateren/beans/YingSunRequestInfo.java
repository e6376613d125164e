package com.drateren.beans;

/**
 * Payload of YSSET001: set a stop-profit/stop-loss order. Wire record: see YingSunBaseInfo.
 */
public class YingSunRequestInfo extends YingSunBaseInfo {
}
