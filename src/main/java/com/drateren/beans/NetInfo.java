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
        return WireText.join(code, errorCode, errorMsg, systemCode, localSystemCode, accountNo,
                exchangeCode, clientNo, todayCanUse) + "&" + infoT;
    }

    @Override
    public String MyPropToString() {
        return "code@errorCode@errorMsg@systemCode@localSystemCode@accountNo@exchangeCode@clientNo@todayCanUse&infoT";
    }

    @Override
    public void MyReadString(String s) {
        int amp = s.indexOf('&');
        String[] f = WireText.fields(amp < 0 ? s : s.substring(0, amp));
        code = WireText.at(f, 0);
        errorCode = WireText.at(f, 1);
        errorMsg = WireText.at(f, 2);
        systemCode = WireText.at(f, 3);
        localSystemCode = WireText.at(f, 4);
        accountNo = WireText.at(f, 5);
        exchangeCode = WireText.at(f, 6);
        clientNo = WireText.at(f, 7);
        todayCanUse = WireText.at(f, 8);
        infoT = amp < 0 ? "" : s.substring(amp + 1);
    }
}
