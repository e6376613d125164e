package com.drateren.beans;

/**
 * One stop-profit/stop-loss order of the YSLIST01 reply. Wire record: see YingSunBaseInfo.
 * Only those fields are read and written; contractName is filled by the app.
 */
public class YingSunListResponseInfo extends YingSunBaseInfo {

    public String contractName = "";
}
