/*
 * Callback for a futures filled item click, handing over its FilledResponseInfo.
 */
package com.drateren.newmtrader.listener;

import com.drateren.beans.FilledResponseInfo;

public interface OnFuturesFilledItemClickListener {
    void onFilledItemClick(FilledResponseInfo filledResponseInfo);
}
