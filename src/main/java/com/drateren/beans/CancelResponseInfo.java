package com.drateren.beans;

/**
 * CANCST01 / CommandCode.CancelStockHK reply; stock errorCode "A" = cancel pending.
 * Wire record: systemNo@errorCode.
 */
public class CancelResponseInfo implements NetParent {

    public String systemNo = "";
    public String errorCode = "";

    @Override
    public String MyToString() {
        return WireText.join(systemNo, errorCode);
    }

    @Override
    public String MyPropToString() {
        return "systemNo@errorCode";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        systemNo = WireText.at(f, 0);
        errorCode = WireText.at(f, 1);
    }
}
