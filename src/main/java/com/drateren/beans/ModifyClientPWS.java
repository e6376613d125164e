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
        return userCode + "@" + oldPws + "@" + newPws;
    }

    @Override
    public String MyPropToString() {
        return "userCode@oldPws@newPws";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        userCode = splitStrs[0];//client number
        oldPws = splitStrs[1];//old password
        newPws = splitStrs[2];//new password
    }
}
