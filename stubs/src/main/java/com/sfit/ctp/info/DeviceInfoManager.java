// Stand-in for the CTP device-information SDK (com.sfit.ctp.info.DeviceInfoManager): gathers the
// device facts a CTP login reports, read from the Android APIs, as UTF-8 "key=value" pairs joined
// by ';' (OS, OS version, maker, model, device id, screen size, local IPv4 address, time zone).
package com.sfit.ctp.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.TimeZone;

public final class DeviceInfoManager {

    private DeviceInfoManager() {
    }

    public static byte[] getCollectInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder sb = new StringBuilder();
        sb.append("os=Android");
        sb.append(";osVersion=").append(Build.VERSION.RELEASE);
        sb.append(";sdk=").append(Build.VERSION.SDK_INT);
        sb.append(";manufacturer=").append(Build.MANUFACTURER);
        sb.append(";model=").append(Build.MODEL);
        sb.append(";deviceId=").append(androidId == null ? "" : androidId);
        sb.append(";screen=").append(dm.widthPixels).append('x').append(dm.heightPixels);
        sb.append(";ip=").append(localIpv4());
        sb.append(";timeZone=").append(TimeZone.getDefault().getID());
        return sb.toString().getBytes(Charset.forName("UTF-8"));
    }

    private static String localIpv4() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // No readable interface: report none.
        }
        return "";
    }
}
