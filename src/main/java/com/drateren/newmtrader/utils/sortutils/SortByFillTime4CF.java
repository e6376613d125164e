/*
 * Sorts fill rows newest first by joining trade date and trade time into one string, comparing the
 * strings and negating the result. Joined strings follow time order only when the fields have
 * fixed width, and any exception returns 1.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfFilledResponceInfo;

import java.util.Comparator;

/**
 * 成交时间倒序排序
 */

public class SortByFillTime4CF implements Comparator<CfFilledResponceInfo.RequestDataBean> {
    @Override
    public int compare(CfFilledResponceInfo.RequestDataBean o1, CfFilledResponceInfo.RequestDataBean o2) {
        int f1;

        try{
            f1 = (o1.getTradeDate()+o1.getTradeTime()).compareTo(o2.getTradeDate()+o2.getTradeTime());
        }catch (Exception e){
            return 1;
        }

        return -f1;
    }
}
