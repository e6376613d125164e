/*
 * Shows short or long toast messages and merges any that arrive within 500 ms of the first one
 * into a single text, separated by blank lines. Text already in the current batch is not added
 * again. When notifications are allowed, it uses the platform Toast: a new one is made on each
 * call on API 28+, and one shared toast is reused below that. Otherwise the text goes to a custom
 * view that is inflated into the current activity's content layout and faded in and out. That
 * custom path keeps one instance tied to one context, and its isShow flag decides both whether
 * text is appended and whether a new show only pushes back the hide timer.
 */
package com.drateren.newmtrader.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.BaseActivity;
import com.drateren.newmtrader.appbase.BaseApp;

/**
 * Toast工具类
 */
public final class ToastUtil {
    /**
     * Platform toast reused below API 28; after it is created, later calls change only its text
     * and duration.
     */
    private static Toast mToast = null;
    /**
     * Message view of the custom toast; the constructor sets it and makeText reads it to append
     * text while the toast is visible.
     */
    private static TextView mTextView = null;
    /**
     * Text gathered in the current 500 ms window; all four show methods share it, so short and
     * long messages can merge.
     */
    private static String mMessage = "";
    /**
     * Start of the current merge window in ms; it is also restarted when the clock reads earlier
     * than it.
     */
    private static long mSystemTime = 0;

    @SuppressLint("ShowToast")
    public static void showShort(String msg) {
        try {
            if (areNotificationsEnabled()) {
                LogUtils.i("showShort.....111", "   mMessage:" + mMessage + "   msg:" + msg);
                // Window example: a first call at t=1000 sets the start to 1000, a call at 1300
                // (300 ms later) joins the text, and a call at 1600 (600 > 500) clears it and
                // starts over. The window runs from its first message, not from the latest one.
                if (System.currentTimeMillis() - mSystemTime > 500 || System.currentTimeMillis() < mSystemTime) {
                    //mMessage判断值，将短时间内的toast内容整理，统一显示
                    mMessage = "";
                    mSystemTime = System.currentTimeMillis();
                }
                if (CommonUtils.isEmpty(mMessage)) {
                    mMessage = msg;
                } else if (!mMessage.contains(msg)) {   //避免短时间内显示同一条信息
                    mMessage = mMessage + "\n\n" + msg;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    //Android 9.0+，每次重新创建
                    Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_SHORT).show();
                } else {
                    // Reusing one toast makes a fast second call replace the shown text instead of
                    // queueing another toast.
                    if (mToast == null) {
                        mToast = Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_SHORT);
                    } else {
                        mToast.setText(mMessage);
                        mToast.setDuration(LENGTH_SHORT);
                    }
                    mToast.show();
                }
            } else {
                //无通知权限使用自定义的Toast
                ToastUtil.makeText(BaseActivity.getBaseActivity(), msg, LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure, including one from the custom fallback, is printed and swallowed, so
            // callers never see it.
            e.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    public static void showLong(String msg) {
        try {
            if (areNotificationsEnabled()) {
                // Same merge and window as showShort, with the long duration on the platform
                // toast.
                if (System.currentTimeMillis() - mSystemTime > 500 || System.currentTimeMillis() < mSystemTime) {
                    //mMessage判断值，将短时间内的toast内容整理，统一显示
                    mMessage = "";
                    mSystemTime = System.currentTimeMillis();
                }
                if (CommonUtils.isEmpty(mMessage)) {
                    mMessage = msg;
                } else if (!mMessage.contains(msg)) {
                    mMessage = mMessage + "\n\n" + msg;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    //Android 9.0+，每次重新创建
                    Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_LONG).show();
                } else {
                    if (mToast == null) {
                        mToast = Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_LONG);
                    } else {
                        mToast.setText(mMessage);
                        mToast.setDuration(LENGTH_LONG);
                    }
                    mToast.show();
                }
            } else {
                //无通知权限使用自定义的Toast
                ToastUtil.makeText(BaseActivity.getBaseActivity(), msg, LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    public static void showShort(@StringRes int resId) {
        try {
            if (areNotificationsEnabled()) {
                // Resolves the text through application resources before merging; the fallback
                // instead passes the id on, and makeText resolves it with the activity.
                String msg = BaseApp.getInstance().getResources().getText(resId).toString();
                if (System.currentTimeMillis() - mSystemTime > 500 || System.currentTimeMillis() < mSystemTime) {
                    //mMessage判断值，将短时间内的toast内容整理，统一显示
                    mMessage = "";
                    mSystemTime = System.currentTimeMillis();
                }
                if (CommonUtils.isEmpty(mMessage)) {
                    mMessage = msg;
                } else if (!mMessage.contains(msg)) {   //避免短时间内显示同一条信息
                    mMessage = mMessage + "\n\n" + msg;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    //Android 9.0+，每次重新创建
                    Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_SHORT).show();
                } else {
                    if (mToast == null) {
                        mToast = Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_SHORT);
                    } else {
                        mToast.setText(mMessage);
                        mToast.setDuration(LENGTH_SHORT);
                    }
                    mToast.show();
                }
            } else {
                //无通知权限使用自定义的Toast
                ToastUtil.makeText(BaseActivity.getBaseActivity(), resId, LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    public static void showLong(@StringRes int resId) {
        try {
            if (areNotificationsEnabled()) {
                String msg = BaseApp.getInstance().getResources().getText(resId).toString();
                if (System.currentTimeMillis() - mSystemTime > 500 || System.currentTimeMillis() < mSystemTime) {
                    //mMessage判断值，将短时间内的toast内容整理，统一显示
                    mMessage = "";
                    mSystemTime = System.currentTimeMillis();
                }
                if (CommonUtils.isEmpty(mMessage)) {
                    mMessage = msg;
                } else if (!mMessage.contains(msg)) {
                    mMessage = mMessage + "\n\n" + msg;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    //Android 9.0+，每次重新创建
                    Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_LONG).show();
                } else {
                    if (mToast == null) {
                        mToast = Toast.makeText(BaseApp.getInstance(), mMessage, LENGTH_LONG);
                    } else {
                        mToast.setText(mMessage);
                        mToast.setDuration(LENGTH_LONG);
                    }
                    mToast.show();
                }
            } else {
                //无通知权限使用自定义的Toast
                ToastUtil.makeText(BaseActivity.getBaseActivity(), resId, LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 是否开启通知权限 ，做权限适配
    public static boolean areNotificationsEnabled() {
        // These ROM checks return true without a query, so those devices always take the platform
        // toast path.
        if (AndroidRomUtil.isOppo() || AndroidRomUtil.isVivo() || AndroidRomUtil.is360()) {
            return true;
        }
        // Otherwise the answer comes from NotificationManagerCompat for the application context.
        return NotificationManagerCompat.from(BaseApp.getInstance()).areNotificationsEnabled();
    }


    //----------------------------自定义样式的toast-----------------------------------
    private static final int LENGTH_SHORT = 0;
    /**
     * In the custom path these values only choose the hide delay: 2500 ms for long and 1500 ms for
     * anything else.
     */
    private static final int LENGTH_LONG = 1;

    private ViewGroup container;
    private View mView;
    private LinearLayout mContainer;
    private AlphaAnimation mFadeOutAnimation;
    private AlphaAnimation mFadeInAnimation;
    /**
     * Length in ms of both the fade-in and the fade-out.
     */
    private final int ANIMATION_DURATION = 300;
    /**
     * Time after showing before the fade-out starts; makeText sets it on every call.
     */
    private int HIDE_DELAY = 2000;
    /**
     * True from show until the fade-out starts; while true, makeText appends text and show only
     * reschedules the hide.
     */
    private boolean isShow = false;//出现标记为

    /**
     * A no-argument Handler binds to the looper of the thread that creates the instance, so
     * construction has to happen on a thread with a looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts the fade-out; its listener clears isShow at the start and hides the container at the
     * end.
     */
    private final Runnable mHideRunnable = new Runnable() {
        public void run() {
            mContainer.startAnimation(mFadeOutAnimation);
        }
    };

    /**
     * Only custom-toast instance, replaced whenever makeText is given a different context.
     */
    private static ToastUtil mInstance;
    private static Context mContext;

    /**
     * Casts the context to Activity, so any other context throws and the show method's catch
     * swallows the error.
     */
    private ToastUtil(Context context) {
        mContext = context;
        if (mContainer == null) {
            // Inflating with a root attaches toast_layout to the activity's content view and
            // returns that root, so mView is the content group and lookups search it.
            container = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            mView = ((Activity) context).getLayoutInflater().inflate(R.layout.toast_layout, container);
            mContainer = (LinearLayout) mView.findViewById(R.id.mbContainer);
            // Stays hidden until show makes it visible.
            mContainer.setVisibility(View.GONE);
            mTextView = (TextView) mView.findViewById(R.id.mbMessage);
        } else {
            mTextView = (TextView) ((Activity) context).findViewById(R.id.mbMessage);
        }
    }

    private static ToastUtil makeText(Context context, String message, int duration) {
        LogUtils.e("ToastUtil----------makeText----------message = " + message + " HIDE_DELAY = " + duration);
        // A null context falls back to the base activity before the instance check.
        if (context == null) {
            context = BaseActivity.getBaseActivity();
        }

        // Compares contexts by reference; a new activity gets a new instance, which inflates the
        // layout again into that activity.
        if (mInstance == null) {
            mInstance = new ToastUtil(context);
        } else if (mContext != context) {
            mInstance = new ToastUtil(context);
        }

        if (duration == LENGTH_LONG) {
            mInstance.HIDE_DELAY = 2500;
        } else {
            mInstance.HIDE_DELAY = 1500;
        }
        //防止短时间内连续出现相同信息的toast
        if (mInstance.isShow) {
            String str = mTextView.getText().toString();
            if (!str.contains(message)) {
                message = str + '\n' + '\n' + message;
                mTextView.setText(message);
            }
        } else {
            mTextView.setText(message);
        }

        return mInstance;
    }

    /**
     * If the id is missing, the exception is printed and an empty message is passed on.
     */
    private static ToastUtil makeText(Context context, int resId, int duration) {
        String message = "";
        try {
            message = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return makeText(context, message, duration);
    }

    /**
     * Builds new animations on each call, which replaces the fade-out that the hide runnable
     * starts.
     */
    private void show() {
        mFadeInAnimation = new AlphaAnimation(0f, 1f);
        mFadeInAnimation.setDuration(ANIMATION_DURATION);

        mFadeOutAnimation = new AlphaAnimation(1f, 0f);
        mFadeOutAnimation.setDuration(ANIMATION_DURATION);
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                isShow = false;
            }

            public void onAnimationEnd(Animation animation) {
                mContainer.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Already visible: the pending hide is removed and posted again, so the fade-out begins
        // HIDE_DELAY after the latest message and does not fade in again.
        if (isShow) {
            //如果临近消失时再来个toast，不显示动画，最小化toast出现的空闲间隔
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
        } else {
            // Not visible: it shows, fades in over 300 ms and schedules the hide, so the toast
            // stays up for about HIDE_DELAY plus the 300 ms fade-out.
            isShow = true;
            mContainer.setVisibility(View.VISIBLE);
            mContainer.startAnimation(mFadeInAnimation);
            mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
        }
    }

    /**
     * Hides at once with no animation and drops any pending hide.
     */
    private void cancel() {
        mContainer.setVisibility(View.GONE);
        if (isShow) {
            isShow = false;
            mHandler.removeCallbacks(mHideRunnable);
        }
    }

    /**
     * Clears the instance, so the next fallback call builds and inflates a new one.
     */
    public static void reset() {
        if (mInstance != null) {
            mInstance.cancel();
            mInstance = null;
        }
    }

    /**
     * Looks the message view up again inside mView and throws if the inflated layout lacks it.
     */
    private void setText(CharSequence s) {
        if (mInstance == null) {
            return;
        }
        TextView tv = (TextView) mView.findViewById(R.id.mbMessage);
        if (tv == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        tv.setText(s);
    }

    private void setText(int resId) {
        // Resolves the id with the context stored by the last constructor call.
        setText(mContext.getText(resId));
    }
}
