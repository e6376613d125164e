package com.drateren.beans;

/**
 * Payload of ORDER001 (futures, CTP) and CommandCode.OrderStockHK requests. buySale 1 buy / 2
 * sell; priceType 1 limit, 2 market, 3 stop-limit, 4 stop-market; addReduce 1 open, 2 close, 3
 * close today, 4 close yesterday.
 * Wire record:
 * userId@accountNo@exchangeCode@code@buySale@addReduce@priceType@orderPrice@triggerPrice@orderNumber@validDate@tradeType@htsType@strategyId@flID@FIsRiskOrder@userType@tradePwd.
 */
public class OrderInfo implements NetParent {

    public String userId = "";
    public String accountNo = "";
    public String exchangeCode = "";
    public String code = "";
    public String buySale = "";
    public String addReduce = "";
    public String priceType = "";
    public String orderPrice = "";
    public String triggerPrice = "";
    public String orderNumber = "";
    public String validDate = "";
    public String tradeType = "";
    public String htsType = "";
    public String strategyId = "";
    public String flID = "";
    public String FIsRiskOrder = "";
    public String userType = "";
    public String tradePwd = "";

    @Override
    public String MyToString() {
        return WireText.join(userId, accountNo, exchangeCode, code, buySale, addReduce,
                priceType, orderPrice, triggerPrice, orderNumber, validDate, tradeType,
                htsType, strategyId, flID, FIsRiskOrder, userType, tradePwd);
    }

    @Override
    public String MyPropToString() {
        return "userId@accountNo@exchangeCode@code@buySale@addReduce@priceType@orderPrice@triggerPrice@orderNumber@validDate@tradeType@htsType@strategyId@flID@FIsRiskOrder@userType@tradePwd";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        userId = WireText.at(f, 0);
        accountNo = WireText.at(f, 1);
        exchangeCode = WireText.at(f, 2);
        code = WireText.at(f, 3);
        buySale = WireText.at(f, 4);
        addReduce = WireText.at(f, 5);
        priceType = WireText.at(f, 6);
        orderPrice = WireText.at(f, 7);
        triggerPrice = WireText.at(f, 8);
        orderNumber = WireText.at(f, 9);
        validDate = WireText.at(f, 10);
        tradeType = WireText.at(f, 11);
        htsType = WireText.at(f, 12);
        strategyId = WireText.at(f, 13);
        flID = WireText.at(f, 14);
        FIsRiskOrder = WireText.at(f, 15);
        userType = WireText.at(f, 16);
        tradePwd = WireText.at(f, 17);
    }
}
