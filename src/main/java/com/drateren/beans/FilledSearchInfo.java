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
        return WireText.join(userId, filledNo);
    }

    @Override
    public String MyPropToString() {
        return "userId@filledNo";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        userId = WireText.at(f, 0);
        filledNo = WireText.at(f, 1);
    }
}
