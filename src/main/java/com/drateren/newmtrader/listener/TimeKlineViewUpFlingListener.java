/*
 * Callback for a fling on a view, with separate flags for the upward and downward direction.
 */
package com.drateren.newmtrader.listener;

public interface TimeKlineViewUpFlingListener {
    void onViewFling(boolean isUp, boolean isDown);
}
