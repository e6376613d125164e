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
        return IpPort + "@" + LoginType;
    }

    @Override
    public String MyPropToString() {
        return "IpPort@LoginType";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        IpPort = splitStrs[0];//address of the login
        LoginType = splitStrs[1];//1 the last login, else another session
    }
}
