/*
 * Callback that receives the raw MotionEvent of a screen touch through onScroonTouch.
 */
package com.drateren.newmtrader.listener;

import android.view.MotionEvent;

public interface ScreenTouchListener {
    void onScroonTouch(MotionEvent event);
}
