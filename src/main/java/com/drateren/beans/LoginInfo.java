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
        return userId + "@" + userPwd + "@" + macAddress + "@" + computerName + "@" + userType;
    }

    @Override
    public String MyPropToString() {
        return "userId@userPwd@macAddress@computerName@userType";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        userId = splitStrs[0];//client number
        userPwd = splitStrs[1];//password
        macAddress = splitStrs[2];//device id
        computerName = splitStrs[3];//device name
        if (splitStrs.length > 4) {
            userType = splitStrs[4];//user type
        }
    }
}
