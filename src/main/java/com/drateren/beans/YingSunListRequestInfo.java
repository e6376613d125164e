package com.drateren.beans;

/**
 * Payload of YSLIST01: list the stop-profit/stop-loss orders of a user.
 * Wire record: userId.
 */
public class YingSunListRequestInfo implements NetParent {

    public String userId = "";

    @Override
    public String MyToString() {
        return userId;
    }

    @Override
    public String MyPropToString() {
        return "userId";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        userId = splitStrs[0];//client number
    }
}
