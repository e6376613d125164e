// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): the header
// shown above the content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** Being pulled; releaseToRefresh tells whether letting go now starts a refresh. */
    void onPulling(boolean releaseToRefresh);

    void onRefreshing();

    /** The refresh ended; returns how long (ms) the result stays shown before the header closes. */
    int onFinish(boolean success);
}
