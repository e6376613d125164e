package com.drateren.beans;

/**
 * One fill: FILCST01 / CommandCode.FilledStockHK pushes, FILLLIST / GetFilledListStock records;
 * and the TFLLINFO totals per contract, side and open/close (filledPrice = average price).
 * Wire record:
 * filledNo@exchangeCode@code@buySale@addReduce@filledNumber@filledPrice@commsion@filledTime@filledDate.
 * Only these are read and written; the other fields are filled by the app.
 * Totals record (MyReadStringForTotal / MyToStringForTotal):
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
        return WireText.join(filledNo, exchangeCode, code, buySale, addReduce, filledNumber,
                filledPrice, commsion, filledTime, filledDate);
    }

    @Override
    public String MyPropToString() {
        return "filledNo@exchangeCode@code@buySale@addReduce@filledNumber@filledPrice@commsion@filledTime@filledDate";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        filledNo = WireText.at(f, 0);
        exchangeCode = WireText.at(f, 1);
        code = WireText.at(f, 2);
        buySale = WireText.at(f, 3);
        addReduce = WireText.at(f, 4);
        filledNumber = WireText.at(f, 5);
        filledPrice = WireText.at(f, 6);
        commsion = WireText.at(f, 7);
        filledTime = WireText.at(f, 8);
        filledDate = WireText.at(f, 9);
    }

    public String MyToStringForTotal() {
        return WireText.join(exchangeCode, code, buySale, addReduce, filledNumber, filledPrice,
                commsion, currencyNo);
    }

    public void MyReadStringForTotal(String s) {
        String[] f = WireText.fields(s);
        exchangeCode = WireText.at(f, 0);
        code = WireText.at(f, 1);
        buySale = WireText.at(f, 2);
        addReduce = WireText.at(f, 3);
        filledNumber = WireText.at(f, 4);
        filledPrice = WireText.at(f, 5);
        commsion = WireText.at(f, 6);
        currencyNo = WireText.at(f, 7);
    }
}
