/*
 * Runs the futures trade login screen. It fills an account-type spinner from stored trade IP
 * records, restores the saved account for the chosen entry, and starts a TraderDataFeed connection
 * when the user logs in with a typed password or through the ZhiWen flow. Before the feed is
 * restarted, afterClickLogin writes the connection and credential values into shared Global
 * fields. The feed reports results through update(), which turns them into numbered messages for
 * MyHandler. MyHandler handles them on the main thread, where a successful login saves the account
 * and posts EventBus login-state events.
 */
package com.drateren.newmtrader.fragment.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.OpenAccountActivity;
import com.drateren.newmtrader.activity.SystemSetActivity;
import com.drateren.newmtrader.adapter.SelTradeAccountPopAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.DoubleVerificationDialog;
import com.drateren.newmtrader.customview.dialog.PasswordInputDialog;
import com.drateren.newmtrader.customview.popup.SelTradeAccountPop;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays three callback roles: Observer of the trade feed, the view driven by ZhiWenPresenter, and
 * the listener for picks from the saved-account popup.
 */
public class FutureTab2LoginFragment extends BaseFragment implements Observer, ZhiWenUtils.View, SelTradeAccountPopAdapter.IAccountPopClickedListener {
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.cb_remember_account)
    CheckBox cbRememberAccount;
    @BindView(R.id.ll_remember_acoount)
    LinearLayout llRememberAccount;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;
    @BindView(R.id.sp_accounttype)
    Spinner spAccountType;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.ll_loginpager)
    LinearLayout llLoginpager;
    @BindView(R.id.tv_simulation_account)
    TextView tvSimulationAccount;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_zhiwen_login)
    LinearLayout llZhiwenLogin;
    @BindView(R.id.et_zhiwen_password)
    EditText etZhiwenPassword;
    @BindView(R.id.v_password)
    View vPassword;

    /**
     * Used both as the prompt for switching between password and ZhiWen login and as a link to
     * settings; each mode that shows it attaches a new click listener, replacing the old one.
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Starts false, so the first tap on the eye icon switches the password field to visible text.
     */
    private boolean isShowPw;
    /**
     * Taken from the factory once in initView and set to null in onDestroy; afterClickLogin and
     * onPause check for null before using it.
     */
    private TraderDataFeed traderDataFeed;
    private TradeIpDao tradeIpDao;
    private TradeAccountDao tradeAccountDao;
    private TradeAccountBean tradeAccountBean;
    private TradeIpBean tradeIpBean;
    /**
     * Kept parallel to accountTypeList: position i in the spinner, in accountTypeList and in this
     * list all refer to the same broker entry.
     */
    private List<TradeIpBean> tradeIpBeanList;
    private List<TradeAccountBean> tradeAccountBeanList;
    /**
     * Display labels built in initView, one per tradeIpBeanList entry and in the same order;
     * unknown broker names are copied through unchanged, which keeps the lists the same length.
     */
    private List<String> accountTypeList;
    /**
     * Index into both lists and into the spinner; it starts from the saved "ipIndex" preference
     * and then follows the user's selections.
     */
    private int ipIndex;
    private SelTradeAccountPop accountPop;
    private DoubleVerificationDialog verificationDialog;

    private ZhiWenPresenter zhiWenPresenter;
    /**
     * True while the password form is shown and false in ZhiWen mode; afterClickLogin uses it to
     * pick etPassword or etZhiwenPassword as the password source.
     */
    boolean showPasswordLogin = true;
    /**
     * Set to false only when initIPData finds no best-IP broker id in Global yet; the
     * SelectBastNetTradeIP handler shows its toast only in that state.
     */
    private boolean isPingFinished = true;

    public static FutureTab2LoginFragment newInstance() {
        return new FutureTab2LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initIPData, because initIPData selects a spinner position and
        // so needs the adapter and the lists in place; the selection listener is attached last.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initIPData();
        viewListener();
        return view;
    }

    @Override
    protected boolean lazyLoad() {
        // The value from super is returned unchanged; the only extra effect is switching to the
        // ZhiWen form when all three ZhiWen checks pass.
        boolean isVisibility = super.lazyLoad();
        //检测到设备指纹功能已开启
        if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
            // The presenter is created in initView, so this guard covers lazyLoad running before
            // the views have been set up.
            if (zhiWenPresenter != null) {
                showZhiWenLogin();
            }
        }
        return isVisibility;
    }

    private void initView() {
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }
        // baseHandler is inherited from BaseFragment. MyHandler holds only a weak reference, so
        // queued login messages do not keep a destroyed fragment alive.
        baseHandler = new MyHandler(this);

        verificationDialog = DoubleVerificationDialog.getInstances(getContext(), MarketTpye.GeneralType.FUTURE);
        tradeAccountDao = new TradeAccountDao(getActivity());
        tradeIpDao = new TradeIpDao(getActivity());
        // "00" is the same key this fragment passes to getAccountListByType, saveToTradeAccount
        // and checkMarketIp.
        tradeIpBeanList = tradeIpDao.getTradeIpBeanList("00");
        accountTypeList = new ArrayList<>();
        if (tradeIpBeanList != null) {
            for (int i = 0; i < tradeIpBeanList.size(); i++) {
                // Known broker names are mapped to localized string resources, and any other name
                // is shown as it is, so exactly one label is added per entry.
                if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-香港")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_live_hk));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-上海")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_live_sh));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("模拟")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_demoaccount));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("香港UAT")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_hkUAT));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("期货回归测试")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_features_regression_demo));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-新加坡")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_live_sg));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("期货1.0分账户")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_featuresversion));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("内部测试")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_inner_demo));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("股票回归测试")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_stock_regression_demo));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("测试前置2.0")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_pre_demo));
                } else {
                    accountTypeList.add(tradeIpBeanList.get(i).getBrokerName());
                }
            }
        }

        // If the DAO returned null, accountTypeList is empty and the spinner shows no entries.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                R.layout.sp_cloudorder_add, accountTypeList.toArray(new String[]{}));
        adapter.setDropDownViewResource(R.layout.sp_tradelogin_item);
        spAccountType.setAdapter(adapter);

        // The presenter is created here, after the views exist, because its callbacks
        // (showZhiWenLogin and the others) change those views directly.
        initZhiWen();
    }

    private void initZhiWen() {
        zhiWenPresenter = new ZhiWenPresenter(getContext(), this, new SharePrefModel(), MarketTpye.GeneralType.FUTURE);
        // init() runs again in onResume, so the presenter re-checks its state each time the
        // fragment comes back.
        zhiWenPresenter.init();
        LogUtils.d("-TAG++", "期货 " + zhiWenPresenter.hashCode());
    }

    private void initIPData() {
        // Example: if the saved index is 5 and only 3 entries exist, this block is skipped and
        // tradeIpBean stays null. afterClickLogin then returns early until the user picks an entry
        // in the spinner.
        ipIndex = (int) SharePrefUtil.get(getActivity(), "ipIndex", 0);
        if (tradeIpBeanList != null && tradeIpBeanList.size() > ipIndex) {
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            //Ping交易IP
            ipIndex = TradeLoginUtil.getPingBastTradeIP(tradeIpBean, tradeIpBeanList, ipIndex);
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            spAccountType.setSelection(ipIndex);
            getTradeAccountBean(tradeIpBean);
            setIpAndAccountData();
            // A null broker id means no best-IP result was available yet, so a later
            // SelectBastNetTradeIP event will show its toast.
            if (Global.pingBastTradeIPBrokerId == null) {
                isPingFinished = false;
            }
        }
    }

    /**
     * 重新进入修改选中  选中最新的ip
     */
    public void initIPData2() {
        // Reloads the list and re-applies the current ipIndex without reading preferences or
        // pinging. The null checks let it be called before initView has created the DAO or before
        // the views are bound.
        if (tradeIpDao != null) {
            tradeIpBeanList = tradeIpDao.getTradeIpBeanList("00");
        }
        if (tradeIpBeanList != null && spAccountType != null) {
            if (tradeIpBeanList.size() > ipIndex) {
                spAccountType.setSelection(ipIndex);
                tradeIpBean = tradeIpBeanList.get(ipIndex);
                getTradeAccountBean(tradeIpBean);
                setIpAndAccountData();
            }
        }
    }

    private void viewListener() {
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty list gives nothing to select; otherwise the spinner position is used
                // directly as the index into tradeIpBeanList.
                if (tradeIpBeanList == null || tradeIpBeanList.size() == 0) {
                    return;
                }
                ipIndex = position;
                tradeIpBean = tradeIpBeanList.get(ipIndex);
                getTradeAccountBean(tradeIpBean);
                setIpAndAccountData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Passes the displayed label, not the broker id, together with the typed username and the
        // remember-account flag to the presenter.
        llZhiwenLogin.setOnClickListener((view) -> {
            zhiWenPresenter.startVerify(accountTypeList.get(ipIndex), etUsername.getText().toString(), cbRememberAccount.isChecked());
        });
    }

    /**
     * 获取交易账号信息
     */
    private void getTradeAccountBean(TradeIpBean tradeIpBean) {
        if (tradeIpBean == null) {
            return;
        }
        // Accounts are looked up by the entry's broker id. The first result becomes the default,
        // and an empty result sets the bean to null, which setIpAndAccountData treats as "clear
        // the form".
        tradeAccountBeanList = tradeAccountDao.getAccountListByType("00", tradeIpBean.getBrokerId());
        if (tradeAccountBeanList != null && tradeAccountBeanList.size() > 0) {
            tradeAccountBean = tradeAccountBeanList.get(0);
        } else {
            tradeAccountBean = null;
        }
    }

    /**
     * 设置IP和账户数据
     */
    private void setIpAndAccountData() {
        // While a session is active the form is left untouched, so switching the spinner does not
        // overwrite the fields of the logged-in account.
        if (Global.isLogin) {
            return;
        }
        if (tradeAccountBean != null) {
            cbRememberAccount.setChecked(true);
            String account_name = tradeAccountBean.getAccountName();
            String password = tradeAccountBean.getPassword();

            // The stored password is Des3-encoded. If decoding throws, the stored value is kept as
            // it is and is the one filled in below.
            if (!CommonUtils.isEmpty(password)) {
                try {
                    password = Des3Encrypt.decode(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            etUsername.setText(account_name);
            etUsername.setSelection(account_name.length());

            // With the ZhiWen switch on, the password field is always cleared whatever
            // isRememberPw says, and cbRemember keeps its current state.
            if (ZhiWenUtils.getZhiWenSwitchStatus()) {
                etPassword.setText(null);
            } else {
                if (tradeAccountBean.isRememberPw()) {  //密码是否记住
                    etPassword.setText(password);
                    etPassword.setSelection(password.length());
                    cbRemember.setChecked(true);
                } else {
                    etPassword.setText(null);
                    cbRemember.setChecked(false);
                }
            }
        } else {
            // With no saved account for this entry, both fields and both remember boxes are reset.
            cbRememberAccount.setChecked(false);
            etUsername.setText(null);
            etPassword.setText(null);
            cbRemember.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // init() is re-run on each resume before the ZhiWen checks, so the form follows the
        // current switch status.
        if (zhiWenPresenter != null) {
            zhiWenPresenter.init();
            //检测到设备指纹功能已开启
            if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
                if (zhiWenPresenter != null) {
                    showZhiWenLogin();
                }
            }
        }

        // Observers are registered here only for an existing session; for a new login
        // afterClickLogin registers them. Both registrations pair with the removal in onPause, and
        // the login state is posted again for other screens.
        if (traderDataFeed != null) {
            if (Global.isLogin) {
                traderDataFeed.addObserver(this);
                traderDataFeed.getFloatingProfit().addObserver(this);
                setLoginEventBus();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({2131297262, 2131296618, 2131296615, 2131297673,
            2131296772, 2131296773, 2131296325, 2131296614})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_account:
                // With no saved accounts for the current entry, the popup is not shown.
                if (tradeAccountBeanList == null || tradeAccountBeanList.size() == 0) {
                    return;
                }
                // One popup is created on first use and then reused; its list is refreshed each
                // time because the entry may have changed.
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

            case R.id.ll_remember_acoount:
                if (cbRememberAccount.isChecked()) {
                    cbRememberAccount.setChecked(false);
                } else {
                    cbRememberAccount.setChecked(true);
                }
                break;

            case R.id.iv_show_pw:
                // Toggles the input type between hidden and visible password, and isShowPw and the
                // eye icon follow the new state.
                if (isShowPw) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_close_eye);
                    isShowPw = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_open_eye);
                    isShowPw = true;
                }
                break;

            case R.id.ll_remember_pw:
                if (cbRemember.isChecked()) {
                    cbRemember.setChecked(false);
                } else {
                    cbRemember.setChecked(true);
                }
                break;

            case R.id.tv_simulation_account:
                Intent intent = new Intent(getActivity(), OpenAccountActivity.class);
                ActivityUtils.navigateTo(intent);
                break;
        }
    }

    /**
     * 点击登录
     */
    private void afterClickLogin() {
        // traderDataFeed is null after onDestroy, and tradeIpBean is null when the saved index was
        // out of range, so login cannot proceed in either case.
        if (traderDataFeed == null || tradeIpBean == null) {
            return;
        }
        // Cleared first so that update() processes the results of this login instead of returning
        // early.
        Global.isLoginInActivity = false;

        if (!ConnectionUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getString(R.string.app_netfail));
            return;
        }

        // An active session is never restarted from here; the field checks below only run when
        // logged out.
        if (Global.isLogin) {
            return;
        }

        // The selected entry's address and port, then the credentials and account flags, are all
        // written to Global before the feed is stopped and started.
        Global.gTraderIp = tradeIpBean.getTradeIp();
        Global.gTraderPort = tradeIpBean.getTradePort();

        String username = etUsername.getText().toString().trim();
        String password;
        // In ZhiWen mode the password comes from the hidden etZhiwenPassword, which continueLogin
        // fills before calling this method.
        if (showPasswordLogin) {
            password = etPassword.getText().toString().trim();
        } else {
            password = etZhiwenPassword.getText().toString().trim();
        }

        if (CommonUtils.isEmpty(username) || CommonUtils.isEmpty(password)) {
            ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck));
            return;
        }

        // Registered before start() so that no result is missed. java.util.Observable ignores an
        // observer that is already registered, so repeated taps do not add duplicates.
        traderDataFeed.addObserver(this);
        traderDataFeed.getFloatingProfit().addObserver(this);
        Global.userAccount = username;
        Global.userPassWd = password;
        // Derived from the broker id suffix: an id ending in "_MONI" sets the flag, and any other
        // id clears it.
        Global.isMoniAccount = tradeIpBean.getBrokerId().endsWith("_MONI");
        Global.isNeedTradeTip = true;
        // The countdown starts before the connection; update() cancels the same FUTURE countdown
        // when message type 201 or 202 arrives.
        TimeOut();
        // stop() followed by start() makes each tap reconnect with the Global values just written.
        traderDataFeed.stop();
        traderDataFeed.start();
    }

    /**
     * 登录超时
     */
    public void TimeOut() {
        // Starts the FUTURE-type countdown taken from LoginOutCountdownUtil.getInstance; update()
        // cancels it through the same call.
        LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.FUTURE).start();
    }

    @Override
    public void showLoginSwitchButton() {
        LogUtils.d(TAG, "showLoginSwitchButton()");
        // While the switch prompt is shown, the remember-password row is hidden. The tip text and
        // the click action both depend on which form is currently shown.
        llRememberPw.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        if (showPasswordLogin) {
            tvTip.setText(getString(R.string.zhiwenlogin_alert12));
        } else {
            tvTip.setText(getString(R.string.zhiwenlogin_alert13));
        }
        tvTip.setOnClickListener((view) -> {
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
        tvTip.setText(getString(R.string.zhiwenlogin_alert13));
        // Clears the typed password and unchecks remember-password. Setting showPasswordLogin to
        // false makes afterClickLogin read etZhiwenPassword instead of etPassword.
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
        // Ends by calling showLoginSwitchButton, which hides the remember-password row again and
        // re-attaches the tip listener that leads back to ZhiWen mode.
        showLoginSwitchButton();
    }

    @Override
    public void showGoToZhiWenSetting() {
        LogUtils.d(TAG, "showGoToZhiWenSetting()");
        // hideZhiWenLogin runs first and sets its own tip text and listener; the lines below then
        // overwrite both so the tip opens the settings screen.
        hideZhiWenLogin();
        llRememberPw.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(getString(R.string.zhiwenlogin_alert14));
        tvTip.setOnClickListener((view) -> {
            ActivityUtils.navigateTo(SystemSetActivity.class);
        });
    }

    @Override
    public void showPasswordInput() {
        LogUtils.d(TAG, "showPasswordInput()");
        // The dialog shows the current label and username. Confirm passes the typed password to
        // continueLogin before dismissing, and MyHandler also opens this dialog after a matching
        // password error in ZhiWen mode.
        PasswordInputDialog instances = PasswordInputDialog.getInstances(getContext());
        instances.tvType.setText(accountTypeList.get(ipIndex));
        instances.tvUsername.setText(etUsername.getText().toString());
        instances.tvCancel.setOnClickListener((view1) -> {
            instances.dismiss();
        });
        instances.tvConfirm.setOnClickListener((view1) -> {
            continueLogin(instances.etPassword.getText().toString());
            instances.dismiss();
        });
        instances.show();
    }

    @Override
    public void zhiWenVerifyFail(String message) {
        ToastUtil.showShort(message);
    }

    /**
     * Tells the presenter whether to go on after verification: an empty username shows a toast and
     * returns false, and any non-empty username returns true.
     */
    @Override
    public boolean zhiWenVerifySuccess() {
        //账号密码验证通过后
        if (etUsername.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert15));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void continueLogin(String password) {
        // The password is put in the hidden field because afterClickLogin reads etZhiwenPassword
        // whenever showPasswordLogin is false.
        etZhiwenPassword.setText(password);
        afterClickLogin();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only TraderTag arguments are handled; any other notification from the feed is ignored.
        if (arg instanceof TraderTag) {
            // Results are dropped while Global.isLoginInActivity is true; afterClickLogin clears
            // this flag at the start of each login from this screen.
            if (Global.isLoginInActivity) {
                return;
            }
            TraderTag traderTag = (TraderTag) arg;
            // Type 201 becomes message 1 and carries the tag's error text. afterLoginSuccess goes
            // ahead only when that text is null.
            if (traderTag.mType == 201) {
                if (baseHandler != null) {
                    Message msg = baseHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                    baseHandler.sendMessage(msg);
                }
                //登录成功后取消登录超时倒计时操作
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.FUTURE).cancel();
            }
            // Type 202 becomes message 2 with the error text. Like 201, it cancels the login
            // countdown.
            if (traderTag.mType == 202) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;  //errcode
                if (baseHandler != null) {
                    baseHandler.sendMessage(msg);
                }
                //登录失败后取消登录超时倒计时操作
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.FUTURE).cancel();
            }

            // Type 229 becomes message 3, which opens the verification dialog on the handler's
            // thread.
            if (traderTag.mType == 229) {
                baseHandler.sendEmptyMessage(3);
            }
        }
    }
    /**
     * Declared static so it holds no implicit reference to the fragment; it reaches the fragment
     * only through the weak reference below.
     */
    private static class MyHandler extends Handler {
        private WeakReference<FutureTab2LoginFragment> weakReference;

        MyHandler(FutureTab2LoginFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the message is dropped.
            if (weakReference.get() == null) {
                return;
            }
            FutureTab2LoginFragment fragmentTab2Login = weakReference.get();
            switch (msg.what) {
                case 1:
                    fragmentTab2Login.afterLoginSuccess(msg);
                    break;
                case 2:
                    // On failure the password is cleared, the feed stopped and the verification
                    // dialog closed. Only when the error text equals the literal below and the
                    // ZhiWen form is active is the password dialog opened for a retry.
                    fragmentTab2Login.etPassword.setText("");
                    fragmentTab2Login.traderDataFeed.stop();
                    fragmentTab2Login.verificationDialog.dismiss();
                    String errorMessage = (String) msg.obj;
                    if (errorMessage != null && errorMessage.equals("登录密码错误")){
                        if (!fragmentTab2Login.showPasswordLogin) {
                            fragmentTab2Login.showPasswordInput();
                        }
                    }
                    break;
                case 3:
                    fragmentTab2Login.verificationDialog.show();
                    break;
            }
        }

    }

    /**
     * 登录后操作
     */
    private void afterLoginSuccess(Message msg) {
        // A non-null obj means the 201 tag carried error text, so nothing below runs and the
        // dialog stays as it is.
        if (msg.obj != null) {
            return;
        }
        verificationDialog.dismiss();
        // The presenter saves the credentials only after a ZhiWen-mode login with remember-account
        // checked, using the password held in etZhiwenPassword.
        if (!showPasswordLogin && cbRememberAccount.isChecked()) {
            zhiWenPresenter.loginSuccess(accountTypeList.get(ipIndex), etUsername.getText().toString(), etZhiwenPassword.getText().toString());
        }
        // Checks the displayed label, not the broker name, so the result depends on the localized
        // strings. The flag is set once and persisted under "flag_show_bitcoin".
        if (accountTypeList.get(ipIndex).contains("实盘") && !Global.gCanShowBitcoin) {
            Global.gCanShowBitcoin = true;
            SharePrefUtil.put(null, "flag_show_bitcoin", true);
        }
        // In ZhiWen mode etPassword has been cleared, so Global.userPassWd keeps the value
        // afterClickLogin set from etZhiwenPassword.
        if (!CommonUtils.isEmpty(etPassword.getText().toString())) {
            Global.userPassWd = etPassword.getText().toString();
        }
        // Broadcasts the login state, then posts TradeLogin(0) unless Global.isLoginInActivity has
        // been set again in the meantime.
        setLoginEventBus();
        if (!Global.isLoginInActivity) {
            EventBusUtil.TradeLogin event2 = new EventBusUtil.TradeLogin(0);
            EventBus.getDefault().post(event2);
        }
        // If the selected broker name starts with the shared prefix literal, the save is applied
        // to every entry whose name has that prefix. Example: with two such entries out of three,
        // saveToTradeAccount runs twice. Otherwise only the selected entry is saved, and the
        // boolean passed is the remember-account state.
        if (cbRememberAccount.isChecked()) {
            if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")) {//遍历设置为同一账号
                if (tradeIpBeanList != null) {
                    for (int i = 0; i < tradeIpBeanList.size(); i++) {
                        // This local tradeIpBean shadows the field inside the loop, so each call
                        // saves against the loop entry while ipIndex still refers to the selected
                        // one.
                        TradeIpBean tradeIpBean = tradeIpBeanList.get(i);
                        if (tradeIpBean.getBrokerName().startsWith("实盘")) {
                            TradeLoginUtil.saveToTradeAccount(getActivity(), true, "00",
                                    tradeIpBean, tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
                        }
                    }
                }
            } else {
                TradeLoginUtil.saveToTradeAccount(getActivity(), true, "00",
                        tradeIpBean, tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
            }
        } else {
            // Same fan-out as above with the remember flag false, so entries sharing the prefix
            // are all saved in the not-remembered state.
            if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")) {//遍历设置为同一账号
                if (tradeIpBeanList != null) {
                    for (int i = 0; i < tradeIpBeanList.size(); i++) {
                        TradeIpBean tradeIpBean = tradeIpBeanList.get(i);
                        if (tradeIpBean.getBrokerName().startsWith("实盘")) {
                            TradeLoginUtil.saveToTradeAccount(getActivity(), false, "00",
                                    tradeIpBean, tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
                        }
                    }
                }
            } else {
                TradeLoginUtil.saveToTradeAccount(getActivity(), false, "00",
                        tradeIpBean, tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
            }
        }
        // Called with the selected entry (the field); the loop-local variables are out of scope
        // here.
        TradeLoginUtil.checkMarketIp("00", tradeIpBean);
    }

    /**
     * 发送当前各交易的登录状态
     */
    public void setLoginEventBus() {
        // Takes a snapshot of the three Global login flags under login type 0 and posts it on the
        // default EventBus. It runs after a successful login and on resume while logged in.
        CheckTradeLoginEvent loginEvent = new CheckTradeLoginEvent();
        loginEvent.setLoginType(0);
        if (Global.isLogin) {
            loginEvent.setFuturesLogin(true);
        } else {
            loginEvent.setFuturesLogin(false);
        }
        if (Global.isStockLogin) {
            loginEvent.setStockLogin(true);
        } else {
            loginEvent.setStockLogin(false);
        }
        if (Global.isChinaFuturesLogin) {
            loginEvent.setChinaFuturesLogin(true);
        } else {
            loginEvent.setChinaFuturesLogin(false);
        }
        EventBus.getDefault().post(loginEvent);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_tab2_loginpage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a later afterClickLogin or onPause call skips any feed work.
        traderDataFeed = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume or afterClickLogin, so the feed does not call
        // update() while the fragment is paused.
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.SelectBastNetTradeIP event) {
        // Shows the event's broker id only when initIPData found no best-IP result at start-up.
        if (!isPingFinished) {
            ToastUtil.showLong(event.getBrokerId());
        }
    }

    /**
     * 回调历史账户
     *
     * @param accountName
     */
    @Override
    public void onAccountPopClicked(TradeAccountBean accountName) {
        // Replaces only the account. ipIndex and the spinner stay where they are, and the form is
        // refilled unless a session is active.
        tradeAccountBean = accountName;
        setIpAndAccountData();
    }
}
