/*
 * Reply to a stop-order delete: order number and state, joined by "@".
 */
package com.drateren.beans;

/**
 * YSDEL001 reply.
 * Wire record: yingsunNo@status.
 */
public class YingSunDelResponseInfo implements NetParent {

    public String yingsunNo = "";
    public String status = "";

    @Override
    public String MyToString() {
        return yingsunNo + "@" + status;
    }

    @Override
    public String MyPropToString() {
        return "yingsunNo@status";
    }

    @Override
    public void MyReadString(String s) {
        // Splitting "12@" yields one entry, so an empty status throws
        // ArrayIndexOutOfBoundsException.
        String[] splitStrs = s.split("@");
        yingsunNo = splitStrs[0];//stop order number
        status = splitStrs[1];//stop order state
    }
}
