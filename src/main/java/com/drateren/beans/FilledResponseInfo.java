package com.drateren.beans;

/**
 * One fill: FILCST01 / CommandCode.FilledStockHK pushes, FILLLIST / GetFilledListStock records;
 * and the TFLLINFO totals per contract, side and open/close (filledPrice = average price).
 * Wire record:
 * filledNo@exchangeCode@code@buySale@addReduce@filledNumber@filledPrice@commsion@filledTime@filledDate.
 * Only these are read and written; the other fields are filled by the app.
 * Totals record (MyReadStringForTotal):
 * exchangeCode@code@buySale@addReduce@filledNumber@filledPrice@commsion@currencyNo.
 */
public class FilledResponseInfo implements NetParent {

    public String filledNo = "";
    public String exchangeCode = "";
    public String code = "";
    public String buySale = "";
    public String addReduce = "";
    public String filledNumber = "";
    public String filledPrice = "";
    public String commsion = "";
    public String filledTime = "";
    public String filledDate = "";

    public String currencyNo = "";
    public String contractName = "";
    public int dotNum = 0;

    @Override
    public String MyToString() {
        return filledNo + "@" + exchangeCode + "@" + code + "@" + buySale + "@" + addReduce
                + "@" + filledNumber + "@" + filledPrice + "@" + commsion + "@" + filledTime
                + "@" + filledDate;
    }

    @Override
    public String MyPropToString() {
        return "filledNo@exchangeCode@code@buySale@addReduce@filledNumber@filledPrice@commsion@filledTime@filledDate";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        filledNo = splitStrs[0];//fill number
        exchangeCode = splitStrs[1];//exchange
        code = splitStrs[2];//contract code
        buySale = splitStrs[3];//buy/sell: 1 buy, 2 sell
        addReduce = splitStrs[4];//open/close: 1 open, 2 close, 3 close today, 4 close yesterday
        filledNumber = splitStrs[5];//filled quantity
        filledPrice = splitStrs[6];//fill price
        commsion = splitStrs[7];//commission
        filledTime = splitStrs[8];//fill time
        filledDate = splitStrs[9];//fill date
    }

    public void MyReadStringForTotal(String s) {
        String[] splitStrs = s.split("@");
        exchangeCode = splitStrs[0];//exchange
        code = splitStrs[1];//contract code
        buySale = splitStrs[2];//buy/sell: 1 buy, 2 sell
        addReduce = splitStrs[3];//open/close
        filledNumber = splitStrs[4];//total quantity
        filledPrice = splitStrs[5];//average price
        commsion = splitStrs[6];//commission
        currencyNo = splitStrs[7];//currency
    }
}
