package com.drateren.newmtrader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateren.newmtrader.R;

/**
 * Network state checks.
 */
public class ConnectionUtils {

    private ConnectionUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Whether a network is up and usable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * Whether the active network has a connection.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * isNetworkAvailable, telling the user when there is no network.
     */
    public static boolean checkNet(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        ToastUtil.showShort(context.getString(R.string.app_netfail));
        return false;
    }
}
