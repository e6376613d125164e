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
        return WireText.join(userId, accountNo, FCurrencyNo, tradePwd, userType, isSimulation,
                isSubClient, FSelAll, frontendPort, userMobile, hasSetQA, existMac,
                isFirstLogin, FCMEMarket, FCMECOMEXMarket, FCMENYMEXMarket, FCMECBTMarket, ICEUSMarket,
                ICEECMarket, ICEEFMarket, EurexMarket, FHKEXMarket, HKEXIsOverMaxTerminal, HKEXOverMoney);
    }

    @Override
    public String MyPropToString() {
        return "userId@accountNo@FCurrencyNo@tradePwd@userType@isSimulation@isSubClient@FSelAll@frontendPort@userMobile@hasSetQA@existMac@isFirstLogin@FCMEMarket@FCMECOMEXMarket@FCMENYMEXMarket@FCMECBTMarket@ICEUSMarket@ICEECMarket@ICEEFMarket@EurexMarket@FHKEXMarket@HKEXIsOverMaxTerminal@HKEXOverMoney";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        userId = WireText.at(f, 0);
        accountNo = WireText.at(f, 1);
        FCurrencyNo = WireText.at(f, 2);
        tradePwd = WireText.at(f, 3);
        userType = WireText.at(f, 4);
        isSimulation = WireText.at(f, 5);
        isSubClient = WireText.at(f, 6);
        FSelAll = WireText.at(f, 7);
        frontendPort = WireText.at(f, 8);
        userMobile = WireText.at(f, 9);
        hasSetQA = WireText.at(f, 10);
        existMac = WireText.at(f, 11);
        isFirstLogin = WireText.at(f, 12);
        FCMEMarket = WireText.at(f, 13);
        FCMECOMEXMarket = WireText.at(f, 14);
        FCMENYMEXMarket = WireText.at(f, 15);
        FCMECBTMarket = WireText.at(f, 16);
        ICEUSMarket = WireText.at(f, 17);
        ICEECMarket = WireText.at(f, 18);
        ICEEFMarket = WireText.at(f, 19);
        EurexMarket = WireText.at(f, 20);
        FHKEXMarket = WireText.at(f, 21);
        HKEXIsOverMaxTerminal = WireText.at(f, 22);
        HKEXOverMoney = WireText.at(f, 23);
    }
}
