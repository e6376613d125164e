package com.drateren.beans;

/**
 * One record (one per account currency) of the LOGIN001 reply of the futures trading server, also
 * the first record of a SafeVerify success; sent back in the CommandCode.OverTeminal request.
 * Market permissions: "1" = yes; EurexMarket "1".."3" yes, "4" prompt; FHKEXMarket "0" no, "3"
 * prompt, else yes. frontendPort "1" = password expired; isFirstLogin "1" = verification questions
 * first.
 * Wire record:
 * userId@accountNo@FCurrencyNo@tradePwd@userType@isSimulation@isSubClient@FSelAll@frontendPort@userMobile@hasSetQA@existMac@isFirstLogin@FCMEMarket@FCMECOMEXMarket@FCMENYMEXMarket@FCMECBTMarket@ICEUSMarket@ICEECMarket@ICEEFMarket@EurexMarket@FHKEXMarket@HKEXIsOverMaxTerminal@HKEXOverMoney.
 */
public class LoginResponseInfo implements NetParent {

    public String userId = "";
    public String accountNo = "";
    public String FCurrencyNo = "";
    public String tradePwd = "";
    public String userType = "";
    public String isSimulation = "";
    public String isSubClient = "";
    public String FSelAll = "";
    public String frontendPort = "";
    public String userMobile = "";
    public String hasSetQA = "";
    public String existMac = "";
    public String isFirstLogin = "";
    public String FCMEMarket = "";
    public String FCMECOMEXMarket = "";
    public String FCMENYMEXMarket = "";
    public String FCMECBTMarket = "";
    public String ICEUSMarket = "";
    public String ICEECMarket = "";
    public String ICEEFMarket = "";
    public String EurexMarket = "";
    public String FHKEXMarket = "";
    public String HKEXIsOverMaxTerminal = "";
    public String HKEXOverMoney = "";

    @Override
    public String MyToString() {
        return userId + "@" + accountNo + "@" + FCurrencyNo + "@" + tradePwd + "@" + userType
                + "@" + isSimulation + "@" + isSubClient + "@" + FSelAll + "@" + frontendPort
                + "@" + userMobile + "@" + hasSetQA + "@" + existMac + "@" + isFirstLogin
                + "@" + FCMEMarket + "@" + FCMECOMEXMarket + "@" + FCMENYMEXMarket
                + "@" + FCMECBTMarket + "@" + ICEUSMarket + "@" + ICEECMarket + "@" + ICEEFMarket
                + "@" + EurexMarket + "@" + FHKEXMarket + "@" + HKEXIsOverMaxTerminal
                + "@" + HKEXOverMoney;
    }

    @Override
    public String MyPropToString() {
        return "userId@accountNo@FCurrencyNo@tradePwd@userType@isSimulation@isSubClient@FSelAll@frontendPort@userMobile@hasSetQA@existMac@isFirstLogin@FCMEMarket@FCMECOMEXMarket@FCMENYMEXMarket@FCMECBTMarket@ICEUSMarket@ICEECMarket@ICEEFMarket@EurexMarket@FHKEXMarket@HKEXIsOverMaxTerminal@HKEXOverMoney";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", -1);
        userId = splitStrs[0];//client number
        accountNo = splitStrs[1];//account number
        FCurrencyNo = splitStrs[2];//currency
        tradePwd = splitStrs[3];//trade password
        userType = splitStrs[4];//user type
        isSimulation = splitStrs[5];//simulated account
        isSubClient = splitStrs[6];//sub-account
        FSelAll = splitStrs[7];//select-all flag
        frontendPort = splitStrs[8];//1 password expired
        userMobile = splitStrs[9];//mobile number
        hasSetQA = splitStrs[10];//security question set
        existMac = splitStrs[11];//known device
        isFirstLogin = splitStrs[12];//1 verification questions first
        FCMEMarket = splitStrs[13];//CME permission
        FCMECOMEXMarket = splitStrs[14];//COMEX permission
        FCMENYMEXMarket = splitStrs[15];//NYMEX permission
        FCMECBTMarket = splitStrs[16];//CBOT permission
        ICEUSMarket = splitStrs[17];//ICE US permission
        ICEECMarket = splitStrs[18];//ICE EC permission
        ICEEFMarket = splitStrs[19];//ICE EF permission
        EurexMarket = splitStrs[20];//Eurex permission: 1-3 yes, 4 prompt
        FHKEXMarket = splitStrs[21];//HKEX permission: 0 no, 3 prompt, else yes
        HKEXIsOverMaxTerminal = splitStrs[22];//over the HKEX terminal limit
        HKEXOverMoney = splitStrs[23];//HKEX fee over the limit
    }
}
