package com.drateren.beans;

/**
 * Payload of MODIFY01 and CommandCode.ModifyStockHK requests: the order (NetInfo.systemCode holds
 * its systemNo) and the new price, trigger price and quantity.
 * Wire record:
 * orderNo@userId@accountNo@exchangeCode@code@buySale@priceType@orderPrice@triggerPrice@orderNumber@filledNumber@modifyPrice@modifyTriggerPrice@modifyNumber@validDate@tradeType@FIsRiskOrder@userType@tradePwd.
 */
public class ModifyInfo implements NetParent {

    public String orderNo = "";
    public String userId = "";
    public String accountNo = "";
    public String exchangeCode = "";
    public String code = "";
    public String buySale = "";
    public String priceType = "";
    public String orderPrice = "";
    public String triggerPrice = "";
    public String orderNumber = "";
    public String filledNumber = "";
    public String modifyPrice = "";
    public String modifyTriggerPrice = "";
    public String modifyNumber = "";
    public String validDate = "";
    public String tradeType = "";
    public String FIsRiskOrder = "";
    public String userType = "";
    public String tradePwd = "";

    @Override
    public String MyToString() {
        return WireText.join(orderNo, userId, accountNo, exchangeCode, code, buySale,
                priceType, orderPrice, triggerPrice, orderNumber, filledNumber, modifyPrice,
                modifyTriggerPrice, modifyNumber, validDate, tradeType, FIsRiskOrder, userType,
                tradePwd);
    }

    @Override
    public String MyPropToString() {
        return "orderNo@userId@accountNo@exchangeCode@code@buySale@priceType@orderPrice@triggerPrice@orderNumber@filledNumber@modifyPrice@modifyTriggerPrice@modifyNumber@validDate@tradeType@FIsRiskOrder@userType@tradePwd";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        orderNo = WireText.at(f, 0);
        userId = WireText.at(f, 1);
        accountNo = WireText.at(f, 2);
        exchangeCode = WireText.at(f, 3);
        code = WireText.at(f, 4);
        buySale = WireText.at(f, 5);
        priceType = WireText.at(f, 6);
        orderPrice = WireText.at(f, 7);
        triggerPrice = WireText.at(f, 8);
        orderNumber = WireText.at(f, 9);
        filledNumber = WireText.at(f, 10);
        modifyPrice = WireText.at(f, 11);
        modifyTriggerPrice = WireText.at(f, 12);
        modifyNumber = WireText.at(f, 13);
        validDate = WireText.at(f, 14);
        tradeType = WireText.at(f, 15);
        FIsRiskOrder = WireText.at(f, 16);
        userType = WireText.at(f, 17);
        tradePwd = WireText.at(f, 18);
    }
}
