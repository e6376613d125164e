/*
 * Orders order rows newest first: each row's insert date and insert time are joined, compared as
 * strings and negated. This follows time order only with fixed-width fields, and any exception
 * returns 1.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfOrderResponceValue;

import java.util.Comparator;

/**
 * 报单时间排序
 */

public class SortByOrderTime4CF implements Comparator<CfOrderResponceValue> {
    @Override
    public int compare(CfOrderResponceValue o1, CfOrderResponceValue o2) {
        int f1;

        try{
            f1 = (o1.getInsertDate()+o1.getInsertTime()).compareTo(o2.getInsertDate()+o2.getInsertTime());
        }catch (Exception e){
            return 1;
        }

        return -f1;
    }
}
