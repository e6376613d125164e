package com.drateren.beans;

/**
 * Payload of CANCEL01 and CommandCode.CancelStockHK requests.
 * Wire record:
 * systemNo@orderNo@userId@accountNo@exchangeCode@code@buySale@priceType@orderPrice@orderNumber@filledNumber@tradeType@htsType@FIsRiskOrder.
 */
public class CancelInfo implements NetParent {

    public String systemNo = "";
    public String orderNo = "";
    public String userId = "";
    public String accountNo = "";
    public String exchangeCode = "";
    public String code = "";
    public String buySale = "";
    public String priceType = "";
    public String orderPrice = "";
    public String orderNumber = "";
    public String filledNumber = "";
    public String tradeType = "";
    public String htsType = "";
    public String FIsRiskOrder = "";

    @Override
    public String MyToString() {
        return WireText.join(systemNo, orderNo, userId, accountNo, exchangeCode, code,
                buySale, priceType, orderPrice, orderNumber, filledNumber, tradeType,
                htsType, FIsRiskOrder);
    }

    @Override
    public String MyPropToString() {
        return "systemNo@orderNo@userId@accountNo@exchangeCode@code@buySale@priceType@orderPrice@orderNumber@filledNumber@tradeType@htsType@FIsRiskOrder";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        systemNo = WireText.at(f, 0);
        orderNo = WireText.at(f, 1);
        userId = WireText.at(f, 2);
        accountNo = WireText.at(f, 3);
        exchangeCode = WireText.at(f, 4);
        code = WireText.at(f, 5);
        buySale = WireText.at(f, 6);
        priceType = WireText.at(f, 7);
        orderPrice = WireText.at(f, 8);
        orderNumber = WireText.at(f, 9);
        filledNumber = WireText.at(f, 10);
        tradeType = WireText.at(f, 11);
        htsType = WireText.at(f, 12);
        FIsRiskOrder = WireText.at(f, 13);
    }
}
