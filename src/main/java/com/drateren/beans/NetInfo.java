package com.drateren.beans;

/**
 * Envelope of every message on the chart, trading and news connections (and of the GETPRICE
 * reply on the quote connection).
 * Wire text: code@errorCode@errorMsg@systemCode@localSystemCode@accountNo@exchangeCode@clientNo@todayCanUse&infoT
 * The nine header fields are joined by "@" and may hold neither "@" nor "&"; infoT is everything
 * after the first "&", verbatim (it may itself hold "&", "^" and "@"). Every field defaults to "".
 * Replies carry errorCode "00000" (ErrorCode.SUCCESS) on success.
 */
public class NetInfo implements NetParent {

    public String code = "";
    public String errorCode = "";
    public String errorMsg = "";
    public String systemCode = "";
    public String localSystemCode = "";
    public String accountNo = "";
    public String exchangeCode = "";
    public String clientNo = "";
    public String todayCanUse = "";
    public String infoT = "";

    @Override
    public String MyToString() {
        return code + "@" + errorCode + "@" + errorMsg + "@" + systemCode + "@" + localSystemCode
                + "@" + accountNo + "@" + exchangeCode + "@" + clientNo + "@" + todayCanUse + "&" + infoT;
    }

    @Override
    public String MyPropToString() {
        return "code@errorCode@errorMsg@systemCode@localSystemCode@accountNo@exchangeCode@clientNo@todayCanUse&infoT";
    }

    @Override
    public void MyReadString(String s) {
        int amp = s.indexOf('&');
        String[] splitStrs = s.substring(0, amp).split("@");
        code = splitStrs[0];//command code
        if (splitStrs.length > 1) {
            errorCode = splitStrs[1];//error code
        }
        if (splitStrs.length > 2) {
            errorMsg = splitStrs[2];//error message
        }
        if (splitStrs.length > 3) {
            systemCode = splitStrs[3];//system number
        }
        if (splitStrs.length > 4) {
            localSystemCode = splitStrs[4];//local number
        }
        if (splitStrs.length > 5) {
            accountNo = splitStrs[5];//account number
        }
        if (splitStrs.length > 6) {
            exchangeCode = splitStrs[6];//exchange
        }
        if (splitStrs.length > 7) {
            clientNo = splitStrs[7];//client number
        }
        if (splitStrs.length > 8) {
            todayCanUse = splitStrs[8];//flag
        }
        infoT = s.substring(amp + 1);//the payload
    }
}
