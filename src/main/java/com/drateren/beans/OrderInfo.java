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
        return userId + "@" + accountNo + "@" + exchangeCode + "@" + code + "@" + buySale
                + "@" + addReduce + "@" + priceType + "@" + orderPrice + "@" + triggerPrice
                + "@" + orderNumber + "@" + validDate + "@" + tradeType + "@" + htsType
                + "@" + strategyId + "@" + flID + "@" + FIsRiskOrder + "@" + userType
                + "@" + tradePwd;
    }

    @Override
    public String MyPropToString() {
        return "userId@accountNo@exchangeCode@code@buySale@addReduce@priceType@orderPrice@triggerPrice@orderNumber@validDate@tradeType@htsType@strategyId@flID@FIsRiskOrder@userType@tradePwd";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        userId = splitStrs[0];//client number
        accountNo = splitStrs[1];//account number
        exchangeCode = splitStrs[2];//exchange
        code = splitStrs[3];//contract code
        buySale = splitStrs[4];//buy/sell: 1 buy, 2 sell
        addReduce = splitStrs[5];//open/close: 1 open, 2 close, 3 close today, 4 close yesterday
        priceType = splitStrs[6];//order type: 1 limit, 2 market, 3 stop-limit, 4 stop-market
        orderPrice = splitStrs[7];//order price
        triggerPrice = splitStrs[8];//trigger price
        orderNumber = splitStrs[9];//order quantity
        if (splitStrs.length > 10) {
            validDate = splitStrs[10];//validity
        }
        if (splitStrs.length > 11) {
            tradeType = splitStrs[11];//trade type
        }
        if (splitStrs.length > 12) {
            htsType = splitStrs[12];//HTS type ("STARTEGY" for a cross order)
        }
        if (splitStrs.length > 13) {
            strategyId = splitStrs[13];//strategy id
        }
        if (splitStrs.length > 14) {
            flID = splitStrs[14];//flID
        }
        if (splitStrs.length > 15) {
            FIsRiskOrder = splitStrs[15];//risk order flag
        }
        if (splitStrs.length > 16) {
            userType = splitStrs[16];//user type
        }
        if (splitStrs.length > 17) {
            tradePwd = splitStrs[17];//trade password
        }
    }
}
