package com.drateren.beans;

/**
 * One record of the CommandCode.LOGINHK reply of the stock trading server (also a SafeVerify
 * success). The FCME* fields carry the stock market permissions: FCMEMarket HK, FCMECOMEXMarket
 * US, FCMENYMEXMarket KRX, FCMECBTMarket SGX.
 * Wire record:
 * userId@accountNo@FCurrencyNo@tradePwd@userType@frontendPort@userMobile@hasSetQA@existMac@isFirstLogin@FCMEMarket@FCMECOMEXMarket@FCMENYMEXMarket@FCMECBTMarket@FSellStockAM.
 */
public class LoginResponseInfo4Front2 implements NetParent {

    public String userId = "";
    public String accountNo = "";
    public String FCurrencyNo = "";
    public String tradePwd = "";
    public String userType = "";
    public String frontendPort = "";
    public String userMobile = "";
    public String hasSetQA = "";
    public String existMac = "";
    public String isFirstLogin = "";
    public String FCMEMarket = "";
    public String FCMECOMEXMarket = "";
    public String FCMENYMEXMarket = "";
    public String FCMECBTMarket = "";
    public String FSellStockAM = "";

    @Override
    public String MyToString() {
        return WireText.join(userId, accountNo, FCurrencyNo, tradePwd, userType, frontendPort,
                userMobile, hasSetQA, existMac, isFirstLogin, FCMEMarket, FCMECOMEXMarket,
                FCMENYMEXMarket, FCMECBTMarket, FSellStockAM);
    }

    @Override
    public String MyPropToString() {
        return "userId@accountNo@FCurrencyNo@tradePwd@userType@frontendPort@userMobile@hasSetQA@existMac@isFirstLogin@FCMEMarket@FCMECOMEXMarket@FCMENYMEXMarket@FCMECBTMarket@FSellStockAM";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        userId = WireText.at(f, 0);
        accountNo = WireText.at(f, 1);
        FCurrencyNo = WireText.at(f, 2);
        tradePwd = WireText.at(f, 3);
        userType = WireText.at(f, 4);
        frontendPort = WireText.at(f, 5);
        userMobile = WireText.at(f, 6);
        hasSetQA = WireText.at(f, 7);
        existMac = WireText.at(f, 8);
        isFirstLogin = WireText.at(f, 9);
        FCMEMarket = WireText.at(f, 10);
        FCMECOMEXMarket = WireText.at(f, 11);
        FCMENYMEXMarket = WireText.at(f, 12);
        FCMECBTMarket = WireText.at(f, 13);
        FSellStockAM = WireText.at(f, 14);
    }
}
