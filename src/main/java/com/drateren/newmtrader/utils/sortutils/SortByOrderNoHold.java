/*
 * Orders OrderStatusInfo items by contractNo in ascending order. If the comparison throws, for
 * example on a null contractNo, it returns 1 and o1 goes after o2.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.OrderStatusInfo;

import java.util.Comparator;

/**
 * 合约号排序
 */

public class SortByOrderNoHold implements Comparator<OrderStatusInfo> {
    @Override
    public int compare(OrderStatusInfo o1, OrderStatusInfo o2) {
        int f1 = 0;

        try{
            f1 = o1.contractNo.compareTo(o2.contractNo);
        }catch (Exception e){
            return 1;
        }

        return f1;
    }
}
