package com.drateren.beans;

/**
 * The stop-profit/stop-loss order record shared by YingSunRequestInfo (YSSET001 payload),
 * YingSunResponseInfo (YSSET001 reply) and YingSunListResponseInfo (one YSLIST01 entry).
 * Wire record:
 * yingsunNo@userId@status@localNo@exchangeNo@contractNo@buySale@stopLossPrice@stopProfitPrice@triggerType@stopLossDot@stopProfitDot@orderQuantity@accountNo@isPermanent@orderType@stopLossOrderPrice@stopProfitOrderPrice@closeFlag@traceFlag@openPrice@tracePriceDiff@triggerCondition@activeDateTime.
 */
abstract class YingSunBaseInfo implements NetParent {

    public String yingsunNo = "";
    public String userId = "";
    public String status = "";
    public String localNo = "";
    public String exchangeNo = "";
    public String contractNo = "";
    public String buySale = "";
    public String stopLossPrice = "";
    public String stopProfitPrice = "";
    public String triggerType = "";
    public String stopLossDot = "";
    public String stopProfitDot = "";
    public String orderQuantity = "";
    public String accountNo = "";
    public String isPermanent = "";
    public String orderType = "";
    public String stopLossOrderPrice = "";
    public String stopProfitOrderPrice = "";
    public String closeFlag = "";
    public String traceFlag = "";
    public String openPrice = "";
    public String tracePriceDiff = "";
    public String triggerCondition = "";
    public String activeDateTime = "";

    @Override
    public String MyToString() {
        return WireText.join(yingsunNo, userId, status, localNo, exchangeNo, contractNo,
                buySale, stopLossPrice, stopProfitPrice, triggerType, stopLossDot, stopProfitDot,
                orderQuantity, accountNo, isPermanent, orderType, stopLossOrderPrice, stopProfitOrderPrice,
                closeFlag, traceFlag, openPrice, tracePriceDiff, triggerCondition, activeDateTime);
    }

    @Override
    public String MyPropToString() {
        return "yingsunNo@userId@status@localNo@exchangeNo@contractNo@buySale@stopLossPrice@stopProfitPrice@triggerType@stopLossDot@stopProfitDot@orderQuantity@accountNo@isPermanent@orderType@stopLossOrderPrice@stopProfitOrderPrice@closeFlag@traceFlag@openPrice@tracePriceDiff@triggerCondition@activeDateTime";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        yingsunNo = WireText.at(f, 0);
        userId = WireText.at(f, 1);
        status = WireText.at(f, 2);
        localNo = WireText.at(f, 3);
        exchangeNo = WireText.at(f, 4);
        contractNo = WireText.at(f, 5);
        buySale = WireText.at(f, 6);
        stopLossPrice = WireText.at(f, 7);
        stopProfitPrice = WireText.at(f, 8);
        triggerType = WireText.at(f, 9);
        stopLossDot = WireText.at(f, 10);
        stopProfitDot = WireText.at(f, 11);
        orderQuantity = WireText.at(f, 12);
        accountNo = WireText.at(f, 13);
        isPermanent = WireText.at(f, 14);
        orderType = WireText.at(f, 15);
        stopLossOrderPrice = WireText.at(f, 16);
        stopProfitOrderPrice = WireText.at(f, 17);
        closeFlag = WireText.at(f, 18);
        traceFlag = WireText.at(f, 19);
        openPrice = WireText.at(f, 20);
        tracePriceDiff = WireText.at(f, 21);
        triggerCondition = WireText.at(f, 22);
        activeDateTime = WireText.at(f, 23);
    }
}
