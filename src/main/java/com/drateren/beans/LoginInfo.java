package com.drateren.beans;

/**
 * Payload of LOGIN001 (futures) and CommandCode.LOGINHK (stock) requests.
 * Wire record: userId@userPwd@macAddress@computerName@userType.
 */
public class LoginInfo implements NetParent {

    public String userId = "";
    public String userPwd = "";
    public String macAddress = "";
    public String computerName = "";
    public String userType = "";

    @Override
    public String MyToString() {
        return WireText.join(userId, userPwd, macAddress, computerName, userType);
    }

    @Override
    public String MyPropToString() {
        return "userId@userPwd@macAddress@computerName@userType";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        userId = WireText.at(f, 0);
        userPwd = WireText.at(f, 1);
        macAddress = WireText.at(f, 2);
        computerName = WireText.at(f, 3);
        userType = WireText.at(f, 4);
    }
}
