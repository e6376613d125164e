// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): called when a
// pull up starts loading more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
