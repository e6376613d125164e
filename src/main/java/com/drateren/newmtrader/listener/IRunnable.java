/*
 * Single-method callback, iRun, that takes no arguments and returns nothing.
 */
package com.drateren.newmtrader.listener;

public interface IRunnable {
    void iRun();
}
