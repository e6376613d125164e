/*
 * Declares a single no-argument callback, onScrollToBottom, for listeners to implement.
 */
package com.drateren.newmtrader.customview.revyclerview;

/**
 * RecyclerView某事件回调
 */
public interface BottomListener {

    void onScrollToBottom();

}
