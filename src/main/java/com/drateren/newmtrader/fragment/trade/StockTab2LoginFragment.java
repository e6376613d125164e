/*
 * Runs the stock-trading login screen. It loads broker server entries of type "10" from
 * TradeIpDao, shows one label per entry in the account-type spinner, and fills the username and
 * password from the first saved TradeAccountBean of the selected broker. On login it stores the
 * server and credentials in Global and restarts StockTraderDataFeed. Feed results arrive through
 * update() and are passed to MyHandler, which handles success, failure and second verification. A
 * fingerprint mode, driven by ZhiWenPresenter through the ZhiWenUtils.View callbacks, swaps the
 * password row for a fingerprint button; showPasswordLogin records which mode is active.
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
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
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

/**
 * Acts as three listeners: as ZhiWenUtils.View it receives UI switches from ZhiWenPresenter, as
 * Observer it gets login results from the data feed and its floating-profit child, and as the
 * popup listener it receives the account picked from SelTradeAccountPop.
 */
public class StockTab2LoginFragment extends BaseFragment implements ZhiWenUtils.View,
        Observer, SelTradeAccountPopAdapter.IAccountPopClickedListener {

    @BindView(R.id.sp_accounttype)
    Spinner spAccountType;

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.cb_remember_account)
    CheckBox cbRememberAccount;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.tv_simulation_account)
    TextView tvSimulationAccount;

    @BindView(R.id.tv_openaccount)
    TextView tvOpenaccount;

    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;

    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.v_password)
    View vPassword;
    @BindView(R.id.et_zhiwen_password)
    EditText etZhiwenPassword;
    @BindView(R.id.ll_remember_acoount)
    LinearLayout llRememberAccount;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;
    @BindView(R.id.ll_zhiwen_login)
    LinearLayout llZhiwenLogin;
    @BindView(R.id.ll_loginpager)
    LinearLayout llLoginpager;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    /**
     * Obtained from StockTraderDataFeedFactory in initView and nulled in onDestroyView, so
     * afterClickLogin and the lifecycle methods check it for null before use.
     */
    private StockTraderDataFeed stockTraderDataFeed;
    private TradeIpDao tradeIpDao;
    private TradeAccountDao tradeAccountDao;
    private TradeIpBean tradeIpBean;
    private List<TradeIpBean> tradeIpBeanList;
    private List<String> accountTypeList;
    private List<TradeAccountBean> tradeAccountBeanList;
    private TradeAccountBean tradeAccountBean;
    /**
     * Index shared by tradeIpBeanList, accountTypeList and the spinner. All three line up because
     * initView adds exactly one label per bean, in list order.
     */
    private int ipIndex;
    //切换账号弹框
    private SelTradeAccountPop accountPop;
    //二次验证弹框
    private DoubleVerificationDialog verificationDialog;
    //密码是否明文显示
    private boolean isShowPw;

    // 指纹密码管理类
    private ZhiWenPresenter zhiWenPresenter;

    public static StockTab2LoginFragment newInstance() {
        return new StockTab2LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the bound views, so it runs after the super call. initIPData runs before
        // viewListener, so its setSelection happens before the item listener is attached.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        initView();
        initIPData();
        viewListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is initialised again on every resume. The screen switches to fingerprint
        // mode only when isCanZhiWen, isSetZhiWen and getZhiWenSwitchStatus all return true.
        if (zhiWenPresenter != null) {
            zhiWenPresenter.init();
            if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen()
                    && ZhiWenUtils.getZhiWenSwitchStatus()) {
                if (zhiWenPresenter != null) {
                    showZhiWenLogin();
                }
            }
        }

        // Observers are re-added here only when a stock session already exists. Before login,
        // afterClickLogin adds them itself.
        if (stockTraderDataFeed != null && Global.isStockLogin) {
            stockTraderDataFeed.addObserver(this);//交易返回
            stockTraderDataFeed.getFloatingProfit().addObserver(this);//浮动盈亏
            setLoginEventBus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both observers are removed, so update() is not called while the fragment is paused.
        // onResume or the next login attempt adds them back.
        if (stockTraderDataFeed != null) {
            stockTraderDataFeed.deleteObserver(this);//交易返回
            stockTraderDataFeed.getFloatingProfit().deleteObserver(this);//浮动盈亏
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the feed nulled, afterClickLogin returns early until initView fetches it again on
        // the next view creation.
        stockTraderDataFeed = null;
    }

    private void initView() {
        if (stockTraderDataFeed == null) {
            stockTraderDataFeed = StockTraderDataFeedFactory.getInstances(getActivity());
        }

        // The handler holds the fragment only weakly, so a pending feed message does not keep a
        // destroyed fragment alive.
        baseHandler = new MyHandler(this);

        //二次验证
        verificationDialog = DoubleVerificationDialog.getInstances(getContext(), MarketTpye.GeneralType.STOCK);

        //DB数据
        tradeAccountDao = new TradeAccountDao(getActivity());
        tradeIpDao = new TradeIpDao(getActivity());
        // "10" is the category code for stock servers. The same code is used for the account
        // lookup, for saving accounts and for checkMarketIp, so all of these must stay in step.
        tradeIpBeanList = tradeIpDao.getTradeIpBeanList("10");
        accountTypeList = new ArrayList<>();
        if (tradeIpBeanList != null) {
            for (int i = 0; i < tradeIpBeanList.size(); i++) {
                // Known broker names are replaced by localized labels, and any other name is shown
                // as stored. Every branch adds exactly one entry, which keeps the label indices
                // aligned with tradeIpBeanList.
                if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-香港")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_live_hk));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-上海")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_live_sh));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("模拟")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_demoaccount));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("香港UAT")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_hkUAT));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-新加坡")) {
                    accountTypeList.add(getString(R.string.tab2fragment_loginpage_live_sg));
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

        //界面数据
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.sp_cloudorder_add,
                accountTypeList.toArray(new String[0]));
        adapter.setDropDownViewResource(R.layout.sp_tradelogin_item);
        spAccountType.setAdapter(adapter);

        initZhiWen();
    }

    private void initZhiWen() {
        //初始化管理类 （放在onCreateView中，并在onResume再次Init）
        zhiWenPresenter = new ZhiWenPresenter(getContext(), this,
                new SharePrefModel(), MarketTpye.GeneralType.STOCK);
        zhiWenPresenter.init();
        LogUtils.d("-TAG++", "股票 " + zhiWenPresenter.hashCode());
    }

    @Override
    protected boolean lazyLoad() {
        // Applies the same fingerprint check as onResume when the base class performs its lazy
        // load, and returns the base result unchanged.
        boolean loaded = super.lazyLoad();
        if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen()
                && ZhiWenUtils.getZhiWenSwitchStatus()) {
            if (zhiWenPresenter != null) {
                showZhiWenLogin();
            }
        }
        return loaded;
    }

    private void initIPData() {
        // Reads the saved index, defaulting to 0. With three entries, a saved index of 2 passes
        // the size check, while a saved 3 skips the block and leaves the form unfilled.
        ipIndex = (int) SharePrefUtil.get(getActivity(), "stockIpIndex", 0);
        if (tradeIpBeanList != null && tradeIpBeanList.size() > ipIndex) {
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            // The helper may return a different index than the one passed in, so the bean is read
            // again from its result before the spinner is moved.
            ipIndex = TradeLoginUtil.getPingBastTradeIP(tradeIpBean, tradeIpBeanList, ipIndex);
            tradeIpBean = tradeIpBeanList.get(ipIndex);

            spAccountType.setSelection(ipIndex);
            getTradeAccountBean(tradeIpBean);
            setIpAndAccountData();
        }
    }

    /**
     * Public entry point that reloads the server list but keeps the current ipIndex, without
     * reading the preference or calling the helper. The spinner null check covers calls made while
     * no view exists.
     */
    public void initIPData2() {
        if (tradeIpDao != null) {
            tradeIpBeanList = tradeIpDao.getTradeIpBeanList("10");
        }
        if (tradeIpBeanList != null && spAccountType != null && tradeIpBeanList.size() > ipIndex) {
            spAccountType.setSelection(ipIndex);
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            getTradeAccountBean(tradeIpBean);
            setIpAndAccountData();
        }
    }

    private void viewListener() {
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against get() on an empty list when the spinner fires with no data.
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

        // Starts fingerprint verification with the label of the current account type, the typed
        // username and the remember-account flag.
        llZhiwenLogin.setOnClickListener(v -> {
            zhiWenPresenter.startVerify(accountTypeList.get(ipIndex), etUsername.getText().toString(), cbRememberAccount.isChecked());
        });
    }

    /**
     * Picks the first saved account for the broker id, or sets null, which makes
     * setIpAndAccountData clear the form.
     */
    private void getTradeAccountBean(TradeIpBean tradeIpBean) {
        if (tradeIpBean == null) {
            return;
        }
        tradeAccountBeanList = tradeAccountDao.getAccountListByType("10", tradeIpBean.getBrokerId());
        if (tradeAccountBeanList != null && tradeAccountBeanList.size() > 0) {
            tradeAccountBean = tradeAccountBeanList.get(0);
        } else {
            tradeAccountBean = null;
        }
    }

    private void setIpAndAccountData() {
        // While a stock session is active, the form is left as it is.
        if (Global.isStockLogin) {
            return;
        }

        if (tradeAccountBean != null) {
            cbRememberAccount.setChecked(true);
            String username = tradeAccountBean.getAccountName();
            String pw = tradeAccountBean.getPassword();
            // Stored passwords are decoded with Des3Encrypt. A decode exception is caught and
            // printed, and pw keeps the value that was read.
            if (!CommonUtils.isEmpty(pw)) {
                try {
                    pw = Des3Encrypt.decode(pw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            etUsername.setText(username);
            etUsername.setSelection(username.length());

            // With the fingerprint switch on, the password field is blanked even when the account
            // is marked as remembering its password.
            if (ZhiWenUtils.getZhiWenSwitchStatus()) {
                //这里单独设置为null，否则代码的切换会显示选中之前的密码
                etPassword.setText(null);
            } else if (tradeAccountBean.isRememberPw()) {
                etPassword.setText(pw);
                etPassword.setSelection(pw.length());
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

    //发送各交易登录状态
    public void setLoginEventBus() {
        // Login type 1 marks this as the stock screen. Each login flag copies the matching Global
        // value.
        CheckTradeLoginEvent checkEvent = new CheckTradeLoginEvent();
        checkEvent.setLoginType(1);
        if (Global.isStockLogin) {
            checkEvent.setStockLogin(true);
        } else {
            // When no stock session exists, the form is reloaded from the saved index before the
            // event is sent.
            initIPData();
            checkEvent.setStockLogin(false);
        }
        if (Global.isLogin) {
            checkEvent.setFuturesLogin(true);
        } else {
            checkEvent.setFuturesLogin(false);
        }
        if (Global.isChinaFuturesLogin) {
            checkEvent.setChinaFuturesLogin(true);
        } else {
            checkEvent.setChinaFuturesLogin(false);
        }

        EventBus.getDefault().post(checkEvent);
    }


    //点击事件
    @OnClick({R.id.iv_show_pw, R.id.iv_show_account, R.id.ll_remember_acoount, R.id.ll_remember_pw,
            R.id.btn_login, R.id.tv_accounttype, R.id.iv_switcher, R.id.tv_simulation_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_pw:
                // Both input types keep TYPE_CLASS_TEXT, so only the variation changes between
                // hidden and visible. isShowPw tracks the current state for the next tap.
                if (isShowPw) {
                    // Both modes need the text class together with the password variation.
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_close_eye);
                    isShowPw = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_open_eye);
                    isShowPw = true;
                }
                break;
            case R.id.iv_show_account:
                LogUtils.i("stockaccountPop............");
                // No popup is shown when the current broker has no saved accounts.
                if (tradeAccountBeanList == null || tradeAccountBeanList.size() == 0) {
                    return;
                }
                // The popup is built once and then reused, with the list refreshed each time it
                // opens.
                if (accountPop == null) {
                    accountPop = new SelTradeAccountPop(getActivity(), tradeAccountBeanList, this);
                } else {
                    accountPop.setList(tradeAccountBeanList);
                }
                accountPop.showAsDropDown(etUsername);
                break;
            //切换账户类型
            case R.id.tv_accounttype:
            case R.id.iv_switcher:
                afterSwitcher();
                break;
            case R.id.ll_remember_acoount:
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
            case R.id.btn_login:
                afterClickLogin();
                break;
            case R.id.tv_simulation_account:
                Intent intent = new Intent(getActivity(), OpenAccountActivity.class);
                ActivityUtils.navigateTo(intent);
                break;
            default:
                break;

        }
    }

    private void afterSwitcher() {
        if (tradeIpBeanList == null || tradeIpBeanList.size() == 0) {
            return;
        }
        //切换到下一个账户类型
        if (ipIndex < tradeIpBeanList.size() - 1) {
            ipIndex++;
        } else {
            ipIndex = 0;
        }
        spAccountType.setSelection(ipIndex);
        tradeIpBean = tradeIpBeanList.get(ipIndex);
        getTradeAccountBean(tradeIpBean);
        setIpAndAccountData();
    }



    @Override
    public void showLoginSwitchButton() {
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
        tvTip.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.VISIBLE);
    }

    /**
     * True in password mode. When false, afterClickLogin reads the password from etZhiwenPassword,
     * which continueLogin fills.
     */
    boolean showPasswordLogin = true;

    @Override
    public void showZhiWenLogin() {
        tvTip.setText(getString(R.string.zhiwenlogin_alert13));
        // Clears the typed password and the remember flag, so a password from password mode is not
        // stored after a fingerprint login.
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
        tvTip.setText(getString(R.string.zhiwenlogin_alert12));
        btnLogin.setVisibility(View.VISIBLE);
        llRememberPw.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.VISIBLE);
        vPassword.setVisibility(View.VISIBLE);
        llZhiwenLogin.setVisibility(View.GONE);
        showPasswordLogin = true;
        showLoginSwitchButton();
    }

    @Override
    public void showGoToZhiWenSetting() {
        // Starts from password mode, then shows the remember-password row again and points the tip
        // at SystemSetActivity.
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
        // Shows the current account type and username. Confirm passes the typed password to
        // continueLogin and then dismisses the dialog.
        PasswordInputDialog passwordInputDialog = PasswordInputDialog.getInstances(getContext());
        passwordInputDialog.tvType.setText(accountTypeList.get(ipIndex));
        passwordInputDialog.tvUsername.setText(etUsername.getText().toString());
        passwordInputDialog.tvCancel
                .setOnClickListener(v -> passwordInputDialog.dismiss());
        passwordInputDialog.tvConfirm
                .setOnClickListener(v -> {
                    continueLogin(passwordInputDialog.etPassword.getText().toString());
                    passwordInputDialog.dismiss();
                });
        passwordInputDialog.show();
    }


    // 指纹验证通过，校验用户名
    @Override
    public boolean zhiWenVerifySuccess() {
        // A false result tells the presenter that verification cannot go on without a username.
        if (etUsername.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert15));
            return false;
        }
        return true;
    }

    // 验证失败
    @Override
    public void zhiWenVerifyFail(String msg) {
        ToastUtil.showShort(msg);
    }

    // 验证进行下一步
    @Override
    public void continueLogin(String password) {
        // The password goes into the hidden fingerprint field, because afterClickLogin reads that
        // field while showPasswordLogin is false.
        etZhiwenPassword.setText(password);
        afterClickLogin();
    }

    private void afterClickLogin() {
        if (stockTraderDataFeed == null || tradeIpBean == null) {
            return;
        }
        // Cleared so that update() handles this attempt here instead of ignoring it.
        Global.isStockLoginInActivity = false;
        //没网络直接返回
        if (!ConnectionUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getString(R.string.app_netfail));
            return;
        }

        //当前已登录，直接返回
        if (Global.isStockLogin) {
            return;
        }

        // Server address and port are placed in Global before the feed restarts, and the feed
        // connection is expected to read them from there.
        Global.gStockTraderIp = tradeIpBean.getTradeIp();
        Global.gStockTraderPort = tradeIpBean.getTradePort();

        String userName = etUsername.getText().toString().trim();
        String password;
        if (showPasswordLogin) {
            password = etPassword.getText().toString().trim();
        } else {
            password = etZhiwenPassword.getText().toString().trim();
        }

        // Both values are trimmed, so input made only of spaces fails this check.
        if (CommonUtils.isEmpty(userName) || CommonUtils.isEmpty(password)) {
            ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck));
            return;
        }
        // Observers are added before start(), so a quick result is not missed.
        stockTraderDataFeed.addObserver(this);
        stockTraderDataFeed.getFloatingProfit().addObserver(this);
        Global.stockUserAccount = userName;
        Global.stockUserPassWd = password;

        // A broker id ending in "_MONI" marks the session as a simulation account.
        Global.isMoniAccount_stock = tradeIpBean.getBrokerId().endsWith("_MONI");

        Global.isStockNeedTradeTip = true;
        // Starts the login countdown. update() cancels it when a 301 or 302 result arrives.
        TimeOut();

        // stop() before start() forces a new connection even if an earlier attempt is still
        // running.
        stockTraderDataFeed.stop();
        stockTraderDataFeed.start();
    }

    /**
     * 计时
     */
    private void TimeOut() {
        LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).start();
    }

    @Override
    public void update(Observable observable, Object object) {
        if (object instanceof TraderTag) {
            if (Global.isStockLoginInActivity) {
                return;
            }
            TraderTag traderTag = (TraderTag) object;
            LogUtils.e(TAG, "TraderTagupdate：" + traderTag.mType);

            if (traderTag.mType == 301) {
                if (baseHandler != null) {
                    Message message = baseHandler.obtainMessage();
                    message.what = 1;
                    message.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                    baseHandler.sendMessage(message);
                }
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).cancel();
            } else if (traderTag.mType == 302) {
                if (baseHandler != null) {
                    Message message = baseHandler.obtainMessage();
                    message.what = 2;
                    message.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                    baseHandler.sendMessage(message);
                }
                LoginOutCountdownUtil.getInstance(getContext(), MarketTpye.GeneralType.STOCK).cancel();
            } else if (traderTag.mType == 329) {
                baseHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Static, so it keeps no implicit reference to the fragment. Messages that arrive after the
     * fragment has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<StockTab2LoginFragment> weakReference;

        MyHandler(StockTab2LoginFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            StockTab2LoginFragment fragment = weakReference.get();
            switch (msg.what) {
                // 登录结果
                case 1:
                    fragment.afterLoginSuccess(msg);
                    break;
                // 登录失败
                case 2:
                    // On failure the password is cleared, the feed stopped and the verification
                    // dialog closed. If the server text equals the login-password-error string
                    // while in fingerprint mode, the user is asked to type the password by hand.
                    fragment.etPassword.setText("");
                    fragment.stockTraderDataFeed.stop();
                    fragment.verificationDialog.dismiss();
                    String errMsg = (String) msg.obj;
                    if (errMsg != null) {
                        if (errMsg.equals("登录密码错误")) {
                            if (!fragment.showPasswordLogin) {
                                fragment.showPasswordInput();
                            }
                        }
                    }
                    break;
                // 显示二次验证
                case 3:
                    fragment.verificationDialog.show();
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * Runs only when the 301 result carries no error text. A 301 with a message does nothing here.
     */
    private void afterLoginSuccess(Message msg) {
        if (msg.obj == null) {
            verificationDialog.dismiss();
            // In fingerprint mode with remember-account checked, the presenter stores the type
            // label, username and password used.
            if (!showPasswordLogin) {
                if (cbRememberAccount.isChecked()) {
                    zhiWenPresenter.loginSuccess(accountTypeList.get(ipIndex), etUsername.getText().toString(), etZhiwenPassword.getText().toString());
                }
            }

            // Global.stockUserPassWd is replaced by the typed password only when one was typed. In
            // fingerprint mode it keeps the value set in afterClickLogin.
            if (!CommonUtils.isEmpty(etPassword.getText().toString())) {
                Global.stockUserPassWd = etPassword.getText().toString();
            }

            setLoginEventBus();
            // The TradeLogin event is posted only when the login did not come from the activity
            // flow.
            if (!Global.isStockLoginInActivity) {
                EventBusUtil.TradeLogin tradeLogin = new EventBusUtil.TradeLogin(1);
                EventBus.getDefault().post(tradeLogin);
            }

            //保存账号信息
            if (cbRememberAccount.isChecked()) {
                //实盘账户保存到全部实盘IP
                if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")) {
                    if (tradeIpBeanList != null) {
                        for (int i = 0; i < tradeIpBeanList.size(); i++) {
                            // This local variable shadows the field, so every call in the loop
                            // saves against the broker being visited, not the selected one.
                            TradeIpBean tradeIpBean = tradeIpBeanList.get(i);
                            if (tradeIpBean.getBrokerName().startsWith("实盘")) {
                                TradeLoginUtil.saveToTradeAccount(getActivity(), true, "10", tradeIpBean,
                                        tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
                            }
                        }
                    }

                } else {
                    TradeLoginUtil.saveToTradeAccount(getActivity(), true, "10", tradeIpBean,
                            tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
                }

            } else {
                //实盘账户对全部实盘IP更新
                if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")) {
                    if (tradeIpBeanList != null) {
                        for (int i = 0; i < tradeIpBeanList.size(); i++) {
                            TradeIpBean tradeIpBean = tradeIpBeanList.get(i);
                            if (tradeIpBean.getBrokerName().startsWith("实盘")) {
                                TradeLoginUtil.saveToTradeAccount(getActivity(), false, "10", tradeIpBean,
                                        tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
                            }

                        }
                    }

                } else {
                    TradeLoginUtil.saveToTradeAccount(getActivity(), false, "10", tradeIpBean,
                            tradeAccountDao, cbRemember, showPasswordLogin, etPassword.getText().toString().trim(), etZhiwenPassword.getText().toString().trim(), ipIndex);
                }
            }

            // Passes the logged-in broker to TradeLoginUtil.checkMarketIp with the same "10"
            // category.
            TradeLoginUtil.checkMarketIp("10", tradeIpBean);
        }
    }

    @Override
    public void onAccountPopClicked(TradeAccountBean tradeAccountBean) {
        // The picked account replaces the current one and refills the form, unless a stock session
        // is active.
        this.tradeAccountBean = tradeAccountBean;
        setIpAndAccountData();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_tab2_loginpage;
    }

}
