/*
 * A settings screen that shows app-wide options as switches and rows. Each switch reflects a field
 * on Global and writes it back to Global and SharePrefUtil when toggled. The fingerprint-login
 * switch works with ZhiWenUtils and a ZhiWenDialog; turning it off needs a fingerprint match,
 * which arrives through the FingerprintIdentifyListener callbacks at the end. Picking a language
 * or clearing the cache both show a loader and restart the app after 2000 ms. Clearing the cache
 * also deletes the database file, then recreates and reopens it. Setup runs in onCreate as
 * initView, initData, viewListener; onResume refreshes the fingerprint state each time.
 */
package com.drateren.newmtrader.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.language.LanguagesManager;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.SelectLanguageDialog;
import com.drateren.newmtrader.customview.dialog.ZhiWenDialog;
import com.drateren.newmtrader.db.RawDataBaseHelper;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LoadingDialogUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenUtils;
import com.suke.widget.SwitchButton;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.io.File;
import java.util.Locale;

/**
 * 系统设置界面
 */
public class SystemSetActivity extends BaseActivity implements BaseFingerprint.FingerprintIdentifyListener {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.sb_screen_set)
    SwitchButton sbScreenSet;
    @BindView(R.id.sb_order_set)
    SwitchButton sbOrderSet;
    @BindView(R.id.sb_news)
    SwitchButton sbNews;
    @BindView(R.id.sb_nightmode_set)
    SwitchButton sbNightmodeSet;
    @BindView(R.id.sb_logindialog)
    SwitchButton sbLoginDialog;
    @BindView(R.id.ll_fingerprint)
    View llFingerprint;
    @BindView(R.id.v_fingerprint)
    View vFingerprint;
    @BindView(R.id.sb_fingerprint)
    SwitchButton sbFingerprint;
    @BindView(R.id.ll_klineType)
    View llKlineType;
    @BindView(R.id.sb_klineType)
    SwitchButton sbKlineType;
    @BindView(R.id.ll_backhand)
    LinearLayout llBackhand;
    @BindView(R.id.tv_backhand)
    TextView tvBackhand;
    @BindView(R.id.ll_news)
    LinearLayout llNews;

    /**
     * Main-thread handler created in initView; both the language change and the cache clear post
     * their 2000 ms delayed work through it.
     */
    private Handler handler;
    /**
     * Loading dialog used only by the cache-clear flow; language changes use dialogUtils instead.
     */
    private LoadingDialogUtils utils;

    private RawDataBaseHelper rawDataBaseHelper;
    /**
     * Database path resolved once in initView with the application context; after deleting the
     * file at that path, the cache-clear flow passes this File to createSql.
     */
    private File file;

    @BindView(R.id.ll_set_language)
    LinearLayout llSetLanguage;
    @BindView(R.id.tv_set_language)
    TextView tvSetLanguage;

    /**
     * Language picker built once in initView from selectLanguageDialog; onLanguageChange dismisses
     * it before applying the choice.
     */
    private Dialog ldialog;
    /**
     * Fingerprint dialog, created lazily in initFingerprint with this activity as its listener;
     * the fingerprint switch listener dereferences it, and onResume creates it before the user can
     * toggle.
     */
    private ZhiWenDialog dialog;
    private SelectLanguageDialog selectLanguageDialog;
    @BindView(R.id.ll_remind_type)
    LinearLayout llRemindType;
    private LoadingDialogUtils dialogUtils;
    /**
     * True while fingerprint login is treated as on: set when enabling or when initFingerprint
     * sees the stored status on, cleared only by onSucceed. It decides between the enable path and
     * the disable-with-verification path.
     */
    private boolean isTreuCloseZhiWen = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        viewListener();
    }

    private void initView() {
        tvActionbarTitle.setText(R.string.systemset_title);
        ivActionbarLeft.setVisibility(View.VISIBLE);
        handler = new Handler();
        utils = new LoadingDialogUtils(this);

        rawDataBaseHelper = RawDataBaseHelper.getInstance(getApplicationContext());
        file = new File(rawDataBaseHelper.getSqlPath(getApplicationContext()));
        // On check, an enrolled fingerprint turns the stored status on; with none enrolled, a
        // dialog offers the system lock settings instead. On uncheck while isTreuCloseZhiWen is
        // true, the dialog is shown for verification, and only onSucceed actually turns the status
        // off.
        sbFingerprint.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    if (ZhiWenUtils.isSetZhiWen()) {
                        ZhiWenUtils.setZhiWenSwitchStatus(true);
                        // isTreuCloseZhiWen is set to true here or in initFingerprint and cleared
                        // in onSucceed, so the "enabled" toast shows only when fingerprint login
                        // was off.
                        if (isTreuCloseZhiWen == false) {
                            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert5));
                            isTreuCloseZhiWen = true;
                        }
                    } else {
                        // With no enrolled fingerprint the stored status stays off; closing this
                        // dialog runs initFingerprint, which resets the switch from that unchanged
                        // status.
                        if (isTreuCloseZhiWen == false) {
                            dialog.tvMessage.setText(getString(R.string.zhiwenlogin_alert6));
                            dialog.tvCancel.setVisibility(View.VISIBLE);
                            dialog.tvCancel.setText(getString(R.string.dialog_button_cancel));
                            dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.tvConfirm.setText(getString(R.string.dialog_button_set));
                            dialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    ZhiWenUtils.startRemoveSystemLockActivity(SystemSetActivity.this);
                                }
                            });
                            dialog.show();
                        }
                    }
                }else {
                    // Example: status on and the user unchecks, so this prompt shows; cancelling
                    // dismisses it, the dismiss listener reruns initFingerprint, and the switch is
                    // checked again because the status is still on. An uncheck with the flag false
                    // does nothing.
                    if (isTreuCloseZhiWen != false) {
                        dialog.tvMessage.setText(getString(R.string.zhiwenlogin_alert7));
                        dialog.tvCancel.setVisibility(View.GONE);
                        dialog.tvConfirm.setText(getString(R.string.dialog_button_cancel));
                        dialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // Maps Global.backhand_selected 0 to 3 to its label; any other value leaves the label text
        // unchanged. onActivityResult repeats this same mapping.
        switch (Global.backhand_selected) {
            case 0:
                tvBackhand.setText(getString(R.string.backhand_duipanjia));
                break;
            case 1:
                tvBackhand.setText(getString(R.string.backhand_guapanjia));
                break;
            case 2:
                // Value 2 has two labels, chosen by whether the system language is Chinese.
                if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(this)) {
                    tvBackhand.setText(getString(R.string.backhand_shijia));
                } else {
                    tvBackhand.setText(getString(R.string.backhand_shijia2));
                }
                break;
            case 3:
                tvBackhand.setText(getString(R.string.backhand_zuixinjia));
                break;
        }

        // The system-language label is shown when the app follows the system, or when the app
        // locale is neither simplified Chinese by country nor US English by language. Example: a
        // fixed French locale shows the system label.
        Locale locale = LanguagesManager.getAppLanguage(getApplicationContext());
        boolean autoThisTime = LanguagesManager.isAuto(this);
        String languageName;
        if (autoThisTime || (!LanguagesManager.equalsCountry(locale, Locale.SIMPLIFIED_CHINESE) && !LanguagesManager.equalsLanguage(locale, Locale.US))) {
            languageName = getString(R.string.systemset_system_show_lanauage_system);
        } else if (LanguagesManager.equalsCountry(locale, Locale.SIMPLIFIED_CHINESE)) {
            languageName = getString(R.string.systemset_system_show_lanauage_zh_cn);
        } else {
            languageName = getString(R.string.systemset_system_show_lanauage_en_us);
        }
        tvSetLanguage.setText(languageName);

        selectLanguageDialog = new SelectLanguageDialog(getInstance());
        ldialog = selectLanguageDialog.createDialog(getString(R.string.systemset_system_language_change_setting), getString(R.string.systemset_system_show_lanauage_system),
                getString(R.string.systemset_system_show_lanauage_zh_cn), getString(R.string.systemset_system_show_lanauage_en_us));

        // Items 1 to 3 follow the order passed to createDialog (system, simplified Chinese, US
        // English), matching the cases in onLanguageChange.
        selectLanguageDialog.getItem1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLanguageChange(1);
            }
        });
        selectLanguageDialog.getItem2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLanguageChange(2);
            }
        });
        selectLanguageDialog.getItem3().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLanguageChange(3);
            }
        });

        llSetLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean autoThisTime = LanguagesManager.isAuto(getBaseContext());
                // Recomputes the auto flag on each click but reuses the locale captured when the
                // screen was built; a language change restarts the app, so a new screen reads it
                // again.
                if (autoThisTime || (!LanguagesManager.equalsCountry(locale, Locale.SIMPLIFIED_CHINESE) && !LanguagesManager.equalsLanguage(locale, Locale.US))) {
                    selectLanguageDialog.selectItem(R.string.systemset_system_show_lanauage_system);
                } else if (LanguagesManager.equalsCountry(locale, Locale.SIMPLIFIED_CHINESE)) {
                    selectLanguageDialog.selectItem(R.string.systemset_system_show_lanauage_zh_cn);
                } else {
                    selectLanguageDialog.selectItem(R.string.systemset_system_show_lanauage_en_us);
                }
                ldialog.show();
            }
        });

        // When the flavor constant equals this literal, the backhand, language and news rows are
        // hidden.
        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            llBackhand.setVisibility(View.GONE);
            llSetLanguage.setVisibility(View.GONE);
            llNews.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the chosen language through LanguagesManager (1 system, 2 simplified Chinese, 3 US
     * English) and shows a loading dialog. After 2000 ms it dismisses the dialog and restarts the
     * app so screens pick up the locale. Any other number stores nothing but still restarts.
     */
    private void onLanguageChange(int showTypeNum) {
        ldialog.dismiss();
        dialogUtils = new LoadingDialogUtils(this);
        dialogUtils.showLoadingDialog("", getString(R.string.loading));
        switch (showTypeNum) {
            case 1:
                LanguagesManager.setSystemLanguage(getBaseContext());
                break;
            case 2:
                LanguagesManager.setAppLanguage(getBaseContext(), Locale.SIMPLIFIED_CHINESE);
                break;
            case 3:
                LanguagesManager.setAppLanguage(getBaseContext(),  Locale.US);
                break;
        }

        // 延迟关闭加载框并重启应用
        Runnable showLoadingRun = new Runnable() {
            @Override
            public void run() {
                dialogUtils.disMissDialog();
                restartApp(getApplicationContext());
            }
        };
        handler.postDelayed(showLoadingRun, 2000);
    }

    /**
     * Copies the in-memory Global flags onto the switches; preferences are not read here.
     */
    private void initData() {
        if (Global.isScreenBright) {
            sbScreenSet.setChecked(true);
        } else {
            sbScreenSet.setChecked(false);
        }
        if (Global.gNeedOrderComfirm) {
            sbOrderSet.setChecked(true);
        } else {
            sbOrderSet.setChecked(false);
        }
        if (Global.isShowNotification) {
            sbNews.setChecked(true);
        } else {
            sbNews.setChecked(false);
        }
        if (Global.isShowLoginDialog) {
            sbLoginDialog.setChecked(true);
        } else {
            sbLoginDialog.setChecked(false);
        }
        // Only 0 means unchecked; any other value shows checked, and the listener writes back only
        // 0 or 1. Example: a stored 2 shows checked, and toggling off then on stores 1.
        if (Global.gRedKlineShowStyle == 0) {
            sbKlineType.setChecked(false);
        } else {
            sbKlineType.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes fingerprint row visibility and switch state on every resume, so enrolling a
        // fingerprint in system settings and coming back is picked up.
        if(llFingerprint != null){
            initFingerprint();
        }
    }

    /**
     * The dismiss listener is reattached on each call and reruns this method. After any
     * fingerprint dialog closes, the row and switch are therefore rebuilt from the status stored
     * by ZhiWenUtils.
     */
    private void initFingerprint(){
        LogUtils.d(TAG,"initFingerprint()");
        if(dialog == null) {
            dialog = ZhiWenDialog.getInstances(this,this);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initFingerprint();
            }
        });
        ZhiWenUtils.verifyZhiWen(); // 重新校验指纹可用性

        // Availability is judged after the fresh check; the row and its divider are shown or
        // hidden together.
        if (ZhiWenUtils.isCanZhiWen()) {
            llFingerprint.setVisibility(View.VISIBLE);
            vFingerprint.setVisibility(View.VISIBLE);
        } else {
            llFingerprint.setVisibility(View.GONE);
            vFingerprint.setVisibility(View.GONE);
        }

        // The flag is set before setChecked(true) so that, if the switch listener runs, it takes
        // the already-on path and shows no toast. The else branch leaves the flag as it was; only
        // onSucceed clears it.
        if (ZhiWenUtils.getZhiWenSwitchStatus()) {
            isTreuCloseZhiWen = true;
            sbFingerprint.setChecked(true);
        } else {
            sbFingerprint.setChecked(false);
        }
    }

    /**
     * Each listener updates its Global field first and then persists that same value under its
     * preference key, so memory and storage agree after every toggle.
     */
    private void viewListener() {
        sbScreenSet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Global.isScreenBright = true;
                } else {
                    Global.isScreenBright = false;
                }
                SharePrefUtil.put(getApplicationContext(), "systemset_screenbright", Global.isScreenBright);
            }
        });

        sbOrderSet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Global.gNeedOrderComfirm = true;
                } else {
                    Global.gNeedOrderComfirm = false;
                }
                SharePrefUtil.put(getApplicationContext(), "systemset_orderconfirm", Global.gNeedOrderComfirm);
            }
        });

        sbNews.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Global.isShowNotification = true;
                } else {
                    Global.isShowNotification = false;
                }
                SharePrefUtil.put(getApplicationContext(), "systemset_notification", Global.isShowNotification);
            }
        });

        sbNightmodeSet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

            }
        });

        sbLoginDialog.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Global.isShowLoginDialog = true;
                } else {
                    Global.isShowLoginDialog = false;
                }
                SharePrefUtil.put(getApplicationContext(), "show_dialog_login", Global.isShowLoginDialog);
            }
        });
        sbKlineType.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Global.gRedKlineShowStyle = 1;
                } else {
                    Global.gRedKlineShowStyle = 0;
                }
                SharePrefUtil.put(getApplicationContext(), "systemset_klinetype", Global.gRedKlineShowStyle);
            }
        });
    }

    /**
     * One click handler for the bound rows: the back arrow finishes the screen, and the others
     * open sub-screens or start the cache reset.
     */
    @OnClick({R.id.iv_actionbar_left, R.id.ll_clear_cache, R.id.ll_pointorder_priceset, R.id.ll_backhand, R.id.ll_remind_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.ll_clear_cache:
                // Confirm path: delete the database file, show a loader, and after 2000 ms create
                // a fresh database at the path held in the file field, open it, toast and restart
                // the app.
                DialogInterface.OnClickListener confirmCallBack = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确定
                        dialog.cancel();
                        //防止数据库未被成功删除，此处加了try&catch语句
                        try {
                            // A failure to delete is logged and swallowed, so the
                            // recreate-and-restart steps still run.
                            rawDataBaseHelper.deletefile(rawDataBaseHelper.getSqlPath(SystemSetActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.i("RawDataBaseHelper", "删除数据库文件失败 Exception:" + e.getMessage());
                        }
                        //显示加载提示框
                        utils.showLoadingDialog(getString(R.string.systemset_dialog_title),
                                getString(R.string.systemset_dialog_message));
                        // The local variable file inside this runnable shadows the field, which is
                        // why the field is reached as SystemSetActivity.this.file.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                utils.disMissDialog();
                                //新建新的数据库
                                File file = rawDataBaseHelper.createSql(SystemSetActivity.this.file, getApplicationContext());
                                //打开数据库链接
                                rawDataBaseHelper.openDatabase(file);
                                ToastUtil.showShort(R.string.systemset_clean);
                                //app重启
                                restartApp(SystemSetActivity.this);
                            }
                        }, 2000);
                    }
                };
                DialogInterface.OnClickListener cancelCallBack = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消
                        dialog.cancel();
                    }
                };
                CommonUtils.createAlertDialog(SystemSetActivity.this, getString(R.string.systemset_isreset),
                        confirmCallBack, cancelCallBack);
                break;
            case R.id.ll_pointorder_priceset:
                startActivity(new Intent(this, PointOrderPriceSetActivity.class));
                break;
            case R.id.ll_backhand:
                // The result returns in onActivityResult under this request code.
                startActivityForResult(new Intent(this, SelectBackHandActivity.class), requestCode_backHand);
                break;
            case R.id.ll_remind_type:
                startActivity(new Intent(this, RemindTypeSetActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the label unchanged; the chosen value is read from
        // Global.backhand_selected, not from the returned Intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case requestCode_backHand:
                switch (Global.backhand_selected) {
                    case 0:
                        tvBackhand.setText(getString(R.string.backhand_duipanjia));
                        break;
                    case 1:
                        tvBackhand.setText(getString(R.string.backhand_guapanjia));
                        break;
                    case 2:
                        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(this)) {
                            tvBackhand.setText(getString(R.string.backhand_shijia));
                        } else {
                            tvBackhand.setText(getString(R.string.backhand_shijia2));
                        }
                        break;
                    case 3:
                        tvBackhand.setText(getString(R.string.backhand_zuixinjia));
                        break;
                }
                break;
        }
    }

    /**
     * Being final with a constant initializer makes this a compile-time constant, which is what
     * allows it as a case label in onActivityResult.
     */
    private final int requestCode_backHand = 0x0000;  // 其他activity跳转的请求
    /**
     * Reset to true by onFailed and onStartFailedByDeviceLocked, so the first-mismatch message
     * comes back for the next verification round.
     */
    private boolean isFirstFailed = true;   // 是否第一次指纹识别失败

    /**
     * Verification happens only while disabling. Success turns the stored status off and clears
     * isTreuCloseZhiWen, so a later check shows the enabled toast again. Dismissing the dialog
     * then makes initFingerprint uncheck the switch.
     */
    @Override
    public void onSucceed() {
        // 指纹识别成功，关闭指纹登录
        ZhiWenUtils.setZhiWenSwitchStatus(false);
        isTreuCloseZhiWen = false;
        ToastUtil.showShort(getString(R.string.zhiwenlogin_alert8));
        dialog.dismiss();
    }

    // 验证不匹配，每次验证失败调用一次
    @Override
    public void onNotMatch(int availableTimes) {
        // 判断用户第一次还是第二次尝试错误
        if (isFirstFailed) {
            // Example: the first mismatch shows alert9 and flips the flag; the second and later
            // mismatches show alert10. availableTimes is not used.
            isFirstFailed = false;

            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert9));
        } else {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert10));
        }
    }

    // 验证出错或者验证失败次数达到最多可尝试的次数
    @Override
    public void onFailed(boolean isDeviceLocked) {
        // Dismissing runs initFingerprint through the dismiss listener, which checks the switch
        // again because the stored status is still on.
        dialog.dismiss();

        if (isDeviceLocked) {
            // 系统指纹模块被锁定，需要用户输入锁屏密码解锁
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert11));
        } else {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert11));
        }

        isFirstFailed = true;
    }

    // 开始识别时调用，如果验证初始化失败走该回调
    @Override
    public void onStartFailedByDeviceLocked() {
        // Same reset as onFailed: the dialog closes, the switch is restored from the stored
        // status, and the mismatch message sequence starts over.
        dialog.dismiss();
        ToastUtil.showShort(getString(R.string.zhiwenlogin_alert11));
        isFirstFailed = true;
    }
}
