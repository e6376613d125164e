/*
 * Converts an order-status or position record between its "@"-joined wire text and public fields.
 * MyToString writes the eighteen wire fields in the order MyPropToString names them, and
 * MyReadString reads them back by position, parsing status as an int and accepting records cut
 * short after it. The app-filled fields below the wire fields never pass through these two
 * methods. deepCopy relies on the class being Serializable and copies every field, wire and
 * app-filled alike.
 */
package com.drateren.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Order status push (ORDERSTA, CommandCode.StatusStockHK: orderNo .. status) and position record
 * (SEARCHHT list, HOLDSTAT push: contractNo, exchangeNo, accountNo, hold numbers/prices/margins,
 * holdType "0" = yesterday's part, status). status is the update sequence; isCanceled "1" =
 * cancelled.
 * Wire record:
 * contractNo@exchangeNo@accountNo@orderNo@orderNumber@filledNumber@filledAdvPrice@isCanceled@status@buyHoldNumber@saleHoldNumber@buyHoldPrice@saleHoldPrice@buyHoldOpenPrice@saleHoldOpenPrice@holdMarginBuy@holdMarginSale@holdType.
 * Only these are read and written; the other fields are filled by the app.
 */
public class OrderStatusInfo implements NetParent, Serializable {

    /**
     * Fixed stream version, checked when deepCopy reads back the bytes it has just written.
     */
    private static final long serialVersionUID = 1L;

    public String contractNo = "";
    public String exchangeNo = "";
    public String accountNo = "";
    public String orderNo = "";
    public String orderNumber = "";
    public String filledNumber = "";
    public String filledAdvPrice = "";
    public String isCanceled = "";
    /**
     * Unlike the other wire fields this is an int: MyReadString parses it and MyToString writes it
     * back as decimal text, so 7 round-trips as "7".
     */
    public int status = 0;
    public String buyHoldNumber = "";
    public String saleHoldNumber = "";
    public String buyHoldPrice = "";
    public String saleHoldPrice = "";
    public String buyHoldOpenPrice = "";
    public String saleHoldOpenPrice = "";
    public String holdMarginBuy = "";
    public String holdMarginSale = "";
    public String holdType = "";

    /**
     * From here on nothing is on the wire: MyReadString never assigns these, so reading a record
     * into an existing object keeps whatever the app stored in them.
     */
    public String buySale = "";
    public String contractName = "";
    public String currencyNo = "";
    public double currPrice = 0D;
    public double floatProfit = 0D;
    public double marketProfit = 0D;
    public double optionValue = 0D;
    public double optionProfit = 0D;
    public double profitPercent = 0D;
    public double royalty = 0D;
    public int todayBuyHoldNumber = 0;
    public int todaySaleHoldNumber = 0;
    public int yestodayBuyHoldNumber = 0;
    public int yestodaySaleHoldNumber = 0;
    public String todayBuyHoldPrice = "";
    public String todaySaleHoldPrice = "";
    public String yestodayBuyHoldPrice = "";
    public String yestodaySaleHoldPrice = "";
    public String todayBuyHoldOpenPrice = "";
    public String todaySaleHoldOpenPrice = "";
    public String yestodayBuyHoldOpenPrice = "";
    public String yestodaySaleHoldOpenPrice = "";
    public String todayHoldMarginBuy = "";
    public String todayHoldMarginSale = "";
    public String yestodayHoldMarginBuy = "";
    public String yestodayHoldMarginSale = "";

    @Override
    public String MyToString() {
        return contractNo + "@" + exchangeNo + "@" + accountNo + "@" + orderNo + "@" + orderNumber
                + "@" + filledNumber + "@" + filledAdvPrice + "@" + isCanceled + "@" + status
                + "@" + buyHoldNumber + "@" + saleHoldNumber + "@" + buyHoldPrice
                + "@" + saleHoldPrice + "@" + buyHoldOpenPrice + "@" + saleHoldOpenPrice
                + "@" + holdMarginBuy + "@" + holdMarginSale + "@" + holdType;
    }

    @Override
    public String MyPropToString() {
        return "contractNo@exchangeNo@accountNo@orderNo@orderNumber@filledNumber@filledAdvPrice@isCanceled@status@buyHoldNumber@saleHoldNumber@buyHoldPrice@saleHoldPrice@buyHoldOpenPrice@saleHoldOpenPrice@holdMarginBuy@holdMarginSale@holdType";
    }

    @Override
    public void MyReadString(String s) {
        // split without a limit drops trailing empty fields, so a record ending "...@5@@" stops at
        // status and the hold fields keep their old values. A record with fewer than nine fields
        // left after that throws ArrayIndexOutOfBoundsException at the fixed indices.
        String[] splitStrs = s.split("@");
        contractNo = splitStrs[0];//contract code
        exchangeNo = splitStrs[1];//exchange
        accountNo = splitStrs[2];//account number
        orderNo = splitStrs[3];//order number
        orderNumber = splitStrs[4];//order quantity
        filledNumber = splitStrs[5];//filled quantity
        filledAdvPrice = splitStrs[6];//average fill price
        isCanceled = splitStrs[7];//1 cancelled
        // Empty or non-numeric text throws NumberFormatException here, and the fields after it are
        // then not read.
        status = Integer.parseInt(splitStrs[8]);//update sequence
        if (splitStrs.length > 9) {
            buyHoldNumber = splitStrs[9];//long quantity
        }
        if (splitStrs.length > 10) {
            saleHoldNumber = splitStrs[10];//short quantity
        }
        if (splitStrs.length > 11) {
            buyHoldPrice = splitStrs[11];//long holding price
        }
        if (splitStrs.length > 12) {
            saleHoldPrice = splitStrs[12];//short holding price
        }
        if (splitStrs.length > 13) {
            buyHoldOpenPrice = splitStrs[13];//long open price
        }
        if (splitStrs.length > 14) {
            saleHoldOpenPrice = splitStrs[14];//short open price
        }
        if (splitStrs.length > 15) {
            holdMarginBuy = splitStrs[15];//long margin
        }
        if (splitStrs.length > 16) {
            holdMarginSale = splitStrs[16];//short margin
        }
        if (splitStrs.length > 17) {
            holdType = splitStrs[17];//0 yesterday's part
        }
    }

    /**
     * Copy through serialization, so the copy shares nothing with this object.
     */
    public Object deepCopy() throws Exception {
        // Writes this object into an in-memory buffer and reads a new instance back from those
        // bytes. Every field is a String or a primitive, so the copy matches field by field.
        // Callers must cast the Object result, and stream or class-lookup errors propagate as the
        // declared Exception.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(this);
        ObjectInputStream oi = new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray()));
        return oi.readObject();
    }
}
