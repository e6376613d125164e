package com.drateren.beans;

/**
 * Payload of YSDEL001: delete a stop-profit/stop-loss order.
 * Wire record: yingsunNo.
 */
public class YingSunDelRequestInfo implements NetParent {

    public String yingsunNo = "";

    @Override
    public String MyToString() {
        return WireText.join(yingsunNo);
    }

    @Override
    public String MyPropToString() {
        return "yingsunNo";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        yingsunNo = WireText.at(f, 0);
    }
}
