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
        return WireText.join(yingsunNo, status);
    }

    @Override
    public String MyPropToString() {
        return "yingsunNo@status";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        yingsunNo = WireText.at(f, 0);
        status = WireText.at(f, 1);
    }
}
