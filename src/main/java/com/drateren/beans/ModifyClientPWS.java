package com.drateren.beans;

/**
 * Payload of MODIFYPW both ways; the reply echoes newPws.
 * Wire record: userCode@oldPws@newPws.
 */
public class ModifyClientPWS implements NetParent {

    public String userCode = "";
    public String oldPws = "";
    public String newPws = "";

    @Override
    public String MyToString() {
        return WireText.join(userCode, oldPws, newPws);
    }

    @Override
    public String MyPropToString() {
        return "userCode@oldPws@newPws";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        userCode = WireText.at(f, 0);
        oldPws = WireText.at(f, 1);
        newPws = WireText.at(f, 2);
    }
}
