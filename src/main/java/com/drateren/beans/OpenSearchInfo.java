package com.drateren.beans;

/**
 * Payload of the position queries (SEARCHHT, OPENDETL, CommandCode.GetHoldListStock).
 * Wire record: accountNo.
 */
public class OpenSearchInfo implements NetParent {

    public String accountNo = "";

    @Override
    public String MyToString() {
        return accountNo;
    }

    @Override
    public String MyPropToString() {
        return "accountNo";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        accountNo = splitStrs[0];//account number
    }
}
