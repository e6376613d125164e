// Stand-in for the FingerprintIdentify library (com.wei.android.lib.fingerprintidentify): a device
// without fingerprint hardware. It reports no hardware and no enrolled fingerprint, and
// identification never starts, so the app's own non-fingerprint paths run.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    public FingerprintIdentify(Context context) {
    }

    public boolean isHardwareEnable() {
        return false;
    }

    public boolean isRegisteredFingerprint() {
        return false;
    }

    /** Without hardware nothing is started and the listener is never called. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
    }

    public void cancelIdentify() {
    }
}
