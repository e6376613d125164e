package com.drateren.beans;

/**
 * Payload of the position queries (SEARCHHT, OPENDETL, CommandCode.GetHoldListStock).
 * Wire record: accountNo.
 */
public class OpenSearchInfo implements NetParent {

    public String accountNo = "";

    @Override
    public String MyToString() {
        return WireText.join(accountNo);
    }

    @Override
    public String MyPropToString() {
        return "accountNo";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        accountNo = WireText.at(f, 0);
    }
}
