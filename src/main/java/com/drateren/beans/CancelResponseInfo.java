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
        return systemNo + "@" + errorCode;
    }

    @Override
    public String MyPropToString() {
        return "systemNo@errorCode";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        systemNo = splitStrs[0];//system number of the order
        errorCode = splitStrs[1];//result code, stock "A" cancel pending
    }
}
