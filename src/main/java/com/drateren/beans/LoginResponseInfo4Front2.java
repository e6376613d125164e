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
        return userId + "@" + accountNo + "@" + FCurrencyNo + "@" + tradePwd + "@" + userType
                + "@" + frontendPort + "@" + userMobile + "@" + hasSetQA + "@" + existMac
                + "@" + isFirstLogin + "@" + FCMEMarket + "@" + FCMECOMEXMarket
                + "@" + FCMENYMEXMarket + "@" + FCMECBTMarket + "@" + FSellStockAM;
    }

    @Override
    public String MyPropToString() {
        return "userId@accountNo@FCurrencyNo@tradePwd@userType@frontendPort@userMobile@hasSetQA@existMac@isFirstLogin@FCMEMarket@FCMECOMEXMarket@FCMENYMEXMarket@FCMECBTMarket@FSellStockAM";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", -1);
        userId = splitStrs[0];//client number
        accountNo = splitStrs[1];//account number
        FCurrencyNo = splitStrs[2];//currency
        tradePwd = splitStrs[3];//trade password
        userType = splitStrs[4];//user type
        frontendPort = splitStrs[5];//1 password expired
        userMobile = splitStrs[6];//mobile number
        hasSetQA = splitStrs[7];//security question set
        existMac = splitStrs[8];//known device
        isFirstLogin = splitStrs[9];//1 verification questions first
        FCMEMarket = splitStrs[10];//HK permission
        FCMECOMEXMarket = splitStrs[11];//US permission
        FCMENYMEXMarket = splitStrs[12];//KRX permission
        FCMECBTMarket = splitStrs[13];//SGX permission
        FSellStockAM = splitStrs[14];//short selling allowed: 1 yes
    }
}
