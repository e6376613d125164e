/*
 * Holds one position line as plain serializable data: a buy/sell flag, a held quantity, an opening
 * price and a market category, each read and written through a matching getter and setter with no
 * checks.
 */
package com.drateren.newmtrader.beans;

import com.drateren.newmtrader.utils.MarketTpye;

import java.io.Serializable;

public class ChiChangLineBean implements Serializable {

    private int mBuyOrSale = 0; // 买卖标识
    private int mHoldNum = 0;   // 持仓数量
    private float mOpenPrice = 0;   // 开仓价
    /**
     * Defaults to STOCK, so a bean whose type is never set reports STOCK from getGeneralType
     * rather than null.
     */
    private MarketTpye.GeneralType generalType = MarketTpye.GeneralType.STOCK;

    public int getmBuyOrSale() {
        return mBuyOrSale;
    }

    public void setmBuyOrSale(int mBuyOrSale) {
        this.mBuyOrSale = mBuyOrSale;
    }

    public MarketTpye.GeneralType getGeneralType() {
        return generalType;
    }

    public void setGeneralType(MarketTpye.GeneralType generalType) {
        this.generalType = generalType;
    }

    public int getmHoldNum() {
        return mHoldNum;
    }

    public void setmHoldNum(int mHoldNum) {
        this.mHoldNum = mHoldNum;
    }

    public float getmOpenPrice() {
        return mOpenPrice;
    }

    public void setmOpenPrice(float mOpenPrice) {
        this.mOpenPrice = mOpenPrice;
    }
}
