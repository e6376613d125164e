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
        return orderNo + "@" + userId + "@" + accountNo + "@" + exchangeCode + "@" + code
                + "@" + buySale + "@" + priceType + "@" + orderPrice + "@" + triggerPrice
                + "@" + orderNumber + "@" + filledNumber + "@" + modifyPrice
                + "@" + modifyTriggerPrice + "@" + modifyNumber + "@" + validDate + "@" + tradeType
                + "@" + FIsRiskOrder + "@" + userType + "@" + tradePwd;
    }

    @Override
    public String MyPropToString() {
        return "orderNo@userId@accountNo@exchangeCode@code@buySale@priceType@orderPrice@triggerPrice@orderNumber@filledNumber@modifyPrice@modifyTriggerPrice@modifyNumber@validDate@tradeType@FIsRiskOrder@userType@tradePwd";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        orderNo = splitStrs[0];//order number
        userId = splitStrs[1];//client number
        accountNo = splitStrs[2];//account number
        exchangeCode = splitStrs[3];//exchange
        code = splitStrs[4];//contract code
        buySale = splitStrs[5];//buy/sell: 1 buy, 2 sell
        priceType = splitStrs[6];//order type: 1 limit, 2 market, 3 stop-limit, 4 stop-market
        orderPrice = splitStrs[7];//order price
        triggerPrice = splitStrs[8];//trigger price
        orderNumber = splitStrs[9];//order quantity
        filledNumber = splitStrs[10];//filled quantity
        modifyPrice = splitStrs[11];//new price
        modifyTriggerPrice = splitStrs[12];//new trigger price
        modifyNumber = splitStrs[13];//new quantity
        if (splitStrs.length > 14) {
            validDate = splitStrs[14];//validity
        }
        if (splitStrs.length > 15) {
            tradeType = splitStrs[15];//trade type
        }
        if (splitStrs.length > 16) {
            FIsRiskOrder = splitStrs[16];//risk order flag
        }
        if (splitStrs.length > 17) {
            userType = splitStrs[17];//user type
        }
        if (splitStrs.length > 18) {
            tradePwd = splitStrs[18];//trade password
        }
    }
}
