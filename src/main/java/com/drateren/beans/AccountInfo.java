package com.drateren.beans;

/**
 * Funds push of one account (ACNTLAST, CommandCode.AccountStockHK); applied only when status is
 * newer than the stored one.
 * Wire record:
 * accountNo@status@available@frozenDeposit@inMoney@outMoney@fee@expiredProfit@deposit@money@keepDeposit@unaccountProfit@royalty@todayTotal@BorrowValue@MarginLimit@unexpiredProfit@T1@T2@tradeLimit@SellFreezenMoney@canCashOut.
 */
public class AccountInfo implements NetParent {

    public String accountNo = "";
    public int status = 0;
    public String available = "";
    public String frozenDeposit = "";
    public String inMoney = "";
    public String outMoney = "";
    public String fee = "";
    public String expiredProfit = "";
    public String deposit = "";
    public String money = "";
    public String keepDeposit = "";
    public String unaccountProfit = "";
    public String royalty = "";
    public String todayTotal = "";
    public String BorrowValue = "";
    public String MarginLimit = "";
    public String unexpiredProfit = "";
    public String T1 = "";
    public String T2 = "";
    public String tradeLimit = "";
    public String SellFreezenMoney = "";
    public String canCashOut = "";

    @Override
    public String MyToString() {
        return accountNo + "@" + status + "@" + available + "@" + frozenDeposit + "@" + inMoney
                + "@" + outMoney + "@" + fee + "@" + expiredProfit + "@" + deposit + "@" + money
                + "@" + keepDeposit + "@" + unaccountProfit + "@" + royalty + "@" + todayTotal
                + "@" + BorrowValue + "@" + MarginLimit + "@" + unexpiredProfit + "@" + T1
                + "@" + T2 + "@" + tradeLimit + "@" + SellFreezenMoney + "@" + canCashOut;
    }

    @Override
    public String MyPropToString() {
        return "accountNo@status@available@frozenDeposit@inMoney@outMoney@fee@expiredProfit@deposit@money@keepDeposit@unaccountProfit@royalty@todayTotal@BorrowValue@MarginLimit@unexpiredProfit@T1@T2@tradeLimit@SellFreezenMoney@canCashOut";
    }

    @Override
    public void MyReadString(String s) {
        String[] splitStrs = s.split("@", -1);
        accountNo = splitStrs[0];//account number
        status = Integer.parseInt(splitStrs[1]);//update sequence
        available = splitStrs[2];//available funds
        frozenDeposit = splitStrs[3];//frozen funds
        inMoney = splitStrs[4];//deposits
        outMoney = splitStrs[5];//withdrawals
        fee = splitStrs[6];//commission
        expiredProfit = splitStrs[7];//floating profit
        deposit = splitStrs[8];//margin
        money = splitStrs[9];//static balance
        keepDeposit = splitStrs[10];//maintenance margin
        unaccountProfit = splitStrs[11];//unsettled profit
        royalty = splitStrs[12];//option premium
        todayTotal = splitStrs[13];//today's balance
        BorrowValue = splitStrs[14];//borrowed value
        MarginLimit = splitStrs[15];//credit limit
        unexpiredProfit = splitStrs[16];//closed profit
        T1 = splitStrs[17];//T+1 settlement amount
        T2 = splitStrs[18];//T+2 settlement amount
        tradeLimit = splitStrs[19];//trading limit
        SellFreezenMoney = splitStrs[20];//short-sale frozen funds
        canCashOut = splitStrs[21];//withdrawable funds
    }
}
