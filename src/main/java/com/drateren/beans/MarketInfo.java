package com.drateren.beans;

import java.io.Serializable;

/**
 * One quote of one contract: the payload of a quote frame (not a NetInfo), one "@" record of 57
 * fields in this order:
 * exchangeCode@code@time@currPrice@currNumber@filledNum@oldClose@open@high@low@holdNum
 * @limitUpPrice@limitDownPrice, then for each depth level n = 1..10 (futures fill 1..5)
 * buyPrice(n)@buyNumber(n)@salePrice(n)@saleNumber(n), then @hideBuyPrice@hideSalePrice@type
 * @nominalPrice. Level 1 has no number suffix (buyPrice, ..., buyPrice2, ...).
 * An empty field means "not sent in this incremental update"; type "Y" carries the depth of the
 * previous quote over; nominalPrice is for stocks only. time has the format that
 * DateUtils.parseStringToCalendar reads.
 */
public class MarketInfo implements NetParent, Serializable {

    private static final long serialVersionUID = 1L;

    public String exchangeCode = "";
    public String code = "";
    public String time = "";
    public String currPrice = "";
    public String currNumber = "";
    public String filledNum = "";
    public String oldClose = "";
    public String open = "";
    public String high = "";
    public String low = "";
    public String holdNum = "";
    public String limitUpPrice = "";
    public String limitDownPrice = "";
    public String buyPrice = "";
    public String buyNumber = "";
    public String salePrice = "";
    public String saleNumber = "";
    public String buyPrice2 = "";
    public String buyNumber2 = "";
    public String salePrice2 = "";
    public String saleNumber2 = "";
    public String buyPrice3 = "";
    public String buyNumber3 = "";
    public String salePrice3 = "";
    public String saleNumber3 = "";
    public String buyPrice4 = "";
    public String buyNumber4 = "";
    public String salePrice4 = "";
    public String saleNumber4 = "";
    public String buyPrice5 = "";
    public String buyNumber5 = "";
    public String salePrice5 = "";
    public String saleNumber5 = "";
    public String buyPrice6 = "";
    public String buyNumber6 = "";
    public String salePrice6 = "";
    public String saleNumber6 = "";
    public String buyPrice7 = "";
    public String buyNumber7 = "";
    public String salePrice7 = "";
    public String saleNumber7 = "";
    public String buyPrice8 = "";
    public String buyNumber8 = "";
    public String salePrice8 = "";
    public String saleNumber8 = "";
    public String buyPrice9 = "";
    public String buyNumber9 = "";
    public String salePrice9 = "";
    public String saleNumber9 = "";
    public String buyPrice10 = "";
    public String buyNumber10 = "";
    public String salePrice10 = "";
    public String saleNumber10 = "";
    public String hideBuyPrice = "";
    public String hideSalePrice = "";
    public String type = "";
    public String nominalPrice = "";

    public String getCode() {
        return code;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getCurrPrice() {
        return currPrice;
    }

    /**
     * A hidden (implied) price that is present replaces the visible one of its side; a hidden
     * price equal to emptyValue counts as absent.
     */
    public void mergeHidePrice(String emptyValue) {
        if (!hideBuyPrice.equals(emptyValue)) {
            buyPrice = hideBuyPrice;
        }
        if (!hideSalePrice.equals(emptyValue)) {
            salePrice = hideSalePrice;
        }
    }

    @Override
    public String MyToString() {
        return exchangeCode + "@" + code + "@" + time + "@" + currPrice + "@" + currNumber
                + "@" + filledNum + "@" + oldClose + "@" + open + "@" + high + "@" + low
                + "@" + holdNum + "@" + limitUpPrice + "@" + limitDownPrice + "@" + buyPrice
                + "@" + buyNumber + "@" + salePrice + "@" + saleNumber + "@" + buyPrice2
                + "@" + buyNumber2 + "@" + salePrice2 + "@" + saleNumber2 + "@" + buyPrice3
                + "@" + buyNumber3 + "@" + salePrice3 + "@" + saleNumber3 + "@" + buyPrice4
                + "@" + buyNumber4 + "@" + salePrice4 + "@" + saleNumber4 + "@" + buyPrice5
                + "@" + buyNumber5 + "@" + salePrice5 + "@" + saleNumber5 + "@" + buyPrice6
                + "@" + buyNumber6 + "@" + salePrice6 + "@" + saleNumber6 + "@" + buyPrice7
                + "@" + buyNumber7 + "@" + salePrice7 + "@" + saleNumber7 + "@" + buyPrice8
                + "@" + buyNumber8 + "@" + salePrice8 + "@" + saleNumber8 + "@" + buyPrice9
                + "@" + buyNumber9 + "@" + salePrice9 + "@" + saleNumber9 + "@" + buyPrice10
                + "@" + buyNumber10 + "@" + salePrice10 + "@" + saleNumber10 + "@" + hideBuyPrice
                + "@" + hideSalePrice + "@" + type + "@" + nominalPrice;
    }

    @Override
    public String MyPropToString() {
        return "exchangeCode@code@time@currPrice@currNumber@filledNum@oldClose@open@high@low@holdNum@limitUpPrice@limitDownPrice@buyPrice@buyNumber@salePrice@saleNumber@buyPrice2@buyNumber2@salePrice2@saleNumber2@buyPrice3@buyNumber3@salePrice3@saleNumber3@buyPrice4@buyNumber4@salePrice4@saleNumber4@buyPrice5@buyNumber5@salePrice5@saleNumber5@buyPrice6@buyNumber6@salePrice6@saleNumber6@buyPrice7@buyNumber7@salePrice7@saleNumber7@buyPrice8@buyNumber8@salePrice8@saleNumber8@buyPrice9@buyNumber9@salePrice9@saleNumber9@buyPrice10@buyNumber10@salePrice10@saleNumber10@hideBuyPrice@hideSalePrice@type@nominalPrice";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", -1);
        exchangeCode = splitStrs[0];//exchange
        code = splitStrs[1];//contract code
        time = splitStrs[2];//quote time
        currPrice = splitStrs[3];//last price
        currNumber = splitStrs[4];//last volume
        filledNum = splitStrs[5];//total volume
        oldClose = splitStrs[6];//previous close
        open = splitStrs[7];//open
        high = splitStrs[8];//high
        low = splitStrs[9];//low
        holdNum = splitStrs[10];//open interest
        limitUpPrice = splitStrs[11];//upper limit price
        limitDownPrice = splitStrs[12];//lower limit price
        buyPrice = splitStrs[13];//bid price 1
        buyNumber = splitStrs[14];//bid volume 1
        salePrice = splitStrs[15];//ask price 1
        saleNumber = splitStrs[16];//ask volume 1
        if (splitStrs.length > 17) {
            buyPrice2 = splitStrs[17];//bid price 2
        }
        if (splitStrs.length > 18) {
            buyNumber2 = splitStrs[18];//bid volume 2
        }
        if (splitStrs.length > 19) {
            salePrice2 = splitStrs[19];//ask price 2
        }
        if (splitStrs.length > 20) {
            saleNumber2 = splitStrs[20];//ask volume 2
        }
        if (splitStrs.length > 21) {
            buyPrice3 = splitStrs[21];//bid price 3
        }
        if (splitStrs.length > 22) {
            buyNumber3 = splitStrs[22];//bid volume 3
        }
        if (splitStrs.length > 23) {
            salePrice3 = splitStrs[23];//ask price 3
        }
        if (splitStrs.length > 24) {
            saleNumber3 = splitStrs[24];//ask volume 3
        }
        if (splitStrs.length > 25) {
            buyPrice4 = splitStrs[25];//bid price 4
        }
        if (splitStrs.length > 26) {
            buyNumber4 = splitStrs[26];//bid volume 4
        }
        if (splitStrs.length > 27) {
            salePrice4 = splitStrs[27];//ask price 4
        }
        if (splitStrs.length > 28) {
            saleNumber4 = splitStrs[28];//ask volume 4
        }
        if (splitStrs.length > 29) {
            buyPrice5 = splitStrs[29];//bid price 5
        }
        if (splitStrs.length > 30) {
            buyNumber5 = splitStrs[30];//bid volume 5
        }
        if (splitStrs.length > 31) {
            salePrice5 = splitStrs[31];//ask price 5
        }
        if (splitStrs.length > 32) {
            saleNumber5 = splitStrs[32];//ask volume 5
        }
        if (splitStrs.length > 33) {
            buyPrice6 = splitStrs[33];//bid price 6
        }
        if (splitStrs.length > 34) {
            buyNumber6 = splitStrs[34];//bid volume 6
        }
        if (splitStrs.length > 35) {
            salePrice6 = splitStrs[35];//ask price 6
        }
        if (splitStrs.length > 36) {
            saleNumber6 = splitStrs[36];//ask volume 6
        }
        if (splitStrs.length > 37) {
            buyPrice7 = splitStrs[37];//bid price 7
        }
        if (splitStrs.length > 38) {
            buyNumber7 = splitStrs[38];//bid volume 7
        }
        if (splitStrs.length > 39) {
            salePrice7 = splitStrs[39];//ask price 7
        }
        if (splitStrs.length > 40) {
            saleNumber7 = splitStrs[40];//ask volume 7
        }
        if (splitStrs.length > 41) {
            buyPrice8 = splitStrs[41];//bid price 8
        }
        if (splitStrs.length > 42) {
            buyNumber8 = splitStrs[42];//bid volume 8
        }
        if (splitStrs.length > 43) {
            salePrice8 = splitStrs[43];//ask price 8
        }
        if (splitStrs.length > 44) {
            saleNumber8 = splitStrs[44];//ask volume 8
        }
        if (splitStrs.length > 45) {
            buyPrice9 = splitStrs[45];//bid price 9
        }
        if (splitStrs.length > 46) {
            buyNumber9 = splitStrs[46];//bid volume 9
        }
        if (splitStrs.length > 47) {
            salePrice9 = splitStrs[47];//ask price 9
        }
        if (splitStrs.length > 48) {
            saleNumber9 = splitStrs[48];//ask volume 9
        }
        if (splitStrs.length > 49) {
            buyPrice10 = splitStrs[49];//bid price 10
        }
        if (splitStrs.length > 50) {
            buyNumber10 = splitStrs[50];//bid volume 10
        }
        if (splitStrs.length > 51) {
            salePrice10 = splitStrs[51];//ask price 10
        }
        if (splitStrs.length > 52) {
            saleNumber10 = splitStrs[52];//ask volume 10
        }
        if (splitStrs.length > 53) {
            hideBuyPrice = splitStrs[53];//implied bid
        }
        if (splitStrs.length > 54) {
            hideSalePrice = splitStrs[54];//implied ask
        }
        if (splitStrs.length > 55) {
            type = splitStrs[55];//"Y" keeps the previous depth
        }
        if (splitStrs.length > 56) {
            nominalPrice = splitStrs[56];//nominal price (stocks)
        }
    }
}
