/*
 * Orders PointDataBean items from highest to lowest price by negating getPrice().compareTo, so
 * price 5 sorts before price 3.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.newmtrader.beans.PointDataBean;

import java.util.Comparator;

/**
 * 挂单按价格倒序排序
 */

public class PointOrderSortByPrice implements Comparator<PointDataBean> {

    @Override
    public int compare(PointDataBean o1, PointDataBean o2) {
        return -o1.getPrice().compareTo(o2.getPrice());
    }
}
