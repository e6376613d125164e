package com.drateren.newmtrader.appbase;

import android.app.Activity;

import com.drateren.newmtrader.activity.BaseActivity;

import java.util.Stack;

/**
 * The stack of open activities (pushed in BaseActivity.onCreate, popped in onDestroy), plus the
 * flag telling whether this process was started through WelcomeActivity: a process that Android
 * rebuilt straight into an inner screen has appInit 0 and is restarted by BaseActivity.
 */
public class AppManager {
    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();
    private int appInit = 0;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void setAppInit(int appInit) {
        this.appInit = appInit;
    }

    /**
     * True once WelcomeActivity has run in this process.
     */
    public boolean isNormal() {
        return appInit == 1;
    }

    public synchronized void pushActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack (it is finishing already).
     */
    public synchronized void popActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前(栈顶)的Activity, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public synchronized int getCount() {
        return activityStack.size();
    }

    /**
     * Finishes every open activity.
     */
    public synchronized void popAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the top-most one of the given class, which stays open. When
     * none of that class is open, nothing is finished.
     */
    public synchronized void popAllActivityUntillOne(Class<?> cls) {
        int index = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        while (activityStack.size() > index + 1) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
