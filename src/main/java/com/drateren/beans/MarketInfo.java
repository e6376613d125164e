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
        return WireText.join(exchangeCode, code, time, currPrice, currNumber, filledNum,
                oldClose, open, high, low, holdNum, limitUpPrice,
                limitDownPrice, buyPrice, buyNumber, salePrice, saleNumber, buyPrice2,
                buyNumber2, salePrice2, saleNumber2, buyPrice3, buyNumber3, salePrice3,
                saleNumber3, buyPrice4, buyNumber4, salePrice4, saleNumber4, buyPrice5,
                buyNumber5, salePrice5, saleNumber5, buyPrice6, buyNumber6, salePrice6,
                saleNumber6, buyPrice7, buyNumber7, salePrice7, saleNumber7, buyPrice8,
                buyNumber8, salePrice8, saleNumber8, buyPrice9, buyNumber9, salePrice9,
                saleNumber9, buyPrice10, buyNumber10, salePrice10, saleNumber10, hideBuyPrice,
                hideSalePrice, type, nominalPrice);
    }

    @Override
    public String MyPropToString() {
        return "exchangeCode@code@time@currPrice@currNumber@filledNum@oldClose@open@high@low@holdNum@limitUpPrice@limitDownPrice@buyPrice@buyNumber@salePrice@saleNumber@buyPrice2@buyNumber2@salePrice2@saleNumber2@buyPrice3@buyNumber3@salePrice3@saleNumber3@buyPrice4@buyNumber4@salePrice4@saleNumber4@buyPrice5@buyNumber5@salePrice5@saleNumber5@buyPrice6@buyNumber6@salePrice6@saleNumber6@buyPrice7@buyNumber7@salePrice7@saleNumber7@buyPrice8@buyNumber8@salePrice8@saleNumber8@buyPrice9@buyNumber9@salePrice9@saleNumber9@buyPrice10@buyNumber10@salePrice10@saleNumber10@hideBuyPrice@hideSalePrice@type@nominalPrice";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        exchangeCode = WireText.at(f, 0);
        code = WireText.at(f, 1);
        time = WireText.at(f, 2);
        currPrice = WireText.at(f, 3);
        currNumber = WireText.at(f, 4);
        filledNum = WireText.at(f, 5);
        oldClose = WireText.at(f, 6);
        open = WireText.at(f, 7);
        high = WireText.at(f, 8);
        low = WireText.at(f, 9);
        holdNum = WireText.at(f, 10);
        limitUpPrice = WireText.at(f, 11);
        limitDownPrice = WireText.at(f, 12);
        buyPrice = WireText.at(f, 13);
        buyNumber = WireText.at(f, 14);
        salePrice = WireText.at(f, 15);
        saleNumber = WireText.at(f, 16);
        buyPrice2 = WireText.at(f, 17);
        buyNumber2 = WireText.at(f, 18);
        salePrice2 = WireText.at(f, 19);
        saleNumber2 = WireText.at(f, 20);
        buyPrice3 = WireText.at(f, 21);
        buyNumber3 = WireText.at(f, 22);
        salePrice3 = WireText.at(f, 23);
        saleNumber3 = WireText.at(f, 24);
        buyPrice4 = WireText.at(f, 25);
        buyNumber4 = WireText.at(f, 26);
        salePrice4 = WireText.at(f, 27);
        saleNumber4 = WireText.at(f, 28);
        buyPrice5 = WireText.at(f, 29);
        buyNumber5 = WireText.at(f, 30);
        salePrice5 = WireText.at(f, 31);
        saleNumber5 = WireText.at(f, 32);
        buyPrice6 = WireText.at(f, 33);
        buyNumber6 = WireText.at(f, 34);
        salePrice6 = WireText.at(f, 35);
        saleNumber6 = WireText.at(f, 36);
        buyPrice7 = WireText.at(f, 37);
        buyNumber7 = WireText.at(f, 38);
        salePrice7 = WireText.at(f, 39);
        saleNumber7 = WireText.at(f, 40);
        buyPrice8 = WireText.at(f, 41);
        buyNumber8 = WireText.at(f, 42);
        salePrice8 = WireText.at(f, 43);
        saleNumber8 = WireText.at(f, 44);
        buyPrice9 = WireText.at(f, 45);
        buyNumber9 = WireText.at(f, 46);
        salePrice9 = WireText.at(f, 47);
        saleNumber9 = WireText.at(f, 48);
        buyPrice10 = WireText.at(f, 49);
        buyNumber10 = WireText.at(f, 50);
        salePrice10 = WireText.at(f, 51);
        saleNumber10 = WireText.at(f, 52);
        hideBuyPrice = WireText.at(f, 53);
        hideSalePrice = WireText.at(f, 54);
        type = WireText.at(f, 55);
        nominalPrice = WireText.at(f, 56);
    }
}
