/*
 * Drives fingerprint login for one market type. init prepares a shared prompt dialog and chooses
 * which switch UI the view shows. startVerify opens the dialog and reacts to the scan result. On a
 * successful scan it looks up a saved password by account type and user name, then either hands it
 * to the view to finish login or asks for manual input. The loginSuccess methods save or clear
 * credentials through the Model, and the market type field, set by the constructor or setType,
 * picks future or stock storage.
 */
package com.drateren.newmtrader.utils.zhiwen;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.dialog.ZhiWenDialog;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.ToastUtil;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class ZhiWenPresenter implements ZhiWenUtils.Presenter {

    private ZhiWenDialog dialog;

    private Context context;
    private ZhiWenUtils.View mView;
    private ZhiWenUtils.Model mModel;

    /**
     * Selects the first-mismatch or the repeat-mismatch message, and is set back to true only when
     * verification fails outright.
     */
    private boolean isFirstFailed = true;

    private MarketTpye.GeneralType type;
    /**
     * Rebuilt on each startVerify. init passes whatever value it holds at that moment to
     * ZhiWenDialog.getInstances.
     */
    private BaseFingerprint.FingerprintIdentifyListener fingerprintIdentifyListener;

    public ZhiWenPresenter(Context context, ZhiWenUtils.View mView, ZhiWenUtils.Model mModel, MarketTpye.GeneralType type) {
        this.context = context;
        this.mView = mView;
        this.mModel = mModel;
        this.type = type;
    }

    @Override
    public void init() {
        // The dialog is created only here, so init must run before startVerify or stopVerify,
        // which both use it.
        if (dialog == null) {
            dialog = ZhiWenDialog.getInstances(context, fingerprintIdentifyListener);
        }

        dialog.tvMessage.setText(R.string.zhiwenlogin_alert7);
        dialog.tvCancel.setText(R.string.trader_alert_cancle);
        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.tvConfirm.setVisibility(View.GONE);

        LogUtils.d("-TAG++", this.hashCode()+" init()");
        // Without fingerprint hardware the switch is hidden. With hardware but no enrolled
        // fingerprint, or with the saved switch off, the view is sent to settings and the switch
        // is forced off. Through setZhiWenSwitchStatus, forcing it off also clears all saved login
        // info.
        if (!ZhiWenUtils.isCanZhiWen()){
            mView.hideLoginSwitchButton();
        }else if(!ZhiWenUtils.isSetZhiWen()){
            mView.showGoToZhiWenSetting();
            ZhiWenUtils.setZhiWenSwitchStatus(false);
        }else if (!ZhiWenUtils.getZhiWenSwitchStatus()){
            mView.showGoToZhiWenSetting();
            ZhiWenUtils.setZhiWenSwitchStatus(false);
        }else {
            mView.showLoginSwitchButton();
        }
    }

    @Override
    public void startVerify(final String type, final String username, final boolean isLastable) {
        if (username == null || username.length() == 0){
            ToastUtil.showShort(R.string.zhiwenlogin_alert15);
            return;
        }
        LogUtils.d("-TAG++", this.hashCode()+" startVerify()  type:"+type+"  username:"+username);
        // Here the parameter type is the account type string used in storage keys, while
        // ZhiWenPresenter.this.type below is the market type field.
        fingerprintIdentifyListener = new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                stopVerify();
                // The dialog is dismissed first, and the view can then stop the flow by returning
                // false.
                if (!mView.zhiWenVerifySuccess()){
                    return;
                }
                ZhiWenUtils.LoginInfo loginInfo = null;
                switch (ZhiWenPresenter.this.type) {
                    case FUTURE:
                    case CFUTURE:
                        // The key type_username matches LoginInfo.getKey(), so type "A" and
                        // username "u1" read the entry FTURE_LOGIN_INFO_A_u1.
                        loginInfo = mModel.getFutureLoginInfo(type+"_"+username);
                        if(loginInfo==null || loginInfo.getPassword()==null || loginInfo.getPassword().equals("")){
                            loginInfo = checkReleaseIP(true, type, username);
                        }
                        break;
                    case STOCK:
                        loginInfo = mModel.getStockLoginInfo(type+"_"+username);
                        if(loginInfo==null || loginInfo.getPassword()==null || loginInfo.getPassword().equals("")){
                            loginInfo = checkReleaseIP(false, type, username);
                        }
                        break;
                }
                // checkReleaseIP tests only for null, so the password is checked again here. When
                // isLastable is false, a found password is ignored and manual entry is requested.
                if (loginInfo == null || loginInfo.getPassword() == null || loginInfo.getPassword().equals("") || !isLastable) {
                    mView.showPasswordInput();
                } else {
                    mView.continueLogin(loginInfo.getPassword());
                }
            }

            @Override
            public void onNotMatch(int availableTimes) {
                if (isFirstFailed) {
                    isFirstFailed = false;
                    ToastUtil.showShort(R.string.zhiwenlogin_alert9);
                } else {
                    ToastUtil.showShort(R.string.zhiwenlogin_alert10);
                }
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                if (isDeviceLocked){
                    ToastUtil.showShort(R.string.zhiwenlogin_alert11);
                }else{
                    ToastUtil.showShort(R.string.zhiwenlogin_alert16);
                }

                // Resetting lets the next attempt show the first-mismatch message again before the
                // view hides fingerprint login and the dialog closes.
                isFirstFailed = true;
                mView.hideZhiWenLogin();
                dialog.dismiss();
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                ToastUtil.showShort(R.string.zhiwenlogin_alert11);

                isFirstFailed = true;
                mView.hideZhiWenLogin();
                dialog.dismiss();
            }
        };

        dialog.setFingerprintIdentifyListener(fingerprintIdentifyListener);
        dialog.show();
    }

    public void stopVerify() {
        dialog.dismiss();
        LogUtils.d("-TAG++", this.hashCode()+" stopVerify()");
    }

    @Override
    public void loginSuccess(String accountStatus, String userNo, String accountPassWord) {
        // accountStatus becomes the account type, so the stored key is prefix plus
        // accountStatus_userNo. A market type other than FUTURE, CFUTURE or STOCK saves nothing.
        ZhiWenUtils.LoginInfo info = new ZhiWenUtils.LoginInfo();
        info.setAccountType(accountStatus);
        info.setUserName(userNo);
        info.setPassword(accountPassWord);

        switch (type) {
            case FUTURE:
            case CFUTURE:
                mModel.saveFutureLoginInfo(info);
                break;
            case STOCK:
                mModel.saveStockLoginInfo(info);
                break;
        }
    }

    @Override
    public void loginSuccess2(String serverStatus, String userNo) {
        switch (type) {
            case FUTURE:
            case CFUTURE:
                // The account name is serverStatus and userNo joined with no separator.
                // clearLoginInfo blanks the first future ("0") or stock ("1") key that ends with
                // it.
                mModel.clearLoginInfo("0", serverStatus+userNo);
                break;
            case STOCK:
                mModel.clearLoginInfo("1", serverStatus+userNo);
                break;
        }
    }

    private ZhiWenUtils.LoginInfo checkReleaseIP(boolean isFuture, String type, String username) {
        ZhiWenUtils.LoginInfo loginInfo = null;
        // Only account types starting with 实盘- get a fallback. The three fixed types are tried in
        // order, and the first non-null entry wins even if its password is empty.
        if (type.startsWith("实盘-")) {
            if (isFuture) {
                loginInfo = mModel.getFutureLoginInfo("实盘-上海" + "_" + username);
                if (loginInfo == null) {
                    loginInfo = mModel.getFutureLoginInfo("实盘-香港" + "_" + username);
                }
                if (loginInfo == null) {
                    loginInfo = mModel.getFutureLoginInfo("实盘-新加坡" + "_" + username);
                }
            } else {
                loginInfo = mModel.getStockLoginInfo("实盘-上海" + "_" + username);
                if (loginInfo == null) {
                    loginInfo = mModel.getStockLoginInfo("实盘-香港" + "_" + username);
                }
                if (loginInfo == null) {
                    loginInfo = mModel.getStockLoginInfo("实盘-新加坡" + "_" + username);
                }
            }
        }
        return loginInfo;
    }

    public void setType(MarketTpye.GeneralType type) {
        this.type = type;
    }
}
