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
        return FClientNo + "@" + FExchangeNo + "@" + FCommodityNo + "@" + FCommodityName
                + "@" + FDirect + "@" + FHoldVol + "@" + FTotalBuyVol + "@" + FTotalSellVol
                + "@" + FCanTradeVol + "@" + FFrozenVol + "@" + FHoldPrice + "@" + FOpenPrice
                + "@" + FOpenDate + "@" + FSettledVol + "@" + FUnsettleVol + "@" + FTodayBuyVol
                + "@" + FTodaySaleVol + "@" + FTotalBuyMoney + "@" + FTotalSellMoney
                + "@" + FSellFrozenMoney + "@" + FFlatProfit + "@" + FHkexT1 + "@" + FHkexT2
                + "@" + FHkexT3 + "@" + FStatus;
    }

    @Override
    public String MyPropToString() {
        return "FClientNo@FExchangeNo@FCommodityNo@FCommodityName@FDirect@FHoldVol@FTotalBuyVol@FTotalSellVol@FCanTradeVol@FFrozenVol@FHoldPrice@FOpenPrice@FOpenDate@FSettledVol@FUnsettleVol@FTodayBuyVol@FTodaySaleVol@FTotalBuyMoney@FTotalSellMoney@FSellFrozenMoney@FFlatProfit@FHkexT1@FHkexT2@FHkexT3@FStatus";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@");
        FClientNo = splitStrs[0];//account number
        FExchangeNo = splitStrs[1];//exchange
        FCommodityNo = splitStrs[2];//stock code
        FCommodityName = splitStrs[3];//stock name
        FDirect = splitStrs[4];//direction: 1 long, 2 short
        FHoldVol = splitStrs[5];//holding quantity
        FTotalBuyVol = splitStrs[6];//long quantity
        FTotalSellVol = splitStrs[7];//short quantity
        FCanTradeVol = splitStrs[8];//quantity free to sell
        FFrozenVol = splitStrs[9];//frozen quantity
        FHoldPrice = splitStrs[10];//holding price
        FOpenPrice = splitStrs[11];//open price
        FOpenDate = splitStrs[12];//open date
        FSettledVol = splitStrs[13];//settled quantity
        FUnsettleVol = splitStrs[14];//unsettled quantity
        FTodayBuyVol = splitStrs[15];//bought today
        FTodaySaleVol = splitStrs[16];//sold today
        FTotalBuyMoney = splitStrs[17];//amount bought
        FTotalSellMoney = splitStrs[18];//amount sold
        FSellFrozenMoney = splitStrs[19];//short-sale frozen funds
        FFlatProfit = splitStrs[20];//profit
        FHkexT1 = splitStrs[21];//HKEX T+1 amount
        FHkexT2 = splitStrs[22];//HKEX T+2 amount
        FHkexT3 = splitStrs[23];//HKEX T+3 amount
        FStatus = Integer.parseInt(splitStrs[24]);//update sequence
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
