/*
 * Static helpers for Android screens: starting activities from the application object, setting up
 * RecyclerView layout managers and decorations, switching status bar and full-screen window flags,
 * and measuring the status and navigation bars. Navigation bar height goes through
 * getNavigationBarHeightIfRoom. It first asks navigationGestureEnabled, which reads the
 * brand-specific settings key from getDeviceInfo, and returns 0 when gestures are on. Otherwise
 * getCurrentNavigationBarHeight checks isNavigationBarShown before reading the platform dimension
 * in getNavigationBarHeight. No state is kept between calls.
 */
package com.drateren.newmtrader.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.customview.FullyGridLayoutManager;
import com.drateren.newmtrader.customview.GridDividerItemDecoration;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.customview.revyclerview.SpaceItemDecoration;
import com.drateren.newmtrader.utils.StatusBarUtils.StatusBarUtil;

public class ActivityUtils {
    /**
     * The private constructor keeps the class static-only, so nothing can create an instance.
     */
    private ActivityUtils() {

    }

    /**
     * Builds the intent against the application context from BaseApp, so callers need no Activity
     * at hand; the start itself is done by navigateTo(Intent).
     */
    public static void navigateTo(Class<? extends Activity> cls) {
        Intent intent = new Intent();
        intent.setClass(BaseApp.getInstance(), cls);
        navigateTo(intent);
    }

    public static void navigateTo(Intent intent) {
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags the caller already put on the intent
        // rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }

    /**
     * Vertical list with a MyDividerItemDecoration. addItemDecoration appends, so calling this
     * twice on the same RecyclerView stacks two dividers.
     */
    public static void setRecyclerViewVertical(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
    }
    /**
     * Same setup as setRecyclerViewVertical, but it returns the layout manager so the caller can
     * query or scroll it later.
     */
    public static LinearLayoutManager setRecyclerViewVertical4(Context context, RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        return linearLayoutManager;
    }
    /**
     * Same as setRecyclerViewVertical4 but installs MyRecyclerLinearLayoutManager, built with the
     * same vertical, non-reversed arguments.
     */
    public static MyRecyclerLinearLayoutManager setRecyclerViewVertical3(Context context, RecyclerView recyclerView) {
        MyRecyclerLinearLayoutManager linearLayoutManager=new MyRecyclerLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        return linearLayoutManager;
    }

    /**
     * Vertical list with no item decoration at all.
     */
    public static void setRecyclerViewVertical2(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Lays items out in a FullyGridLayoutManager with the given column count and separates them
     * with GridDividerItemDecoration.
     */
    public static void setRecyclerViewHorizontal(Context context, RecyclerView recyclerView, int column) {
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, column));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridDividerItemDecoration());
    }

    /**
     * Grid like setRecyclerViewHorizontal, but the spacing comes from a SpaceItemDecoration built
     * from the column count and rightEdge instead of a grid divider.
     */
    public static void setRecyclerViewHorizontal2(Context context, RecyclerView recyclerView, int column, int rightEdge) {
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, column));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(column, rightEdge));
    }

    /**
     * Lets the root view fit system windows and makes the status bar translucent before asking for
     * dark status-bar content. When setStatusBarDarkTheme reports false, the bar gets the fixed
     * color 0x55000000 instead. The two log lines only show which branch ran.
     */
    public static void setStatusBarColor(Activity activity) {
        StatusBarUtil.setRootViewFitsSystemWindows(activity, true);
        StatusBarUtil.setTranslucentStatus(activity);
        LogUtils.i("setStatusBarColor", "1111111111");
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, true)) {
            StatusBarUtil.setStatusBarColor(activity, 0x55000000);
            LogUtils.i("setStatusBarColor", "2222222222222");

        }
    }

    /**
     * Returns true without any check at API level 21 or below. Above that, only
     * READ_EXTERNAL_STORAGE is checked, and the result is true only when it is granted.
     */
    public static boolean checkWriteReadPermission(Context context) {
        /**
         *  Android 5.0 Lollipop API 版本是21
         */
        return Build.VERSION.SDK_INT <= 21 ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取状态栏高度，获取不到时返回-1
     */
    public static int getTitleHight(Context context) {
        // getIdentifier looks the dimension up by name in the platform package and yields 0 when
        // it does not exist. That is why only a positive id is read and -1 stays as the not-found
        // result.
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        if (resourceId > 0){
            // 根据资源ID获取响应的尺寸值
            height = context.getResources().getDimensionPixelSize(resourceId);}
        Log.i("hhhhhhh",height+ "*******状态栏高度");
        return height;
    }


    /**
     * Hides or shows the support action bar only when the activity is an AppCompatActivity that
     * has one. Any other activity goes straight to setFullScreen, which runs in every case.
     */
    public static void tryFullScreen(Activity activity, boolean fullScreen) {
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(activity, fullScreen);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // FLAG_FULLSCREEN is set or cleared in the window's attribute flags and pushed back with
        // setAttributes. FLAG_LAYOUT_NO_LIMITS follows the same switch, so leaving full screen
        // also returns the layout to normal bounds.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (fullScreen ) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        // Returns 0 when the brand's gesture setting is on. Otherwise the context is cast to
        // Activity, so it must be one or a ClassCastException is thrown.
        if (navigationGestureEnabled(context)) {
            return 0;
        } else {
            return getCurrentNavigationBarHeight((Activity)context);
        }
    }


    /**
     * 是否启动手势
     */
    public static boolean navigationGestureEnabled(Context context) {
        // Reads the brand-specific key from getDeviceInfo in Settings.Global, with 0 as the
        // default when the key is absent. Any nonzero value counts as gestures enabled.
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return val != 0;
    }

    /**
     * 手机品牌不同对应的字段
     */
    public static String getDeviceInfo() {
        // Brand matching ignores case, so "Xiaomi" matches "XIAOMI" and yields
        // "force_fsg_nav_bar". A null or empty brand, and any brand not listed, falls back to
        // "navigationbar_is_min".
        String brand = android.os.Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min";
        }
        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if(brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")){
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }


    /**
     * 获取导航栏高度(虚拟+手势)
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        // A height is reported only while the bar's background view is visible; a hidden or absent
        // bar counts as 0.
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * 导航栏是否显示
     */
    public static boolean isNavigationBarShown(Activity activity) {
        //虚拟键的view,为空或者不可见时是隐藏状态
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        // When the activity has no navigationBarBackground view, the bar is treated as not shown.
        if (view == null) {
            return false;
        }
        int visible = view.getVisibility();
        // GONE and INVISIBLE both count as hidden, so only VISIBLE returns true.
        if (visible == View.GONE || visible == View.INVISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Unlike getTitleHight, a missing resource gives 0 here rather than -1.
        int height = 0;
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
