/*
 * Wraps the fingerprint library checks and the saved on/off switch for fingerprint login. It also
 * declares the View, Model and Presenter contracts and the LoginInfo record that SharePrefModel
 * stores as JSON. Turning the switch off clears every saved login entry. verifyZhiWen also clears
 * them when any of the hardware, enrollment or switch checks fails.
 */
package com.drateren.newmtrader.utils.zhiwen;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.drateren.newmtrader.appbase.BaseApp;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * 指纹的工具类
 */
public class ZhiWenUtils {

    public static final String ZHIWEN_SWITCH_TAG = "ZHIWEN_SWITCH_TAG_";

    /**
     * 是否可以使用指纹
     */
    public static boolean isCanZhiWen() {
        // A new FingerprintIdentify is built on the application instance on each call, and none is
        // kept between checks.
        FingerprintIdentify mFingerprintIdentify = new FingerprintIdentify(BaseApp.getInstance());
        return mFingerprintIdentify.isHardwareEnable();
    }

    /**
     * 是否设置过指纹信息
     */
    public static boolean isSetZhiWen() {
        FingerprintIdentify mFingerprintIdentify = new FingerprintIdentify(BaseApp.getInstance());
        return mFingerprintIdentify.isRegisteredFingerprint();
    }

    /**
     * 获取指纹登录的保存状态
     */
    public static boolean getZhiWenSwitchStatus() {
        // The key is used with no suffix, so one switch covers all accounts.
        return SharePrefUtil.getBoolean(null, ZHIWEN_SWITCH_TAG);
    }

    /**
     * 设置指纹登录的保存状态
     */
    public static void setZhiWenSwitchStatus(boolean enable) {
        SharePrefUtil.put(null, ZHIWEN_SWITCH_TAG, enable);
        // Switching off wipes every saved credential, so a password saved while the switch was on
        // cannot be reused afterwards.
        if (!enable) {
            new SharePrefModel().clearAllLoginInfo();
        }
    }

    /**
     * 审核指纹，如果没有指纹就清除数据
     */
    public static void verifyZhiWen() {
        // Data is kept only when hardware, enrollment and the switch all hold, and any single
        // failure clears all saved login info.
        if (isCanZhiWen() && isSetZhiWen() && getZhiWenSwitchStatus()) {
            return;
        }
        new SharePrefModel().clearAllLoginInfo();
    }

    /**
     * 跳转到系统设置界面
     */
    public static void startRemoveSystemLockActivity(Activity activity) {
        // Opens the general system settings screen through ActivityUtils.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        ActivityUtils.navigateTo(intent);
    }

    public interface View {

        void hideLoginSwitchButton();
        void showLoginSwitchButton();

        void showGoToZhiWenSetting();

        void showZhiWenLogin();
        void hideZhiWenLogin();

        void showPasswordInput();
        void continueLogin(String password);

        void zhiWenVerifyFail(String error);

        /**
         * Returning false makes ZhiWenPresenter stop after a successful scan, before any saved
         * password is looked up.
         */
        boolean zhiWenVerifySuccess();
    }

    public interface Model {
        void saveFutureLoginInfo(LoginInfo info);

        LoginInfo getFutureLoginInfo(String key);

        void saveStockLoginInfo(LoginInfo info);

        LoginInfo getStockLoginInfo(String key);

        void clearStockLoginInfo(String key);

        void clearFutureLoginInfo(String key);

        void clearLoginInfo(String mtype, String accountNo);

        void clearAllLoginInfo();
    }

    public interface Presenter {
        void init();

        void startVerify(String type,String username, boolean isLastable);

        void loginSuccess(String accountStatus, String accountNo, String accountPassWord);

        void loginSuccess2(String accountStatus, String accountNo);
    }

    /**
     * 保存的基本数据
     */
    public static class LoginInfo {
        private String accountType;
        private String userName;
        private String password;

        /**
         * Storage key suffix, e.g. accountType "A" and userName "u1" give "A_u1". A null field
         * appears as the text null.
         */
        public String getKey(){
            return accountType+"_"+userName;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
