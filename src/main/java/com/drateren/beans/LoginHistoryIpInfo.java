package com.drateren.beans;

/**
 * One record of the CommandCode.GetLoginHistoryList push; LoginType "1" = the last login, others =
 * other sessions from the same address.
 * Wire record: IpPort@LoginType.
 */
public class LoginHistoryIpInfo implements NetParent {

    public String IpPort = "";
    public String LoginType = "";

    @Override
    public String MyToString() {
        return WireText.join(IpPort, LoginType);
    }

    @Override
    public String MyPropToString() {
        return "IpPort@LoginType";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        IpPort = WireText.at(f, 0);
        LoginType = WireText.at(f, 1);
    }
}
