// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): the footer
// shown below the content while it is pulled up and while more is loaded.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    /** Being pulled; releaseToLoad tells whether letting go now starts loading. */
    void onPulling(boolean releaseToLoad);

    void onLoading();

    /** Loading ended; returns how long (ms) the result stays shown before the footer closes. */
    int onFinish(boolean success);
}
