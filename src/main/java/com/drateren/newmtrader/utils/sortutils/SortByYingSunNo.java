/*
 * Orders YingSunListResponseInfo items by yingsunNo in ascending order. If compareTo throws, for
 * example on a null yingsunNo, it returns 1 and places o1 after o2.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.YingSunListResponseInfo;

import java.util.Comparator;

/**
 * 止盈止损单号排序
 */

public class SortByYingSunNo implements Comparator<YingSunListResponseInfo> {

    @Override
    public int compare(YingSunListResponseInfo o1, YingSunListResponseInfo o2) {
        int f1;
        try {
            f1 = o1.yingsunNo.compareTo(o2.yingsunNo);
        } catch (Exception e) {
            return 1;
        }
        return f1;
    }
}
