/*
 * Sorts holding rows by instrument ID in ascending compareTo order. If that comparison throws, for
 * example on a null ID, it returns 1 and o1 goes after o2.
 */
package com.drateren.newmtrader.utils.sortutils;

import com.drateren.newmtrader.socketserver.trader.future.chinafuture.beans.CfHoldResponceInfo;

import java.util.Comparator;

public class SortByCodeHold4CF implements Comparator<CfHoldResponceInfo.RequestDataBean> {
    @Override
    public int compare(CfHoldResponceInfo.RequestDataBean o1, CfHoldResponceInfo.RequestDataBean o2) {
        int f1;
        try{
            f1 = o1.getInstrumentID().compareTo(o2.getInstrumentID());
        }catch (Exception e){
            return 1;
        }

        return f1;
    }
}
