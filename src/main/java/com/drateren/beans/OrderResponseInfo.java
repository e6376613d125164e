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
        return systemNo + "@" + localNo + "@" + orderNo + "@" + userId + "@" + accountNo
                + "@" + exchangeCode + "@" + code + "@" + buySale + "@" + addReduce
                + "@" + priceType + "@" + orderPrice + "@" + triggerPrice + "@" + orderNumber
                + "@" + filledNumber + "@" + filledPrice + "@" + orderState + "@" + validDate
                + "@" + orderDate + "@" + orderTime + "@" + tradeType + "@" + htsType
                + "@" + strategyId + "@" + FIsRiskOrder + "@" + origOrderNo + "@" + orderMethod
                + "@" + acceptType + "@" + errorCode + "@" + cancelUserId + "@" + cancelTime
                + "@" + MaxShow + "@" + MinQty;
    }

    @Override
    public String MyPropToString() {
        return "systemNo@localNo@orderNo@userId@accountNo@exchangeCode@code@buySale@addReduce@priceType@orderPrice@triggerPrice@orderNumber@filledNumber@filledPrice@orderState@validDate@orderDate@orderTime@tradeType@htsType@strategyId@FIsRiskOrder@origOrderNo@orderMethod@acceptType@errorCode@cancelUserId@cancelTime@MaxShow@MinQty";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", -1);
        systemNo = splitStrs[0];//system number of the order
        localNo = splitStrs[1];//local number of the order
        orderNo = splitStrs[2];//order number
        userId = splitStrs[3];//client number
        accountNo = splitStrs[4];//account number
        exchangeCode = splitStrs[5];//exchange
        code = splitStrs[6];//contract code
        buySale = splitStrs[7];//buy/sell: 1 buy, 2 sell
        addReduce = splitStrs[8];//open/close: 1 open, 2 close, 3 close today, 4 close yesterday
        priceType = splitStrs[9];//order type: 1 limit, 2 market, 3 stop-limit, 4 stop-market
        orderPrice = splitStrs[10];//order price
        triggerPrice = splitStrs[11];//trigger price
        orderNumber = splitStrs[12];//order quantity
        filledNumber = splitStrs[13];//filled quantity
        filledPrice = splitStrs[14];//average fill price
        orderState = splitStrs[15];//order state
        validDate = splitStrs[16];//validity
        orderDate = splitStrs[17];//order date
        orderTime = splitStrs[18];//order time
        tradeType = splitStrs[19];//trade type
        htsType = splitStrs[20];//HTS type ("STARTEGY" for a cross order)
        strategyId = splitStrs[21];//strategy id
        FIsRiskOrder = splitStrs[22];//risk order flag
        origOrderNo = splitStrs[23];//original order number
        orderMethod = splitStrs[24];//order method
        acceptType = splitStrs[25];//accept type
        errorCode = splitStrs[26];//error code
        cancelUserId = splitStrs[27];//cancelled by
        cancelTime = splitStrs[28];//cancel time
        MaxShow = splitStrs[29];//quantity shown
        MinQty = splitStrs[30];//minimum quantity
    }
}
