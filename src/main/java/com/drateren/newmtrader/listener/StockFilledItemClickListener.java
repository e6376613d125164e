/*
 * Callback for a stock filled item click, handing over its FilledResponseInfo.
 */
package com.drateren.newmtrader.listener;

import com.drateren.beans.FilledResponseInfo;

public interface StockFilledItemClickListener {
    void onFilledItemClick(FilledResponseInfo filledResponseInfo);
}
