package com.drateren.beans;

/**
 * Payload of the fill queries (FILLLIST, CommandCode.GetFilledListStock); filledNo: only fills
 * after this one (empty: all).
 * Wire record: userId@filledNo.
 */
public class FilledSearchInfo implements NetParent {

    public String userId = "";
    public String filledNo = "";

    @Override
    public String MyToString() {
        return userId + "@" + filledNo;
    }

    @Override
    public String MyPropToString() {
        return "userId@filledNo";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        userId = splitStrs[0];//client number
        if (splitStrs.length > 1) {
            filledNo = splitStrs[1];//only fills after this one
        }
    }
}
