package com.drateren.beans;

/**
 * One currency account of the DEPOSTAT / CommandCode.GetAccountListStock list. currencyRate is the
 * rate to the base currency; status the update sequence of the ACNTLAST / AccountStockHK pushes.
 * Wire record:
 * accountNo@currencyNo@currencyName@currencyRate@status@todayBalance@todayCanUse@margin@floatingProfit@inMoney@outMoney@riskRate@keepDeposit@oldCanUse@oldBalance@oldAmount@todayAmount@freezenMoney@profitRate@unexpiredProfit@unaccountProfit@royalty@netProfit@credit@commission@balance@T1@T2@T3@SellInterest@FAccruedDrInt@BorrowValue@MarginLimit@tradeLimit@SellFreezenMoney@FCanCashOut.
 * Only these are read and written; the other fields are filled by the app.
 */
public class AccountResponseInfo implements NetParent {

    public String accountNo = "";
    public String currencyNo = "";
    public String currencyName = "";
    public String currencyRate = "";
    public int status = 0;
    public double todayBalance = 0D;
    public double todayCanUse = 0D;
    public double margin = 0D;
    public double floatingProfit = 0D;
    public double inMoney = 0D;
    public double outMoney = 0D;
    public double riskRate = 0D;
    public double keepDeposit = 0D;
    public double oldCanUse = 0D;
    public double oldBalance = 0D;
    public double oldAmount = 0D;
    public double todayAmount = 0D;
    public double freezenMoney = 0D;
    public double profitRate = 0D;
    public double unexpiredProfit = 0D;
    public double unaccountProfit = 0D;
    public double royalty = 0D;
    public double netProfit = 0D;
    public double credit = 0D;
    public double commission = 0D;
    public double balance = 0D;
    public double T1 = 0D;
    public double T2 = 0D;
    public double T3 = 0D;
    public double SellInterest = 0D;
    public double FAccruedDrInt = 0D;
    public double BorrowValue = 0D;
    public double MarginLimit = 0D;
    public double tradeLimit = 0D;
    public double SellFreezenMoney = 0D;
    public double FCanCashOut = 0D;

    public double canUse = 0D;
    public double totleFund = 0D;
    public double todayBalance2 = 0D;
    public double FAddCapital = 0D;
    public double investGroupAll = 0D;
    public double mortgageMoney = 0D;
    public double FMortgageMoney = 0D;
    public double FCanCashOut2 = 0D;
    public double SellNeedAddMargin = 0D;
    public double Profit = 0D;
    public double marketProfit = 0D;
    public double optionvalue = 0D;
    public double preFuYing = 0D;
    public double canTakeOut = 0D;

    @Override
    public String MyToString() {
        return WireText.join(accountNo, currencyNo, currencyName, currencyRate, status, todayBalance,
                todayCanUse, margin, floatingProfit, inMoney, outMoney, riskRate,
                keepDeposit, oldCanUse, oldBalance, oldAmount, todayAmount, freezenMoney,
                profitRate, unexpiredProfit, unaccountProfit, royalty, netProfit, credit,
                commission, balance, T1, T2, T3, SellInterest,
                FAccruedDrInt, BorrowValue, MarginLimit, tradeLimit, SellFreezenMoney, FCanCashOut);
    }

    @Override
    public String MyPropToString() {
        return "accountNo@currencyNo@currencyName@currencyRate@status@todayBalance@todayCanUse@margin@floatingProfit@inMoney@outMoney@riskRate@keepDeposit@oldCanUse@oldBalance@oldAmount@todayAmount@freezenMoney@profitRate@unexpiredProfit@unaccountProfit@royalty@netProfit@credit@commission@balance@T1@T2@T3@SellInterest@FAccruedDrInt@BorrowValue@MarginLimit@tradeLimit@SellFreezenMoney@FCanCashOut";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        accountNo = WireText.at(f, 0);
        currencyNo = WireText.at(f, 1);
        currencyName = WireText.at(f, 2);
        currencyRate = WireText.at(f, 3);
        status = WireText.num(WireText.at(f, 4));
        todayBalance = WireText.dbl(WireText.at(f, 5));
        todayCanUse = WireText.dbl(WireText.at(f, 6));
        margin = WireText.dbl(WireText.at(f, 7));
        floatingProfit = WireText.dbl(WireText.at(f, 8));
        inMoney = WireText.dbl(WireText.at(f, 9));
        outMoney = WireText.dbl(WireText.at(f, 10));
        riskRate = WireText.dbl(WireText.at(f, 11));
        keepDeposit = WireText.dbl(WireText.at(f, 12));
        oldCanUse = WireText.dbl(WireText.at(f, 13));
        oldBalance = WireText.dbl(WireText.at(f, 14));
        oldAmount = WireText.dbl(WireText.at(f, 15));
        todayAmount = WireText.dbl(WireText.at(f, 16));
        freezenMoney = WireText.dbl(WireText.at(f, 17));
        profitRate = WireText.dbl(WireText.at(f, 18));
        unexpiredProfit = WireText.dbl(WireText.at(f, 19));
        unaccountProfit = WireText.dbl(WireText.at(f, 20));
        royalty = WireText.dbl(WireText.at(f, 21));
        netProfit = WireText.dbl(WireText.at(f, 22));
        credit = WireText.dbl(WireText.at(f, 23));
        commission = WireText.dbl(WireText.at(f, 24));
        balance = WireText.dbl(WireText.at(f, 25));
        T1 = WireText.dbl(WireText.at(f, 26));
        T2 = WireText.dbl(WireText.at(f, 27));
        T3 = WireText.dbl(WireText.at(f, 28));
        SellInterest = WireText.dbl(WireText.at(f, 29));
        FAccruedDrInt = WireText.dbl(WireText.at(f, 30));
        BorrowValue = WireText.dbl(WireText.at(f, 31));
        MarginLimit = WireText.dbl(WireText.at(f, 32));
        tradeLimit = WireText.dbl(WireText.at(f, 33));
        SellFreezenMoney = WireText.dbl(WireText.at(f, 34));
        FCanCashOut = WireText.dbl(WireText.at(f, 35));
    }
}
