/*
 * Carries one currency's code, base-currency flag and rate, written and read as a three-value
 * "@"-delimited line in the order given by MyPropToString.
 */
package com.drateren.beans;

public class CurrencyInfo implements NetParent {
    public String currencyNo = "";    //币种编号
    public int isBase;	//是否基币
    public float rate; //行情汇率

    @Override
    public String MyPropToString() {
        return "currencyNo@isBase@rate";
    }

    @Override
    public String MyToString() {
        return currencyNo + "@" + isBase + "@" + rate;
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        currencyNo = splitStrs[0];
        // A non-numeric part throws NumberFormatException.
        isBase = Integer.parseInt(splitStrs[1]);
        rate = Float.parseFloat(splitStrs[2]);
    }
}
