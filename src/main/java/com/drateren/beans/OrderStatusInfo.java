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

    private static final long serialVersionUID = 1L;

    public String contractNo = "";
    public String exchangeNo = "";
    public String accountNo = "";
    public String orderNo = "";
    public String orderNumber = "";
    public String filledNumber = "";
    public String filledAdvPrice = "";
    public String isCanceled = "";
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
        return WireText.join(contractNo, exchangeNo, accountNo, orderNo, orderNumber, filledNumber,
                filledAdvPrice, isCanceled, status, buyHoldNumber, saleHoldNumber, buyHoldPrice,
                saleHoldPrice, buyHoldOpenPrice, saleHoldOpenPrice, holdMarginBuy, holdMarginSale, holdType);
    }

    @Override
    public String MyPropToString() {
        return "contractNo@exchangeNo@accountNo@orderNo@orderNumber@filledNumber@filledAdvPrice@isCanceled@status@buyHoldNumber@saleHoldNumber@buyHoldPrice@saleHoldPrice@buyHoldOpenPrice@saleHoldOpenPrice@holdMarginBuy@holdMarginSale@holdType";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        contractNo = WireText.at(f, 0);
        exchangeNo = WireText.at(f, 1);
        accountNo = WireText.at(f, 2);
        orderNo = WireText.at(f, 3);
        orderNumber = WireText.at(f, 4);
        filledNumber = WireText.at(f, 5);
        filledAdvPrice = WireText.at(f, 6);
        isCanceled = WireText.at(f, 7);
        status = WireText.num(WireText.at(f, 8));
        buyHoldNumber = WireText.at(f, 9);
        saleHoldNumber = WireText.at(f, 10);
        buyHoldPrice = WireText.at(f, 11);
        saleHoldPrice = WireText.at(f, 12);
        buyHoldOpenPrice = WireText.at(f, 13);
        saleHoldOpenPrice = WireText.at(f, 14);
        holdMarginBuy = WireText.at(f, 15);
        holdMarginSale = WireText.at(f, 16);
        holdType = WireText.at(f, 17);
    }

    /**
     * Copy through serialization, so the copy shares nothing with this object.
     */
    public Object deepCopy() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(this);
        ObjectInputStream oi = new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray()));
        return oi.readObject();
    }
}
