package com.drateren.beans;

/**
 * Change of a stop-profit/stop-loss order, handed by the trading feed to the service for a
 * notification (not on the wire). yingsunNo is numeric (used as the notification id); statusCHS
 * is the label of status; isModify 0 = new, 1 = changed.
 */
public class YingSunSetStatusInfo {

    public String yingsunNo = "";
    public String exchangeNo = "";
    public String contractNo = "";
    public String contractName = "";
    public String status = "";
    public String statusCHS = "";
    public int isModify = 0;
}
