package com.drateren.beans;

/**
 * One order: ORDER001 / MODIFY01 / CommandCode.OrderStockHK / ModifyStockHK replies, ORDERLST /
 * SEARCHGD / GetOrderListStock records (orderState numeric there, see Constants.tradeStatusByNum;
 * stock replies: "8" pending send, "9" pending modify).
 * Wire record:
 * systemNo@localNo@orderNo@userId@accountNo@exchangeCode@code@buySale@addReduce@priceType@orderPrice@triggerPrice@orderNumber@filledNumber@filledPrice@orderState@validDate@orderDate@orderTime@tradeType@htsType@strategyId@FIsRiskOrder@origOrderNo@orderMethod@acceptType@errorCode@cancelUserId@cancelTime@MaxShow@MinQty.
 * Only these are read and written; the other fields are filled by the app.
 */
public class OrderResponseInfo implements NetParent {

    public String systemNo = "";
    public String localNo = "";
    public String orderNo = "";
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
    public String filledNumber = "";
    public String filledPrice = "";
    public String orderState = "";
    public String validDate = "";
    public String orderDate = "";
    public String orderTime = "";
    public String tradeType = "";
    public String htsType = "";
    public String strategyId = "";
    public String FIsRiskOrder = "";
    public String origOrderNo = "";
    public String orderMethod = "";
    public String acceptType = "";
    public String errorCode = "";
    public String cancelUserId = "";
    public String cancelTime = "";
    public String MaxShow = "";
    public String MinQty = "";

    public String contractName = "";
    public int dotNum = 0;
    public int statusSeq = 0;

    @Override
    public String MyToString() {
        return WireText.join(systemNo, localNo, orderNo, userId, accountNo, exchangeCode,
                code, buySale, addReduce, priceType, orderPrice, triggerPrice,
                orderNumber, filledNumber, filledPrice, orderState, validDate, orderDate,
                orderTime, tradeType, htsType, strategyId, FIsRiskOrder, origOrderNo,
                orderMethod, acceptType, errorCode, cancelUserId, cancelTime, MaxShow,
                MinQty);
    }

    @Override
    public String MyPropToString() {
        return "systemNo@localNo@orderNo@userId@accountNo@exchangeCode@code@buySale@addReduce@priceType@orderPrice@triggerPrice@orderNumber@filledNumber@filledPrice@orderState@validDate@orderDate@orderTime@tradeType@htsType@strategyId@FIsRiskOrder@origOrderNo@orderMethod@acceptType@errorCode@cancelUserId@cancelTime@MaxShow@MinQty";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        systemNo = WireText.at(f, 0);
        localNo = WireText.at(f, 1);
        orderNo = WireText.at(f, 2);
        userId = WireText.at(f, 3);
        accountNo = WireText.at(f, 4);
        exchangeCode = WireText.at(f, 5);
        code = WireText.at(f, 6);
        buySale = WireText.at(f, 7);
        addReduce = WireText.at(f, 8);
        priceType = WireText.at(f, 9);
        orderPrice = WireText.at(f, 10);
        triggerPrice = WireText.at(f, 11);
        orderNumber = WireText.at(f, 12);
        filledNumber = WireText.at(f, 13);
        filledPrice = WireText.at(f, 14);
        orderState = WireText.at(f, 15);
        validDate = WireText.at(f, 16);
        orderDate = WireText.at(f, 17);
        orderTime = WireText.at(f, 18);
        tradeType = WireText.at(f, 19);
        htsType = WireText.at(f, 20);
        strategyId = WireText.at(f, 21);
        FIsRiskOrder = WireText.at(f, 22);
        origOrderNo = WireText.at(f, 23);
        orderMethod = WireText.at(f, 24);
        acceptType = WireText.at(f, 25);
        errorCode = WireText.at(f, 26);
        cancelUserId = WireText.at(f, 27);
        cancelTime = WireText.at(f, 28);
        MaxShow = WireText.at(f, 29);
        MinQty = WireText.at(f, 30);
    }
}
