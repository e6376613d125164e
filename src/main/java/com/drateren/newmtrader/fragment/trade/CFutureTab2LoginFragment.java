/*
 * Runs the login page for a trading account and logs in through the shared
 * ChinaFuturesTradeDataFeed. On creation it restores the last broker from preferences and fills in
 * that broker's first saved account. A login checks the input, copies the server, dictionary and
 * credential values into Global fields, and restarts the feed. Results come back through
 * Observer.update and are posted to MyHandler, so the work runs on the handler's looper; MyHandler
 * then finishes the login, clears the password or shows settlement info. A ZhiWenPresenter drives
 * a second login mode by calling the ZhiWenUtils.View methods, and showPasswordLogin records which
 * mode is on screen.
 */
package com.drateren.newmtrader.fragment.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CfSelCompanyActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.adapter.SelTradeAccountPopAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.CfSettleInfoDialog;
import com.drateren.newmtrader.customview.dialog.PasswordInputDialog;
import com.drateren.newmtrader.customview.popup.SelTradeAccountPop;
import com.drateren.newmtrader.db.bean.SysDictBean;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.LoginOutCountdownUtil;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
import com.drateren.newmtrader.utils.zhiwen.SharePrefModel;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenPresenter;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callback roles: Observer receives feed results, ZhiWenUtils.View is driven by
 * zhiWenPresenter, and the account popup reports the saved account the user picked.
 */
public class CFutureTab2LoginFragment extends BaseFragment implements Observer, ZhiWenUtils.View, SelTradeAccountPopAdapter.IAccountPopClickedListener {

    @BindView(R.id.tv_accounttype)
    TextView tvAccountType;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.ll_loginpager)
    LinearLayout llLoginpager;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;
    @BindView(R.id.ll_remember_account)
    LinearLayout llRememberAccount;
    @BindView(R.id.cb_remember_account)
    CheckBox cbRememberAccount;
    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;

    /**
     * True while the password field shows plain text; flipped only by the iv_show_pw click branch.
     */
    private boolean isShowPw;
    /**
     * Selected broker entry, which stays null until it is restored from preferences or returned by
     * CfSelCompanyActivity; login and ZhiWen verification stop with a toast while it is null.
     */
    private TradeIpBean tradeIpBean;
    private TradeAccountDao tradeAccountDao;
    private TradeIpDao tradeIpDao;
    /**
     * Saved type "01" accounts for the current broker; it feeds the account popup, and its first
     * entry becomes tradeAccountBean.
     */
    private List<TradeAccountBean> tradeAccountBeanList;
    private TradeAccountBean tradeAccountBean;
    private SelTradeAccountPop accountPop;
    private int ipIndex;
    /**
     * Nulled in onDestroy, and afterClickLogin returns silently once it is null.
     */
    private ChinaFuturesTradeDataFeed traderDataFeed;
    private String cfMarketIp;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_zhiwen_login)
    LinearLayout llZhiwenLogin;
    @BindView(R.id.et_zhiwen_password)
    EditText etZhiwenPassword;
    @BindView(R.id.v_password)
    View vPassword;
    private ZhiWenPresenter zhiWenPresenter;
    /**
     * True while the password layout is shown and false in ZhiWen mode; it decides which field
     * afterClickLogin reads the password from and whether afterLoginSuccess reports to the
     * presenter.
     */
    boolean showPasswordLogin = true;

    public static CFutureTab2LoginFragment newInstance() {
        CFutureTab2LoginFragment fragment = new CFutureTab2LoginFragment();
        return fragment;
    }

    /**
     * initView must run before initIPData because it creates tradeIpDao and tradeAccountDao, which
     * initIPData queries; both run after super.onCreateView so that the view fields they write to
     * are available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initIPData();
        viewListener();
        return view;
    }

    @Override
    protected boolean lazyLoad() {
        // Passes the base result through unchanged; the switch to ZhiWen mode happens only when
        // all three ZhiWenUtils checks pass and the presenter already exists.
        boolean isLazyed = super.lazyLoad();
        if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
            if (zhiWenPresenter != null) {
                showZhiWenLogin();
            }
        }
        return isLazyed;
    }

    private void initView() {
        // Reuses an existing feed, so calling initView again does not replace an instance that
        // already has observers.
        if (traderDataFeed == null) {
            traderDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(getActivity());
        }
        // Created here on the UI thread, so MyHandler runs its messages on the main looper.
        baseHandler = new MyHandler(this);
        tradeAccountDao = new TradeAccountDao(getActivity());
        tradeIpDao = new TradeIpDao(getActivity());
        initZhiWen();
    }

    private void initZhiWen() {
        // The presenter is bound to this fragment as its view and to the CFUTURE market type;
        // onResume calls init again on every resume.
        zhiWenPresenter = new ZhiWenPresenter(getContext(), this, new SharePrefModel(), MarketTpye.GeneralType.CFUTURE);
        zhiWenPresenter.init();
        LogUtils.d("-TAG++", "期货 " + zhiWenPresenter.hashCode());
    }

    private void initIPData() {
        // The stored value has the form "brokerName,brokerId" and is written by afterLoginSuccess;
        // for "A,0001" this gives brokerName "A" and brokerId "0001", split at the first comma.
        String ipAccount = SharePrefUtil.get(null, "cfuture_login_ip");
        LogUtils.i("initIPData...cf...", ipAccount);
        if (ipAccount != null) {
            String brokerName = ipAccount.substring(0, ipAccount.indexOf(","));
            String brokerId = ipAccount.substring(ipAccount.indexOf(",") + 1);
            tradeIpBean = tradeIpDao.getTradeIpBean(brokerName, brokerId);
            getTradeAccountBean(tradeIpBean);
            setIpAndAccountData();
        }
    }

    private void viewListener() {
        // The ZhiWen area passes the broker name, the typed user name and the remember-account
        // flag to the presenter, which answers through the ZhiWenUtils.View callbacks below.
        llZhiwenLogin.setOnClickListener(v -> {
            if (tradeIpBean == null) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck2));
                return;
            }
            zhiWenPresenter.startVerify(tradeIpBean.getBrokerName(), etUsername.getText().toString(), cbRememberAccount.isChecked());
        });
    }

    private void getTradeAccountBean(TradeIpBean tradeIpBean) {
        // A null broker leaves the previous list and the selected account unchanged.
        if (tradeIpBean == null) {
            return;
        }
        // With no saved accounts, tradeAccountBean becomes null, so setIpAndAccountData clears
        // every field instead of showing a stale account.
        tradeAccountBeanList = tradeAccountDao.getAccountListByType("01", tradeIpBean.getBrokerId());
        if (tradeAccountBeanList != null && tradeAccountBeanList.size() > 0) {
            tradeAccountBean = tradeAccountBeanList.get(0);
        } else {
            tradeAccountBean = null;
        }
    }

    private void setIpAndAccountData() {
        // Does nothing while Global.isChinaFuturesLogin is set, so the fields are not overwritten
        // during an active session.
        if (Global.isChinaFuturesLogin) {
            return;
        }
        if (tradeIpBean != null) {
            tvAccountType.setText(tradeIpBean.getBrokerName());
        }
        if (tradeAccountBean != null) {
            cbRememberAccount.setChecked(true);
            String userName = tradeAccountBean.getAccountName();
            String userPwd = tradeAccountBean.getPassword();
            // Only a non-empty stored password is decoded; if decoding throws, userPwd keeps the
            // stored encoded text.
            if (!CommonUtils.isEmpty(userPwd)) {
                try {
                    userPwd = Des3Encrypt.decode(userPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            etUsername.setText(userName);
            // Puts the cursor at the end of the restored name.
            etUsername.setSelection(userName.length());
            // The password is restored only when the account was saved with the remember flag;
            // otherwise the field is emptied and the checkbox is cleared.
            if (tradeAccountBean.isRememberPw()) {
                etPassword.setText(userPwd);
                etPassword.setSelection(userPwd.length());
                cbRemember.setChecked(true);
            } else {
                etPassword.setText(null);
                cbRemember.setChecked(false);
            }
        } else {
            cbRememberAccount.setChecked(false);
            etUsername.setText(null);
            etPassword.setText(null);
            cbRemember.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (zhiWenPresenter != null) {
            // Re-initialises the presenter on every resume, so changes to the ZhiWen settings made
            // elsewhere are picked up before the layout is chosen.
            zhiWenPresenter.init();
            if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
                if (zhiWenPresenter != null) {
                    showZhiWenLogin();
                }
            }
        }
        // Registers for feed results again only when Global.isLogin is set, and posts the current
        // login flags; Observable.addObserver ignores an observer that is already registered, so
        // this never double-delivers.
        if (traderDataFeed != null && Global.isLogin) {
            traderDataFeed.addObserver(this);
            traderDataFeed.getFloatingProfit().addObserver(this);
            setLoginEventBus();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, afterClickLogin returns early because it finds no feed.
        traderDataFeed = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches from both the feed and its floating-profit observable; this pairs with the
        // registrations in onResume and afterClickLogin.
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_tab2_cfloginpage;
    }

    @OnClick({R.id.iv_show_pw, R.id.btn_login, R.id.ll_remember_account, R.id.ll_remember_pw, R.id.iv_show_account, R.id.tv_accounttype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_accounttype:
                // The chosen broker comes back in onActivityResult under REQUESTCODE_ONE.
                startActivityForResult(new Intent(getActivity(), CfSelCompanyActivity.class), REQUESTCODE_ONE);
                break;
            case R.id.iv_show_pw:
                // Swaps between the hidden and visible password input types and changes the eye
                // icon to match.
                if (isShowPw) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivShowPw.setImageResource(R.mipmap.icon_close_eye);
                    isShowPw = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_open_eye);
                    isShowPw = true;
                }
                break;
            case R.id.iv_show_account:
                // With no saved accounts the popup is not shown; otherwise one popup instance is
                // reused and given the current list.
                if (tradeAccountBeanList == null || tradeAccountBeanList.size() == 0) {
                    return;
                }
                if (accountPop == null) {
                    accountPop = new SelTradeAccountPop(getActivity(), tradeAccountBeanList, this);
                } else {
                    accountPop.setList(tradeAccountBeanList);
                }
                accountPop.showAsDropDown(etUsername);
                break;
            case R.id.btn_login:
                afterClickLogin();
                break;
            // Clicking the whole row toggles the checkbox, so the row works like a larger
            // checkbox.
            case R.id.ll_remember_account:
                if (cbRememberAccount.isChecked()) {
                    cbRememberAccount.setChecked(false);
                } else {
                    cbRememberAccount.setChecked(true);
                }
                break;
            case R.id.ll_remember_pw:
                if (cbRemember.isChecked()) {
                    cbRemember.setChecked(false);
                } else {
                    cbRemember.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击登录
     */
    private void afterClickLogin() {
        if (traderDataFeed == null) {
            return;
        }
        if (tradeIpBean == null) {
            ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck2));
            return;
        }
        // Clearing this flag makes afterLoginSuccess post the TradeLogin event for a login started
        // from this page.
        Global.isLoginInActivity = false;
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            Global.CFTraderIp = tradeIpBean.getTradeIp();
            Global.CFTraderPort = tradeIpBean.getTradePort();

            // 字典表中查找服务器ID
            String brokerID = tradeIpBean.getBrokerId();
            // Only the part before the first dash is used for the dictionary lookup; for example,
            // "1234-2" becomes "1234".
            if (brokerID.contains("-")) {
                brokerID = brokerID.substring(0, brokerID.indexOf("-"));
            }
            SysDictBean cfLoginMsg = new SysDictDao(getActivity()).getCFLoginMsg(brokerID);
            SysDictBean cfLoginMsg2 = new SysDictDao(getActivity()).getCFLoginMsg2(brokerID);
            // Both dictionary entries are needed to fill the Global connection fields, so if
            // either is missing the login stops with a toast.
            if (cfLoginMsg == null || cfLoginMsg2 == null) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck3));
                return;
            }
            Global.cfTradeIp = cfLoginMsg2.getDescription();
            Global.cfBorkerId = cfLoginMsg.getValue();
            Global.cfAppId = cfLoginMsg.getLabel();
            Global.cfAuthCode = cfLoginMsg.getDescription();

            String userName = etUsername.getText().toString().trim();
            String userPwd;
            // In ZhiWen mode the password comes from the hidden etZhiwenPassword field, which
            // continueLogin fills.
            if (showPasswordLogin) {
                userPwd = etPassword.getText().toString().trim();
            } else {
                userPwd = etZhiwenPassword.getText().toString().trim();
            }
            // The checks run in order: first the broker label, then an empty user name or
            // password; each failure shows a toast and stops.
            if (CommonUtils.isEmpty(tvAccountType.getText().toString())) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck2));
            } else if (CommonUtils.isEmpty(userName) || CommonUtils.isEmpty(userPwd)) {
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck));
            } else {
                // The observers are registered before the feed restarts so that the login result
                // is not missed; stop then start makes the feed reconnect using the Global values
                // just set.
                traderDataFeed.addObserver(this);
                traderDataFeed.getFloatingProfit().addObserver(this);
                Global.cfUserAccount = userName;
                Global.cfUserPassWd = userPwd;
                Global.isCFNeedTradeTip = true;
                // Starts the CFUTURE countdown, which MyHandler cancels after it handles any
                // message.
                TimeOut();
                traderDataFeed.stop();
                traderDataFeed.start();
            }
        } else {
            ToastUtil.showShort(getString(R.string.app_netfail));
        }
    }

    public void TimeOut() {
        LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.CFUTURE).start();
    }

    @Override
    public void showLoginSwitchButton() {
        LogUtils.d(TAG, "showLoginSwitchButton()");
        // Hides the remember-password row and shows the tip; the tip's text names the other mode,
        // and clicking it toggles the mode.
        llRememberPw.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        if (showPasswordLogin) {
            tvTip.setText(getString(R.string.zhiwenlogin_alert12));
        } else {
            tvTip.setText(getString(R.string.zhiwenlogin_alert13));
        }
        tvTip.setOnClickListener(v -> {
            if (showPasswordLogin) {
                showZhiWenLogin();
            } else {
                hideZhiWenLogin();
            }
        });
    }

    @Override
    public void hideLoginSwitchButton() {
        LogUtils.d(TAG, "hideLoginSwitchButton()");
        tvTip.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.VISIBLE);
    }

    @Override
    public void showZhiWenLogin() {
        LogUtils.d(TAG, "showZhiWenLogin()");
        // Empties the typed password and clears the remember flag before hiding the password
        // controls, so no password typed earlier stays in the hidden field.
        tvTip.setText(getString(R.string.zhiwenlogin_alert13));
        etPassword.setText("");
        cbRemember.setChecked(false);
        btnLogin.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        vPassword.setVisibility(View.GONE);
        llZhiwenLogin.setVisibility(View.VISIBLE);
        showPasswordLogin = false;
    }

    @Override
    public void hideZhiWenLogin() {
        LogUtils.d(TAG, "hideZhiWenLogin()");
        tvTip.setText(getString(R.string.zhiwenlogin_alert12));
        btnLogin.setVisibility(View.VISIBLE);
        llRememberPw.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
        vPassword.setVisibility(View.VISIBLE);
        llZhiwenLogin.setVisibility(View.GONE);
        showPasswordLogin = true;
        // Ends by calling showLoginSwitchButton, which sets the tip text and click listener again
        // for password mode.
        showLoginSwitchButton();
    }

    @Override
    public void showGoToZhiWenSetting() {
        LogUtils.d(TAG, "showGoToZhiWenSetting()");
        // First returns to password mode, then gives the tip a new purpose: its listener is
        // replaced so that clicking it opens SystemSetActivity instead of toggling the mode.
        hideZhiWenLogin();
        llRememberPw.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(getString(R.string.zhiwenlogin_alert14));
        tvTip.setOnClickListener(v -> {
            ActivityUtils.navigateTo(SystemSetActivity.class);
        });
    }

    @Override
    public void showPasswordInput() {
        LogUtils.d(TAG, "showPasswordInput()");
        // The dialog shows the broker and user name; Confirm sends the entered password through
        // continueLogin before the dialog closes.
        PasswordInputDialog passwordDialog = PasswordInputDialog.getInstances(getContext());
        passwordDialog.tvType.setText(tradeIpBean.getBrokerName());
        passwordDialog.tvUsername.setText(etUsername.getText().toString());
        passwordDialog.tvCancel.setOnClickListener(v -> {
            passwordDialog.dismiss();
        });
        passwordDialog.tvConfirm.setOnClickListener(v -> {
            continueLogin(passwordDialog.etPassword.getText().toString());
            passwordDialog.dismiss();
        });
        passwordDialog.show();
    }

    @Override
    public void zhiWenVerifyFail(String errMsg) {
        ToastUtil.showShort(errMsg);
    }

    @Override
    public boolean zhiWenVerifySuccess() {
        // The result goes back to the presenter, which reports false when no user name has been
        // typed.
        if (etUsername.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert15));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void continueLogin(String password) {
        // The password goes into the hidden ZhiWen field because afterClickLogin reads from it
        // while showPasswordLogin is false.
        etZhiwenPassword.setText(password);
        afterClickLogin();
    }


    /**
     * Request code for CfSelCompanyActivity, checked in onActivityResult.
     */
    private static final int REQUESTCODE_ONE = 0;

    /**
     * The best-IP event shows a toast only while this is false.
     */
    private boolean isPingFinished = true;

    @Override
    public void update(Observable o, Object arg) {
        // Maps feed tag types to handler messages: 501 to what 1, 502 to what 2 and 530 to what 3;
        // the 501 and 502 messages carry the tag's error text as obj.
        if (arg instanceof TraderTag) {
            TraderTag traderTag = (TraderTag) arg;
            if (traderTag.mType == 501 && baseHandler != null) {
                Message msg1 = baseHandler.obtainMessage();
                msg1.what = 1;
                msg1.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                baseHandler.sendMessage(msg1);
            }
            if (traderTag.mType == 502) {
                Message msg1 = new Message();
                msg1.what = 2;
                msg1.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                if (baseHandler != null) {
                    baseHandler.sendMessage(msg1);
                }
            }
            if (traderTag.mType == 530 && baseHandler != null) {
                baseHandler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onAccountPopClicked(TradeAccountBean tradeAccountBean) {
        // Replaces the selected account and redraws the fields; this has no effect while
        // Global.isChinaFuturesLogin is set.
        this.tradeAccountBean = tradeAccountBean;
        setIpAndAccountData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.SelectBastNetTradeIP event) {
        if (!isPingFinished) {
            ToastUtil.showLong(event.getBrokerId());
        }
    }

    private void afterLoginSuccess(Message msg1) {
        // A null obj on a what-1 message means success; a 501 tag that carries error text does
        // nothing here.
        if (msg1.obj == null) {

            // In ZhiWen mode with remember-account checked, the presenter is given the broker,
            // user name and password that just worked.
            if (!showPasswordLogin) {
                if (cbRememberAccount.isChecked()) {
                    zhiWenPresenter.loginSuccess(tradeIpBean.getBrokerName(), etUsername.getText().toString(), etZhiwenPassword.getText().toString());
                }
            }

            // Overwrites the Global password with the plain field text only when that field is
            // non-empty.
            if (!CommonUtils.isEmpty(etPassword.getText().toString())) {
                Global.cfUserPassWd = etPassword.getText().toString();
            }
            setLoginEventBus();
            // The TradeLogin event is posted only when afterClickLogin cleared isLoginInActivity,
            // that is, for logins started from this page.
            if (!Global.isLoginInActivity) {
                EventBusUtil.TradeLogin loginEvent = new EventBusUtil.TradeLogin(2);
                EventBus.getDefault().post(loginEvent);
            }

            // Both calls are the same except for the first flag, which tells TradeLoginUtil
            // whether to remember the account.
            if (cbRememberAccount.isChecked()) {
                TradeLoginUtil.saveToTradeAccount(getActivity(), true, "01", tradeIpBean,
                        tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(),
                        etZhiwenPassword.getText().toString().trim(), ipIndex);
            } else {
                TradeLoginUtil.saveToTradeAccount(getActivity(), false, "01", tradeIpBean,
                        tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(),
                        etZhiwenPassword.getText().toString().trim(), ipIndex);
            }

            if (tradeIpBean != null) {
                if (tradeIpBean.getBrokerName() != null) {
                    // Writes the "brokerName,brokerId" value that initIPData reads on the next
                    // start.
                    SharePrefUtil.put(null, "cfuture_login_ip", tradeIpBean.getBrokerName() + "," + tradeIpBean.getBrokerId());
                }
            }
            TradeLoginUtil.checkMarketIp("01", tradeIpBean);
        }
    }

    /**
     * 设置管理类的账户登录状态
     */
    public void setLoginEventBus() {
        CheckTradeLoginEvent LoginEvent = new CheckTradeLoginEvent();
        LoginEvent.setLoginType(2);
        // Copies the three Global login flags into one CheckTradeLoginEvent with login type 2, so
        // subscribers receive every account state in one post.
        if (Global.isChinaFuturesLogin) {
            LoginEvent.setChinaFuturesLogin(true);
        } else {
            LoginEvent.setChinaFuturesLogin(false);
        }
        if (Global.isStockLogin) {
            LoginEvent.setStockLogin(true);
        } else {
            LoginEvent.setStockLogin(false);
        }
        if (Global.isLogin) {
            LoginEvent.setFuturesLogin(true);
        } else {
            LoginEvent.setFuturesLogin(false);
        }

        EventBus.getDefault().post(LoginEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; a successful result must carry a bundle
        // "tradeIpBean" that holds the serialized broker.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUESTCODE_ONE:
                Bundle bundle = data.getBundleExtra("tradeIpBean");
                tradeIpBean = (TradeIpBean) bundle.getSerializable("tradeIpBean");
                LogUtils.i("onActivityResult...tradeIpBean:" + tradeIpBean);
                getTradeAccountBean(tradeIpBean);
                setIpAndAccountData();
                break;
            default:
                break;
        }
    }


    /**
     * Holds the fragment only weakly, so pending messages do not keep a destroyed fragment alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CFutureTab2LoginFragment> weakReference;

        MyHandler(CFutureTab2LoginFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg1) {
            if (weakReference.get() == null) {
                return;
            }
            CFutureTab2LoginFragment thiz = weakReference.get();
            switch (msg1.what) {
                case 1:
                    thiz.afterLoginSuccess(msg1);
                    break;
                case 2:
                    // On failure the password is cleared and the feed stopped; in ZhiWen mode, one
                    // exact error string opens the password dialog so the user can retry by hand.
                    thiz.etPassword.setText("");
                    thiz.traderDataFeed.stop();
                    String errorMsg = (String) msg1.obj;
                    if (errorMsg != null && errorMsg.equals("登录密码错误") && !thiz.showPasswordLogin) {
                        thiz.showPasswordInput();
                    }
                    break;
                case 3:
                    CfSettleInfoDialog cfSettleInfoDialog = new CfSettleInfoDialog(thiz.getActivity());
                    // Joins the content of every settlement entry into one text, or shows a fixed
                    // fallback message when the list is empty.
                    StringBuilder builder = new StringBuilder("");
                    if (thiz.traderDataFeed.getSettleInfoList().size() > 0) {
                        for (int i = 0; i < thiz.traderDataFeed.getSettleInfoList().size(); i++) {
                            builder.append(thiz.traderDataFeed.getSettleInfoList().get(i).getContent());
                        }
                        cfSettleInfoDialog.getTextViewContent().setText(builder.toString());
                    } else {
                        cfSettleInfoDialog.getTextViewContent().setText(thiz.getString(R.string.orderpage_alert10));
                    }
                    cfSettleInfoDialog.show();
                    break;
                default:
                    break;
            }
            // Runs after every message, including unknown ones, so any feed result stops the
            // countdown that TimeOut started.
            LoginOutCountdownUtil.getInstance(thiz.getContext(), MarketTpye.GeneralType.CFUTURE).cancel();

        }
    }
}
