/*
 * Orders stock holdings by FCommodityNo in ascending compareTo order. An exception during the
 * comparison, such as a null FCommodityNo, returns 1 so o1 follows o2.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.HoldResponseInfoStock;

import java.util.Comparator;

public class SortByOrderNoHoldStock implements Comparator<HoldResponseInfoStock> {
    @Override
    public int compare(HoldResponseInfoStock o1, HoldResponseInfoStock o2) {
        int f1;

        try{
            f1 = o1.FCommodityNo.compareTo(o2.FCommodityNo);
        }catch (Exception e){
            return 1;
        }

        return f1;
    }
}
