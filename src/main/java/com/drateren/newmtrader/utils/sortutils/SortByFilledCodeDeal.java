/*
 * Orders fill records by code in ascending order. Any exception during the comparison, such as a
 * null code, returns 1 and places o1 after o2.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.beans.FilledResponseInfo;

import java.util.Comparator;

public class SortByFilledCodeDeal implements Comparator<FilledResponseInfo> {
    @Override
    public int compare(FilledResponseInfo o1, FilledResponseInfo o2) {
        int f1;

        try{
            f1 = o1.code.compareTo(o2.code);
        }catch (Exception e){
            return 1;
        }

        return f1;
    }
}
