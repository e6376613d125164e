/*
 * Orders AccountResponseInfo entries by accountNo in ascending compareTo order.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.AccountResponseInfo;

import java.util.Comparator;

/**
 * 资金账号排序
 */

public class SortByAccountNo implements Comparator<AccountResponseInfo> {

    @Override
    public int compare(AccountResponseInfo o1, AccountResponseInfo o2) {
        int f1 = 0;

        try {
            f1 = o1.accountNo.compareTo(o2.accountNo);
        } catch (Exception e) {
            // If the comparison throws, for example on a null accountNo, the method returns -1 and
            // o1 is placed first.
            return -1;
        }

        return f1;
    }
}
