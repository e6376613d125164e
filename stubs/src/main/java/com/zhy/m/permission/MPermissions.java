// Stand-in for the MPermissions library (com.zhy.m.permission): asks for the permissions that are
// not yet granted and hands the outcome, per request code, to the <class>$$PermissionProxy class
// that the app ships beside the activity or fragment.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MPermissions {

    private static final String SUFFIX = "$$PermissionProxy";
    private static final Map<Class<?>, PermissionProxy> PROXIES = new HashMap<>();

    private MPermissions() {
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        request(activity, activity, requestCode, permissions);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        request(fragment, fragment.getActivity(), requestCode, permissions);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatchResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatchResult(fragment, requestCode, grantResults);
    }

    @SuppressWarnings("unchecked")
    private static void request(Object target, Context context, int requestCode, String[] permissions) {
        PermissionProxy proxy = findProxy(target);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            proxy.grant(target, requestCode);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            proxy.grant(target, requestCode);
            return;
        }
        // This stub checks for a rationale inside the request and, when one is due, calls
        // proxy.rationale and sends no request. In the library, that check is a separate call,
        // MPermissions.shouldShowRequestPermissionRationale, which the app makes before
        // requestPermissions.
        if (proxy.needShowRationale(requestCode)) {
            for (String permission : missing) {
                boolean show = target instanceof Fragment
                        ? ((Fragment) target).shouldShowRequestPermissionRationale(permission)
                        : ActivityCompat.shouldShowRequestPermissionRationale((Activity) target, permission);
                if (show) {
                    proxy.rationale(target, requestCode);
                    return;
                }
            }
        }
        String[] asked = missing.toArray(new String[0]);
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(asked, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, asked, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static void dispatchResult(Object target, int requestCode, int[] grantResults) {
        PermissionProxy proxy = findProxy(target);
        // An empty result means the request was cancelled, which counts as refused.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            proxy.grant(target, requestCode);
        } else {
            proxy.denied(target, requestCode);
        }
    }

    private static synchronized PermissionProxy findProxy(Object target) {
        Class<?> cls = target.getClass();
        PermissionProxy proxy = PROXIES.get(cls);
        if (proxy == null) {
            try {
                proxy = (PermissionProxy) Class.forName(cls.getName() + SUFFIX).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("no " + cls.getName() + SUFFIX + " found", e);
            }
            PROXIES.put(cls, proxy);
        }
        return proxy;
    }
}
