// Stand-in for the FingerprintIdentify library (com.wei.android.lib.fingerprintidentify): holds the
// listener through which identification results are reported.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
