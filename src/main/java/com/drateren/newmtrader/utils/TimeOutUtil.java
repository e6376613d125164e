/*
 * Schedules a single delayed logout of a TraderDataFeed. Each call to setFuturesTimeOut cancels
 * the pending task and schedules a new one on a shared Timer, so repeated calls restart the
 * countdown. After ten seconds the task posts message 0 to a Handler, which calls loginOut.
 */
package com.drateren.newmtrader.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Logs the futures trader out after a timeout.
 */
public class TimeOutUtil {

    public Timer timer;
    public TimerTask task;
    private Context context;
    private MyHandle myHandle;
    private TraderDataFeed traderDataFeed;

    public void setFuturesTimeOut(TraderDataFeed traderDataFeed) {
        this.traderDataFeed = traderDataFeed;
        try {
            // A Handler made with no Looper argument binds to the calling thread's Looper, so
            // loginOut later runs on that thread. Without a Looper the constructor throws, and the
            // catch below swallows it.
            if (myHandle == null) {
                myHandle = new MyHandle();
            }
            // Cancelling stops the previous countdown. A TimerTask cannot be scheduled twice, so a
            // fresh one is built.
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    if (myHandle != null) {
                        Message msg = myHandle.obtainMessage();
                        msg.what = 0;
                        myHandle.sendMessage(msg);
                    }
                }
            };

            if (timer == null) {
                timer = new Timer();
            }
            // One-shot delay of 10,000 ms with no repeat.
            if (timer != null && task != null)
                timer.schedule(task, 10 * 1000);// 10 s timeout

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Uses the feed from the most recent setFuturesTimeOut call.
                    traderDataFeed.loginOut();
                    break;
            }
        }
    }
}
