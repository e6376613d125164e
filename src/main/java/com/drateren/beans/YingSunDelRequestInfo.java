package com.drateren.beans;

/**
 * Payload of YSDEL001: delete a stop-profit/stop-loss order.
 * Wire record: yingsunNo.
 */
public class YingSunDelRequestInfo implements NetParent {

    public String yingsunNo = "";

    @Override
    public String MyToString() {
        return yingsunNo;
    }

    @Override
    public String MyPropToString() {
        return "yingsunNo";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        yingsunNo = splitStrs[0];//stop order number
    }
}
