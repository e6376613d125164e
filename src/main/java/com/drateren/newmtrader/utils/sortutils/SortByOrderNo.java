/*
 * Orders order responses newest first by comparing orderDate, orderTime and localNo joined into
 * one string, then negating the result. An exception during the comparison returns 1.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.OrderResponseInfo;

import java.util.Comparator;

/**
 * 报单号排序
 */

public class SortByOrderNo implements Comparator<OrderResponseInfo> {
    @Override
    public int compare(OrderResponseInfo o1, OrderResponseInfo o2) {
        int f1 = 0;

        try{
            f1 = (o1.orderDate+o1.orderTime+o1.localNo).compareTo(o2.orderDate+o2.orderTime+o2.localNo);
        }catch (Exception e){
            return 1;
        }

        return -f1;
    }
}
