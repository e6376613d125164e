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
        return yingsunNo + "@" + userId + "@" + status + "@" + localNo + "@" + exchangeNo
                + "@" + contractNo + "@" + buySale + "@" + stopLossPrice + "@" + stopProfitPrice
                + "@" + triggerType + "@" + stopLossDot + "@" + stopProfitDot + "@" + orderQuantity
                + "@" + accountNo + "@" + isPermanent + "@" + orderType + "@" + stopLossOrderPrice
                + "@" + stopProfitOrderPrice + "@" + closeFlag + "@" + traceFlag + "@" + openPrice
                + "@" + tracePriceDiff + "@" + triggerCondition + "@" + activeDateTime;
    }

    @Override
    public String MyPropToString() {
        return "yingsunNo@userId@status@localNo@exchangeNo@contractNo@buySale@stopLossPrice@stopProfitPrice@triggerType@stopLossDot@stopProfitDot@orderQuantity@accountNo@isPermanent@orderType@stopLossOrderPrice@stopProfitOrderPrice@closeFlag@traceFlag@openPrice@tracePriceDiff@triggerCondition@activeDateTime";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        yingsunNo = splitStrs[0];//stop order number
        userId = splitStrs[1];//client number
        status = splitStrs[2];//stop order state
        localNo = splitStrs[3];//local number of the order
        exchangeNo = splitStrs[4];//exchange
        contractNo = splitStrs[5];//contract code
        buySale = splitStrs[6];//buy/sell: 1 buy, 2 sell
        stopLossPrice = splitStrs[7];//stop-loss trigger price
        stopProfitPrice = splitStrs[8];//stop-profit trigger price
        triggerType = splitStrs[9];//trigger type
        stopLossDot = splitStrs[10];//stop-loss points
        stopProfitDot = splitStrs[11];//stop-profit points
        orderQuantity = splitStrs[12];//quantity
        accountNo = splitStrs[13];//account number
        isPermanent = splitStrs[14];//permanent
        orderType = splitStrs[15];//order type: 1 limit, 2 market
        stopLossOrderPrice = splitStrs[16];//stop-loss order price
        stopProfitOrderPrice = splitStrs[17];//stop-profit order price
        closeFlag = splitStrs[18];//close flag
        traceFlag = splitStrs[19];//trailing stop
        openPrice = splitStrs[20];//open price of the order
        tracePriceDiff = splitStrs[21];//trailing points
        triggerCondition = splitStrs[22];//trigger condition
        if (splitStrs.length > 23) {
            activeDateTime = splitStrs[23];//activation time
        }
    }
}
