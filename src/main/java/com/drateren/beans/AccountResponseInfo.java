/*
 * Maps one currency account between its '@'-separated wire record and typed fields. MyToString
 * writes the 36 wire fields in a fixed order, MyPropToString names them in that same order, and
 * MyReadString fills them back by position. Identity and currency fields stay strings, status is
 * an int and all amounts are doubles. Reading a record converts text to numbers, and writing
 * renders them with Java's default double formatting.
 */
package com.drateren.beans;

/**
 * One currency account of the DEPOSTAT / CommandCode.GetAccountListStock list. currencyRate is the
 * rate to the base currency; status the update sequence of the ACNTLAST / AccountStockHK pushes.
 * Wire record:
 * accountNo@currencyNo@currencyName@currencyRate@status@todayBalance@todayCanUse@margin@floatingProfit@inMoney@outMoney@riskRate@keepDeposit@oldCanUse@oldBalance@oldAmount@todayAmount@freezenMoney@profitRate@unexpiredProfit@unaccountProfit@royalty@netProfit@credit@commission@balance@T1@T2@T3@SellInterest@FAccruedDrInt@BorrowValue@MarginLimit@tradeLimit@SellFreezenMoney@FCanCashOut.
 * Only these are read and written; the other fields are filled by the app.
 */
public class AccountResponseInfo implements NetParent {

    /**
     * Kept as received, with no trimming or validation, so surrounding spaces survive.
     */
    public String accountNo = "";
    public String currencyNo = "";
    public String currencyName = "";
    /**
     * The rate is stored as text and never parsed here, so whatever format the server sends passes
     * through unchanged.
     */
    public String currencyRate = "";
    /**
     * Stays 0 until a record is read; if this field is not an integer, MyReadString throws
     * NumberFormatException with the earlier fields already assigned.
     */
    public int status = 0;
    /**
     * Every amount starts at 0 and is replaced by MyReadString; none is derived from another here.
     */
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

    /**
     * From here on no method in this class reads or writes the fields, so they keep their values
     * across MyReadString and never appear in MyToString output.
     */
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
        // Doubles are rendered with Double.toString, so 1500 is written as "1500.0" and 12000000
        // as "1.2E7"; parseDouble reads both forms back.
        return accountNo + "@" + currencyNo + "@" + currencyName + "@" + currencyRate + "@" + status
                + "@" + todayBalance + "@" + todayCanUse + "@" + margin + "@" + floatingProfit
                + "@" + inMoney + "@" + outMoney + "@" + riskRate + "@" + keepDeposit
                + "@" + oldCanUse + "@" + oldBalance + "@" + oldAmount + "@" + todayAmount
                + "@" + freezenMoney + "@" + profitRate + "@" + unexpiredProfit
                + "@" + unaccountProfit + "@" + royalty + "@" + netProfit + "@" + credit
                + "@" + commission + "@" + balance + "@" + T1 + "@" + T2 + "@" + T3
                + "@" + SellInterest + "@" + FAccruedDrInt + "@" + BorrowValue + "@" + MarginLimit
                + "@" + tradeLimit + "@" + SellFreezenMoney + "@" + FCanCashOut;
    }

    @Override
    public String MyPropToString() {
        // Thirty-six names, where position i names field i of MyToString and index i of
        // MyReadString; all three must stay in step when a field is added.
        return "accountNo@currencyNo@currencyName@currencyRate@status@todayBalance@todayCanUse@margin@floatingProfit@inMoney@outMoney@riskRate@keepDeposit@oldCanUse@oldBalance@oldAmount@todayAmount@freezenMoney@profitRate@unexpiredProfit@unaccountProfit@royalty@netProfit@credit@commission@balance@T1@T2@T3@SellInterest@FAccruedDrInt@BorrowValue@MarginLimit@tradeLimit@SellFreezenMoney@FCanCashOut";
    }

    @Override
    public void MyReadString(String s) {
        // Without a limit, split drops trailing empty fields, so a record whose last fields are
        // empty yields fewer than 36 parts and a later index throws
        // ArrayIndexOutOfBoundsException. An empty field in the middle reaches parseDouble and
        // throws NumberFormatException.
        String[] splitStrs = s.split("@");
        accountNo = splitStrs[0];//account number
        currencyNo = splitStrs[1];//currency
        currencyName = splitStrs[2];//currency name
        currencyRate = splitStrs[3];//rate to the base currency
        status = Integer.parseInt(splitStrs[4]);//update sequence
        todayBalance = Double.parseDouble(splitStrs[5]);//today's balance
        todayCanUse = Double.parseDouble(splitStrs[6]);//available funds
        margin = Double.parseDouble(splitStrs[7]);//margin
        floatingProfit = Double.parseDouble(splitStrs[8]);//floating profit
        inMoney = Double.parseDouble(splitStrs[9]);//deposits
        outMoney = Double.parseDouble(splitStrs[10]);//withdrawals
        // Parsed as given, so "12.5" becomes 12.5; no percent scaling happens here.
        riskRate = Double.parseDouble(splitStrs[11]);//risk rate (%)
        keepDeposit = Double.parseDouble(splitStrs[12]);//maintenance margin
        oldCanUse = Double.parseDouble(splitStrs[13]);//yesterday's available funds
        oldBalance = Double.parseDouble(splitStrs[14]);//yesterday's balance
        oldAmount = Double.parseDouble(splitStrs[15]);//yesterday's equity
        todayAmount = Double.parseDouble(splitStrs[16]);//static balance
        freezenMoney = Double.parseDouble(splitStrs[17]);//frozen funds
        profitRate = Double.parseDouble(splitStrs[18]);//profit rate (%)
        unexpiredProfit = Double.parseDouble(splitStrs[19]);//closed profit
        unaccountProfit = Double.parseDouble(splitStrs[20]);//unsettled profit
        royalty = Double.parseDouble(splitStrs[21]);//option premium
        netProfit = Double.parseDouble(splitStrs[22]);//net profit
        credit = Double.parseDouble(splitStrs[23]);//credit
        commission = Double.parseDouble(splitStrs[24]);//commission
        balance = Double.parseDouble(splitStrs[25]);//balance
        T1 = Double.parseDouble(splitStrs[26]);//T+1 settlement amount
        T2 = Double.parseDouble(splitStrs[27]);//T+2 settlement amount
        T3 = Double.parseDouble(splitStrs[28]);//T+3 settlement amount
        SellInterest = Double.parseDouble(splitStrs[29]);//short-sale interest
        FAccruedDrInt = Double.parseDouble(splitStrs[30]);//accrued debit interest
        BorrowValue = Double.parseDouble(splitStrs[31]);//borrowed value
        MarginLimit = Double.parseDouble(splitStrs[32]);//credit limit
        tradeLimit = Double.parseDouble(splitStrs[33]);//trading limit
        SellFreezenMoney = Double.parseDouble(splitStrs[34]);//short-sale frozen funds
        FCanCashOut = Double.parseDouble(splitStrs[35]);//withdrawable funds
    }
}
