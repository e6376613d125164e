package com.drateren.beans;

/**
 * One tick-by-tick trade of the chart TRANSACTION_DETAIL reply, whose msgDetail holds the records
 * joined by ";". Wire record: tradeDate,price,tradeVol (comma-separated like the rest of the
 * chart data); tradeDate has the format of MarketInfo.time. oldClose is set by the app.
 */
public class TransactionDetailInfo implements NetParent {

    private String tradeDate = "";
    private String price = "";
    private String tradeVol = "";
    private String oldClose = "";

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTradeVol() {
        return tradeVol;
    }

    public void setTradeVol(String tradeVol) {
        this.tradeVol = tradeVol;
    }

    public String getOldClose() {
        return oldClose;
    }

    public void setOldClose(String oldClose) {
        this.oldClose = oldClose;
    }

    @Override
    public String MyToString() {
        return tradeDate + "," + price + "," + tradeVol;
    }

    @Override
    public String MyPropToString() {
        return "tradeDate,price,tradeVol";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split(",");
        tradeDate = splitStrs[0];//trade time
        price = splitStrs[1];//price
        tradeVol = splitStrs[2];//volume
    }
}
