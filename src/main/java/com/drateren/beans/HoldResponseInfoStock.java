package com.drateren.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One stock position: CommandCode.GetHoldListStock records and HoldStockHK pushes. FDirect "1"
 * long, "2" short.
 * Wire record:
 * FClientNo@FExchangeNo@FCommodityNo@FCommodityName@FDirect@FHoldVol@FTotalBuyVol@FTotalSellVol@FCanTradeVol@FFrozenVol@FHoldPrice@FOpenPrice@FOpenDate@FSettledVol@FUnsettleVol@FTodayBuyVol@FTodaySaleVol@FTotalBuyMoney@FTotalSellMoney@FSellFrozenMoney@FFlatProfit@FHkexT1@FHkexT2@FHkexT3@FStatus.
 * Only these are read and written; the other fields are filled by the app.
 */
public class HoldResponseInfoStock implements NetParent, Serializable {

    private static final long serialVersionUID = 1L;

    public String FClientNo = "";
    public String FExchangeNo = "";
    public String FCommodityNo = "";
    public String FCommodityName = "";
    public String FDirect = "";
    public String FHoldVol = "";
    public String FTotalBuyVol = "";
    public String FTotalSellVol = "";
    public String FCanTradeVol = "";
    public String FFrozenVol = "";
    public String FHoldPrice = "";
    public String FOpenPrice = "";
    public String FOpenDate = "";
    public String FSettledVol = "";
    public String FUnsettleVol = "";
    public String FTodayBuyVol = "";
    public String FTodaySaleVol = "";
    public String FTotalBuyMoney = "";
    public String FTotalSellMoney = "";
    public String FSellFrozenMoney = "";
    public String FFlatProfit = "";
    public String FHkexT1 = "";
    public String FHkexT2 = "";
    public String FHkexT3 = "";
    public int FStatus;

    public String currencyNo = "";
    public double currPrice = 0D;
    public double floatProfit = 0D;
    public double marketValues = 0D;
    public double mortgageMoney = 0D;
    public double preFuYing = 0D;
    public double sellNeedAddMargin = 0D;

    @Override
    public String MyToString() {
        return WireText.join(FClientNo, FExchangeNo, FCommodityNo, FCommodityName, FDirect, FHoldVol,
                FTotalBuyVol, FTotalSellVol, FCanTradeVol, FFrozenVol, FHoldPrice, FOpenPrice,
                FOpenDate, FSettledVol, FUnsettleVol, FTodayBuyVol, FTodaySaleVol, FTotalBuyMoney,
                FTotalSellMoney, FSellFrozenMoney, FFlatProfit, FHkexT1, FHkexT2, FHkexT3,
                FStatus);
    }

    @Override
    public String MyPropToString() {
        return "FClientNo@FExchangeNo@FCommodityNo@FCommodityName@FDirect@FHoldVol@FTotalBuyVol@FTotalSellVol@FCanTradeVol@FFrozenVol@FHoldPrice@FOpenPrice@FOpenDate@FSettledVol@FUnsettleVol@FTodayBuyVol@FTodaySaleVol@FTotalBuyMoney@FTotalSellMoney@FSellFrozenMoney@FFlatProfit@FHkexT1@FHkexT2@FHkexT3@FStatus";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        FClientNo = WireText.at(f, 0);
        FExchangeNo = WireText.at(f, 1);
        FCommodityNo = WireText.at(f, 2);
        FCommodityName = WireText.at(f, 3);
        FDirect = WireText.at(f, 4);
        FHoldVol = WireText.at(f, 5);
        FTotalBuyVol = WireText.at(f, 6);
        FTotalSellVol = WireText.at(f, 7);
        FCanTradeVol = WireText.at(f, 8);
        FFrozenVol = WireText.at(f, 9);
        FHoldPrice = WireText.at(f, 10);
        FOpenPrice = WireText.at(f, 11);
        FOpenDate = WireText.at(f, 12);
        FSettledVol = WireText.at(f, 13);
        FUnsettleVol = WireText.at(f, 14);
        FTodayBuyVol = WireText.at(f, 15);
        FTodaySaleVol = WireText.at(f, 16);
        FTotalBuyMoney = WireText.at(f, 17);
        FTotalSellMoney = WireText.at(f, 18);
        FSellFrozenMoney = WireText.at(f, 19);
        FFlatProfit = WireText.at(f, 20);
        FHkexT1 = WireText.at(f, 21);
        FHkexT2 = WireText.at(f, 22);
        FHkexT3 = WireText.at(f, 23);
        FStatus = WireText.num(WireText.at(f, 24));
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
