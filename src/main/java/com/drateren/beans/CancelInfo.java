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
        return systemNo + "@" + orderNo + "@" + userId + "@" + accountNo + "@" + exchangeCode
                + "@" + code + "@" + buySale + "@" + priceType + "@" + orderPrice
                + "@" + orderNumber + "@" + filledNumber + "@" + tradeType + "@" + htsType
                + "@" + FIsRiskOrder;
    }

    @Override
    public String MyPropToString() {
        return "systemNo@orderNo@userId@accountNo@exchangeCode@code@buySale@priceType@orderPrice@orderNumber@filledNumber@tradeType@htsType@FIsRiskOrder";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        systemNo = splitStrs[0];//system number of the order
        orderNo = splitStrs[1];//order number
        userId = splitStrs[2];//client number
        accountNo = splitStrs[3];//account number
        exchangeCode = splitStrs[4];//exchange
        code = splitStrs[5];//contract code
        if (splitStrs.length > 6) {
            buySale = splitStrs[6];//buy/sell: 1 buy, 2 sell
        }
        if (splitStrs.length > 7) {
            priceType = splitStrs[7];//order type: 1 limit, 2 market, 3 stop-limit, 4 stop-market
        }
        if (splitStrs.length > 8) {
            orderPrice = splitStrs[8];//order price
        }
        if (splitStrs.length > 9) {
            orderNumber = splitStrs[9];//order quantity
        }
        if (splitStrs.length > 10) {
            filledNumber = splitStrs[10];//filled quantity
        }
        if (splitStrs.length > 11) {
            tradeType = splitStrs[11];//trade type
        }
        if (splitStrs.length > 12) {
            htsType = splitStrs[12];//HTS type ("STARTEGY" for a cross order)
        }
        if (splitStrs.length > 13) {
            FIsRiskOrder = splitStrs[13];//risk order flag
        }
    }
}
