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
        return WireText.join(accountNo, status, available, frozenDeposit, inMoney, outMoney,
                fee, expiredProfit, deposit, money, keepDeposit, unaccountProfit,
                royalty, todayTotal, BorrowValue, MarginLimit, unexpiredProfit, T1,
                T2, tradeLimit, SellFreezenMoney, canCashOut);
    }

    @Override
    public String MyPropToString() {
        return "accountNo@status@available@frozenDeposit@inMoney@outMoney@fee@expiredProfit@deposit@money@keepDeposit@unaccountProfit@royalty@todayTotal@BorrowValue@MarginLimit@unexpiredProfit@T1@T2@tradeLimit@SellFreezenMoney@canCashOut";
    }

    @Override
    public void MyReadString(String s) {
        String[] f = WireText.fields(s);
        accountNo = WireText.at(f, 0);
        status = WireText.num(WireText.at(f, 1));
        available = WireText.at(f, 2);
        frozenDeposit = WireText.at(f, 3);
        inMoney = WireText.at(f, 4);
        outMoney = WireText.at(f, 5);
        fee = WireText.at(f, 6);
        expiredProfit = WireText.at(f, 7);
        deposit = WireText.at(f, 8);
        money = WireText.at(f, 9);
        keepDeposit = WireText.at(f, 10);
        unaccountProfit = WireText.at(f, 11);
        royalty = WireText.at(f, 12);
        todayTotal = WireText.at(f, 13);
        BorrowValue = WireText.at(f, 14);
        MarginLimit = WireText.at(f, 15);
        unexpiredProfit = WireText.at(f, 16);
        T1 = WireText.at(f, 17);
        T2 = WireText.at(f, 18);
        tradeLimit = WireText.at(f, 19);
        SellFreezenMoney = WireText.at(f, 20);
        canCashOut = WireText.at(f, 21);
    }
}
