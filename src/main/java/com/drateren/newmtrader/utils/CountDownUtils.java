package com.drateren.newmtrader.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second wait of a "get SMS code" button. saveCountdownTime records when a code was
 * sent; beginwork shows the remaining seconds (and the waiting background) until the minute is
 * over, then the normal text and background again. With shareAcrossScreens the send time is kept
 * in SharePrefUtil, so reopening the screen continues the same countdown.
 */
public class CountDownUtils {
    private static final long COUNTDOWN_MILLIS = 60 * 1000L;

    private final TextView textView;
    private final String normalText;
    private final String waitText;
    private final int normalBackground;
    private final int waitBackground;
    private final Context context;
    private final boolean disableWhileWaiting;
    private final boolean shareAcrossScreens;

    private long beginTime;
    private CountDownTimer timer;

    public CountDownUtils(TextView textView, String normalText, String waitText, int normalBackground,
                          int waitBackground, Context context, boolean disableWhileWaiting,
                          boolean shareAcrossScreens) {
        this.textView = textView;
        this.normalText = normalText;
        this.waitText = waitText;
        this.normalBackground = normalBackground;
        this.waitBackground = waitBackground;
        this.context = context.getApplicationContext();
        this.disableWhileWaiting = disableWhileWaiting;
        this.shareAcrossScreens = shareAcrossScreens;
    }

    /**
     * Records now as the time the code was sent.
     */
    public void saveCountdownTime() {
        beginTime = System.currentTimeMillis();
        if (shareAcrossScreens) {
            SharePrefUtil.put(context, SharePrefUtil.AUTHCODE_COUNTDOWN_BEGINTIME, beginTime);
        }
    }

    /**
     * Shows the state for the recorded send time, counting down while it is under a minute old.
     */
    public void beginwork() {
        long begin = beginTime;
        if (shareAcrossScreens) {
            begin = (Long) SharePrefUtil.get(context, SharePrefUtil.AUTHCODE_COUNTDOWN_BEGINTIME, 0L);
        }
        long remaining = COUNTDOWN_MILLIS - (System.currentTimeMillis() - begin);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (remaining <= 0 || remaining > COUNTDOWN_MILLIS) {
            showNormal();
            return;
        }
        showWaiting(remaining);
        timer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showWaiting(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                showNormal();
            }
        }.start();
    }

    private void showWaiting(long millis) {
        textView.setText(waitText + "(" + ((millis + 999) / 1000) + "s)");
        textView.setBackgroundResource(waitBackground);
        if (disableWhileWaiting) {
            textView.setEnabled(false);
        }
    }

    private void showNormal() {
        textView.setText(normalText);
        textView.setBackgroundResource(normalBackground);
        textView.setEnabled(true);
    }
}
