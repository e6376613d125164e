package com.drateren.beans;

/**
 * YSSET001 reply: the stop-profit/stop-loss order as set (status "6" = cleared; traceFlag "1"
 * replies are not shown). Wire record: see YingSunBaseInfo.
 */
public class YingSunResponseInfo extends YingSunBaseInfo {
}
