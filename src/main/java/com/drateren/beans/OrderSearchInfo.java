package com.drateren.beans;

/**
 * Payload of the order queries (ORDERLST, SEARCHGD, CommandCode.GetOrderListStock).
 * Wire record: userId.
 */
public class OrderSearchInfo implements NetParent {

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
