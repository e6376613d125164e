/*
 * Runs the trade login screen for futures and stock accounts. It lists the broker servers stored
 * for the chosen market in a spinner, fills the username and password from saved account records,
 * and on login writes the server and credentials into Global and restarts the matching trader data
 * feed. The activity observes that feed, and update turns feed tags into handler messages, so
 * success, failure and the double-verification prompt are all handled on the main thread by
 * TradeLoginHandler. On success it saves or deletes the account records, posts login-state events
 * and finishes with RESULT_OK. A fingerprint presenter can replace the password row, and a
 * fragment in fl_cflogin serves the third tab.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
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
import com.drateren.newmtrader.fragment.trade.CFuturesTradeLoginFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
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

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the feed Observer, the fingerprint presenter's View and the saved-account popup
 * listener, so the fields below are read and written from all three callback paths.
 */
public class TraderLoginActivity extends BaseActivity implements Observer, ZhiWenUtils.View,SelTradeAccountPopAdapter.IAccountPopClickedListener {

    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.sp_accounttype)
    Spinner spAccountType;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.tv_simulation_account)
    TextView tvSimulationAccount;
    @BindView(R.id.rl_actionbar2)
    RelativeLayout rlActionbar2;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    @BindView(R.id.cb_remember_account)
    CheckBox cbRememberAccount;
    @BindView(R.id.ll_remember_pw)
    LinearLayout llRememberPw;
    @BindView(R.id.ll_remember_acoount)
    LinearLayout llRememberAccount;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.ll_loginpager)
    LinearLayout llLoginpager;
    @BindView(R.id.rb_futures_left)
    RadioButton rbFuturesLeft;
    @BindView(R.id.rb_cfutures_middle)
    RadioButton rbCfuturesMiddle;
    @BindView(R.id.rb_stock_right)
    RadioButton rbStockRight;
    @BindView(R.id.fl_cflogin)
    FrameLayout flCfLogin;
    @BindView(R.id.tv_tip)
    TextView tvTip; // 切换至指纹登录/密码登录
    @BindView(R.id.ll_password)
    View llPassword;
    @BindView(R.id.v_password)
    View vPassword;
    @BindView(R.id.ll_zhiwen_login)
    View llZhiwenLogin;
    @BindView(R.id.iv_back) // 标题栏左边返回图标
    ImageView ivBack;
    @BindView(R.id.iv_show_pw)
    ImageView ivShowPw;

    /**
     * Fetched again for the current generalType on every afterGetLoginType call; shown by handler
     * message 3 and dismissed on success or failure.
     */
    private DoubleVerificationDialog doubleVerificationDialog;
    private TradeAccountDao tradeAccountDao;
    /**
     * The saved account whose name and password fill the form; null when the selected broker has
     * no saved account.
     */
    private TradeAccountBean tradeAccountBean;

    private TradeIpDao tradeIpDao;
    private TradeIpBean tradeIpBean;
    /**
     * Broker servers for the current market, reloaded by afterGetLoginType; may be null, which
     * several methods check before indexing.
     */
    private List<TradeIpBean> tradeIpBeanList;

    private List<String> accountTypeNameList; // 显示Ip列表名
    /**
     * Index into both tradeIpBeanList and accountTypeNameList; the two lists are filled in one
     * loop with exactly one entry per server, so the same index addresses both.
     */
    private int ipIndex;
    private TraderDataFeed traderDataFeed;
    private StockTraderDataFeed stockTraderDataFeed;

    private TradeLoginHandler handler;
    private boolean isFuturesLogin;//是否是期货

    private ZhiWenPresenter zhiWenPresenter;
    /**
     * True while the password row is shown and false in fingerprint mode; afterLoginSuccess and
     * handler message 2 branch on it.
     */
    private boolean showPasswordLogin = true;
    private boolean isShowPw;//密码输入框中的眼睛是否开启
    private LoginOutCountdownUtil loginOutCountdownUtil;//登录倒计时

    /**
     * Set only when loginType is 0 or 1; passed to the double-verification dialog and the login
     * countdown.
     */
    MarketTpye.GeneralType generalType;

    @Override
    protected int layoutId() {
        return R.layout.activity_trader_login;
    }

    /**
     * Read from the "from" extra; it may be null, which the "literal".equals(from) checks in
     * afterLoginSuccess tolerate.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before viewListener, because the fingerprint click listener reads
        // zhiWenPresenter and accountTypeNameList, which initView creates through
        // afterGetLoginType and initData.
        initView();
        viewListener();
    }


    private void initView() {
        // 界面UI初始化
        tradeIpDao = new TradeIpDao(TraderLoginActivity.this);
        tradeAccountDao = new TradeAccountDao(TraderLoginActivity.this);
        handler = new TradeLoginHandler(this);
        accountTypeNameList = new ArrayList<>();//因为有的tab显示的和实际的名称不一样

        from = getIntent().getStringExtra("from");
        // A missing showType extra counts as 0: the first action bar is shown and loginType comes
        // from the intent; any other value shows the second bar and forces the futures login.
        if (getIntent().getIntExtra("showType", 0) == 0) {
            rlActionbar.setVisibility(View.VISIBLE);
            rlActionbar2.setVisibility(View.GONE);

            ivActionbarLeft.setVisibility(View.VISIBLE);
            loginType = getIntent().getIntExtra("loginType", 0);
        } else {
            rlActionbar.setVisibility(View.GONE);
            rlActionbar2.setVisibility(View.VISIBLE);
            loginType = 0;
        }

        afterGetLoginType();

        // The fragment is added only when the container is empty, so a recreated activity whose
        // fragment manager already restored it does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_cflogin) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_cflogin, CFuturesTradeLoginFragment.newInstance(0));
            transaction.commitAllowingStateLoss();
        }


    }

    private int loginType; // 0：期货 1:股票  2：中金所

    /**
     * Rebuilds everything that depends on the market: the data feed, the dialog, the server list,
     * the spinner, fingerprint mode and, through initData, the saved selection. It is called from
     * initView and from the futures and stock tabs. Only loginType 0 and 1 have branches, so any
     * other value keeps the previous generalType, isFuturesLogin and feeds.
     */
    private void afterGetLoginType() {
        if (loginType == 0) {
            generalType = MarketTpye.GeneralType.FUTURE;
            tvActionbarTitle.setText(getString(R.string.applogin_futurelogin));
            isFuturesLogin = true;
            traderDataFeed = TraderDataFeedFactory.getInstances(TraderLoginActivity.this);
        } else if (loginType == 1) {
            generalType = MarketTpye.GeneralType.STOCK;
            tvActionbarTitle.setText(getString(R.string.applogin_stocklogin));
            isFuturesLogin = false;
            stockTraderDataFeed = StockTraderDataFeedFactory.getInstances(TraderLoginActivity.this);
        }
        doubleVerificationDialog = DoubleVerificationDialog.getInstances(this, generalType);
        if (isFuturesLogin) {
            // Type code "00" selects futures and "10" selects stock; the same codes are used for
            // the account lookups and saves below.
            tradeIpBeanList = tradeIpDao.getTradeIpBeanList("00");
        } else {
            tradeIpBeanList = tradeIpDao.getTradeIpBeanList("10");
        }
        // Cleared so that switching tabs replaces the display names instead of appending to the
        // previous market's names.
        accountTypeNameList.clear();
        if (tradeIpBeanList != null) {//有可能为空
            for (int i = 0; i < tradeIpBeanList.size(); i++) {
                // Known broker names are mapped to localized labels, and any other name is shown
                // as stored. Every branch appends exactly one entry, which keeps position i
                // aligned with tradeIpBeanList.
                if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-香港")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_live_hk));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-上海")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_live_sh));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("模拟")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_demoaccount));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("香港UAT")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_hkUAT));
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("期货回归测试")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_features_regression_demo));//期货回归测试
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-新加坡")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_live_sg));//实盘-新加坡
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("期货1.0分账户")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_featuresversion));//期货1.0分账户
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("内部测试")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_inner_demo));//内部测试
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("股票回归测试")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_stock_regression_demo));//股票回归测试
                } else if (tradeIpBeanList.get(i).getBrokerName().equals("测试前置2.0")) {
                    accountTypeNameList.add(getString(R.string.tab2fragment_loginpage_pre_demo));//测试前置2.0
                } else {
                    accountTypeNameList.add(tradeIpBeanList.get(i).getBrokerName());
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TraderLoginActivity.this,
                R.layout.sp_cloudorder_add, accountTypeNameList.toArray(new String[0]));
        adapter.setDropDownViewResource(R.layout.sp_tradelogin_item);
        spAccountType.setAdapter(adapter);
        // Fingerprint login replaces the password row only when the device supports it, a
        // fingerprint is enrolled and the app switch is on.
        if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
            // 指纹已经打开，显示指纹登录
            showZhiWenLogin();
        }
        initData();
    }

    private void viewListener() {
        // Selecting a server moves ipIndex to it and refills the form from that broker's first
        // saved account; an empty or null server list leaves everything unchanged.
        spAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (tradeIpBeanList == null){
                    return;
                }
                if (tradeIpBeanList.size() == 0) {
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
        TraderLoginActivity activity = this;
        // At click time the presenter receives the display name at ipIndex, the typed username and
        // whether the account should be remembered.
        llZhiwenLogin.setOnClickListener(v -> activity.zhiWenPresenter.startVerify(activity.accountTypeNameList.get(activity.ipIndex), activity.etUsername.getText().toString(),activity.cbRememberAccount.isChecked()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // zhiWenPresenter stays null until initData has run. Re-initializing it on every resume
        // picks up fingerprint settings changed while the screen was hidden, for example after
        // showGoToZhiWenSetting opened SystemSetActivity. This path only switches into fingerprint
        // mode and never back.
        if (zhiWenPresenter != null) {
            zhiWenPresenter.init();
            if (ZhiWenUtils.isCanZhiWen() && ZhiWenUtils.isSetZhiWen() && ZhiWenUtils.getZhiWenSwitchStatus()) {
                showZhiWenLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With handler null, update no longer posts messages: each of its branches checks the
        // handler before sending.
        tradeIpDao = null;
        tradeAccountDao = null;
        handler = null;
        // The feeds come from factory getInstances calls, so the observers are removed here to
        // stop them from calling back into this finished activity.
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
        if (stockTraderDataFeed != null) {
            stockTraderDataFeed.deleteObserver(this);
            stockTraderDataFeed.getFloatingProfit().deleteObserver(this);
        }
        if (loginOutCountdownUtil != null) {
            loginOutCountdownUtil.cancel();
            loginOutCountdownUtil = null;
        }
    }

    /**
     * Restores the server index saved for this market under a separate key per market ("ipIndex"
     * or "stockIpIndex"); a saved index outside the current list skips the whole selection block.
     */
    private void initData() {
        if (isFuturesLogin) {
            ipIndex = (int) SharePrefUtil.get(TraderLoginActivity.this, "ipIndex", 0);
        } else {
            ipIndex = (int) SharePrefUtil.get(TraderLoginActivity.this, "stockIpIndex", 0);
        }
        if (tradeIpBeanList != null && tradeIpBeanList.size() > ipIndex) {
            LogUtils.i(TAG, tradeIpBeanList.size());
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            // The helper may return a different index, so the bean is read again. For example, a
            // saved index of 0 and a returned 2 leave entry 2 selected in the spinner and used for
            // the account lookup.
            ipIndex = TradeLoginUtil.getPingBastTradeIP(tradeIpBean, tradeIpBeanList, ipIndex);
            tradeIpBean = tradeIpBeanList.get(ipIndex);
            spAccountType.setSelection(ipIndex);
            getTradeAccountBean(tradeIpBean);
            setIpAndAccountData();

            // When no best server has been recorded yet, isPingFinished becomes false, so the
            // later SelectBastNetTradeIP event shows its toast.
            if (Global.pingBastTradeIPBrokerId == null) {
                isPingFinished = false;
            }


        }
        // A new presenter is built on every call, including each futures or stock tab switch,
        // using the market of the current tab.
        zhiWenPresenter = new ZhiWenPresenter(this, this, new SharePrefModel(), isFuturesLogin ? MarketTpye.GeneralType.FUTURE : MarketTpye.GeneralType.STOCK);
        zhiWenPresenter.init();
        TraderLoginActivity activity = this;
        // 200 ms after posting, fingerprint verification starts on its own if a username was
        // prefilled and the fingerprint switch is on.
        etUsername.postDelayed(() -> {
            if (!StringUtils.isEmpty(activity.etUsername.getText().toString()) && ZhiWenUtils.getZhiWenSwitchStatus()) {
                activity.zhiWenPresenter.startVerify(activity.accountTypeNameList.get(activity.ipIndex), activity.etUsername.getText().toString(),activity.cbRememberAccount.isChecked());
            }
        }, 200);
    }

    @OnClick({R.id.iv_actionbar_left,
            R.id.iv_switcher,
            R.id.tv_simulation_account,
            R.id.btn_login, R.id.ll_remember_pw, R.id.ll_remember_acoount,
            R.id.rb_futures_left, R.id.rb_stock_right, R.id.rb_cfutures_middle,
            R.id.tv_accounttype,
            R.id.iv_back,
            R.id.iv_show_account,
            R.id.iv_show_pw})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_actionbar_left:

                finish();
                break;

            // The label and the switcher icon both cycle to the next server.
            case R.id.tv_accounttype:
            case R.id.iv_switcher:
                afterClickSwitcher();
                break;
            case R.id.tv_simulation_account:
                Intent intent = new Intent(TraderLoginActivity.this, OpenAccountActivity.class);
                ActivityUtils.navigateTo(intent);
                break;
            case R.id.btn_login:
                afterClickLogin();
                break;
            // The saved-account popup is created on first use and then reused with the current
            // broker's list; it opens only when that list has entries.
            case R.id.iv_show_account:
                if (tradeAccountBeanList == null){
                    break;
                }
                if (tradeAccountBeanList.size() == 0){
                    break;
                }
                if (accountPop == null) {
                    accountPop = new SelTradeAccountPop(this, tradeAccountBeanList, this);
                }else {
                    accountPop.setList(tradeAccountBeanList);
                }
                accountPop.showAsDropDown(etUsername);
                break;
            case R.id.iv_show_pw:
                // isShowPw records whether the password is currently visible; the input type and
                // the eye icon are switched together so they stay consistent.
                if (isShowPw) { // 隐藏
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_close_eye);
                    isShowPw = false;
                } else { // 显示
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivShowPw.setImageResource(R.mipmap.icon_open_eye);
                    isShowPw = true;
                }
                break;
            // 中金所期货登录
            case R.id.rb_cfutures_middle:
                // This tab only swaps the visible container and does not call afterGetLoginType,
                // so isFuturesLogin, the feeds and the server list keep the values from the last
                // futures or stock tab.
                loginType = 2;
                llLoginpager.setVisibility(View.GONE);
                flCfLogin.setVisibility(View.VISIBLE);
                break;
            // 期货登录
            case R.id.rb_futures_left:
                loginType = 0;
                // Re-running afterGetLoginType reloads the servers, the saved account and the
                // fingerprint presenter for the newly selected market.
                afterGetLoginType();
                llLoginpager.setVisibility(View.VISIBLE);
                flCfLogin.setVisibility(View.GONE);
                break;
            case R.id.rb_stock_right:
                loginType = 1;
                afterGetLoginType();
                llLoginpager.setVisibility(View.VISIBLE);
                flCfLogin.setVisibility(View.GONE);
                break;
            // Tapping anywhere on the row toggles its checkbox.
            case R.id.ll_remember_pw:
                if (cbRemember.isChecked()) {

                    cbRemember.setChecked(false);
                } else {

                    cbRemember.setChecked(true);
                }
                break;
            // Toggles the remember-account checkbox; control then falls into default, which only
            // breaks.
            case R.id.ll_remember_acoount:
                if (cbRememberAccount.isChecked()){
                    cbRememberAccount.setChecked(false);
                }else {
                    cbRememberAccount.setChecked(true);
                }
            default:
                break;

        }
    }

    /***
     * 切换账户
     */
    private void afterClickSwitcher() {
        // Advances ipIndex cyclically and refills the form. For example, with 3 servers an ipIndex
        // of 2 wraps to 0, and an ipIndex of 0 becomes 1.
        if (tradeIpBeanList == null){
            return;
        }
        if (ipIndex < tradeIpBeanList.size()-1) {
            ipIndex ++;
        } else {
            ipIndex = 0;
        }
        spAccountType.setSelection(ipIndex);
        tradeIpBean = tradeIpBeanList.get(ipIndex);
        getTradeAccountBean(tradeIpBean);
        setIpAndAccountData();
    }

    /**
     * 登录
     */
    private void afterClickLogin() {
        if (traderDataFeed == null && stockTraderDataFeed == null) {
            return;
        }
        if (tradeIpBean == null) {
            return;
        }
        // Both flags are set whichever market is logging in, and before the network check.
        Global.isLoginInActivity = true;
        Global.isStockLoginInActivity = true;
        if (ConnectionUtils.isNetworkAvailable(TraderLoginActivity.this)) {
            if (isFuturesLogin) {
                if (Global.isLogin) {
                    return;
                }
                //期货主账户配置
                Global.gTraderIp = tradeIpBean.getTradeIp();
                Global.gTraderPort = tradeIpBean.getTradePort();
            } else {
                if (Global.isStockLogin) {
                    return;
                }
                //股票主账户配置
                Global.gStockTraderIp = tradeIpBean.getTradeIp();
                Global.gStockTraderPort = tradeIpBean.getTradePort();
            }
            // 登录
            String account = etUsername.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (CommonUtils.isEmpty(account) || CommonUtils.isEmpty(password)) {
                //用户名或密码不能为空
                ToastUtil.showShort(getString(R.string.tab2fragment_toast_logincheck));
                return;
            }
            // Starts the login countdown; update cancels it when a success or failure tag arrives,
            // and onDestroy cancels it as well.
            TimeOut();
            // 登录
            if (isFuturesLogin) {
                    traderDataFeed.addObserver(TraderLoginActivity.this);
                    traderDataFeed.getFloatingProfit().addObserver(TraderLoginActivity.this);


                Global.userAccount = account;
                Global.userPassWd = password;

                // A broker id ending in "_MONI" marks the session as simulated, as the inline
                // comments say.
                if (tradeIpBean.getBrokerId().endsWith("_MONI")) {
                    //是模拟账户
                    Global.isMoniAccount = true;
                } else {
                    //不是模拟账户
                    Global.isMoniAccount = false;
                }
                Global.isNeedTradeTip = true;
                // The feed is stopped before it is started again, after the Global server and
                // credential fields above have been written.
                traderDataFeed.stop();
                traderDataFeed.start();

            } else {
                stockTraderDataFeed.addObserver(TraderLoginActivity.this);
                stockTraderDataFeed.getFloatingProfit().addObserver(TraderLoginActivity.this);
                Global.stockUserAccount = account;
                Global.stockUserPassWd = password;

                if (tradeIpBean.getBrokerId().endsWith("_MONI")){
                    //是模拟账户
                    Global.isMoniAccount_stock = true;
                }else{
                    //不是模拟账户
                    Global.isMoniAccount_stock = false;
                }
                Global.isStockNeedTradeTip = true;
                stockTraderDataFeed.stop();
                stockTraderDataFeed.start();
            }

        } else {

            ToastUtil.showShort(getString(R.string.app_netfail));
        }
    }

    /**
     * 当前券商下保存过的账户列表
     */
    private List<TradeAccountBean> tradeAccountBeanList;

    /**
     * Loads the saved accounts for this market and broker id into tradeAccountBeanList and picks
     * the first one, or null when there are none.
     */
    private void getTradeAccountBean(TradeIpBean tradeIpBean) {
        // 读取该券商下保存过的账号，没有则为空
        if (isFuturesLogin) {
            tradeAccountBeanList = tradeAccountDao.getAccountListByType("00", tradeIpBean.getBrokerId());
        } else {
            tradeAccountBeanList = tradeAccountDao.getAccountListByType("10", tradeIpBean.getBrokerId());
        }
        if (tradeAccountBeanList != null && tradeAccountBeanList.size() > 0) {
            tradeAccountBean = tradeAccountBeanList.get(0);
        } else {
            tradeAccountBean = null;
        }
    }

    /**
     * Fills the form from tradeAccountBean, or clears every field and checkbox when it is null.
     * The stored password is decoded with Des3Encrypt only when it is non-empty.
     */
    private void setIpAndAccountData() {
        // 判断是否保存过的账号如果有则读取账号密码，否者设置为空白
        if (tradeAccountBean != null) {
            cbRememberAccount.setChecked(true);

            String username = tradeAccountBean.getAccountName();
            String password = tradeAccountBean.getPassword();
            if (!CommonUtils.isEmpty(password)) {
                try {
                    password = Des3Encrypt.decode(password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            etUsername.setText(username);
            // Puts the cursor after the prefilled username.
            etUsername.setSelection(username.length());
            // With the fingerprint switch on, the password is never prefilled, even for an account
            // saved with its password.
            if (ZhiWenUtils.getZhiWenSwitchStatus()) {
                etPassword.setText(null);
            } else {
                if (tradeAccountBean.isRememberPw()) {
                    etPassword.setText(password);
                    etPassword.setSelection(password.length());
                    cbRemember.setChecked(true);
                } else {
                    etPassword.setText(null);
                    cbRemember.setChecked(false);
                }
            }

        } else {
            cbRememberAccount.setChecked(false);
            etUsername.setText(null);
            etPassword.setText(null);
            cbRemember.setChecked(false);
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TraderTag) {
            TraderTag tag = (TraderTag) arg;
            LogUtils.e(TAG, "TraderTagupdate：" + tag.mType);
            if (tag.mType == 201 || tag.mType == 301) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    // The error text is taken from the field for the current market;
                    // afterLoginSuccess acts only when it is null.
                    msg.obj = isFuturesLogin ? tag.TRADER_TYPE_ERROR_MSG : tag.STOCK_TRADER_TYPE_ERROR_MSG;
                    handler.sendMessage(msg);
                }
                if (loginOutCountdownUtil != null){
                    loginOutCountdownUtil.cancel();
                }
            }

            // Message 2 runs the failure cleanup in the handler; like message 1, it also cancels
            // the countdown.
            if (tag.mType == 202 || tag.mType == 302) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = isFuturesLogin ? tag.TRADER_TYPE_ERROR_MSG : tag.STOCK_TRADER_TYPE_ERROR_MSG;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                if (loginOutCountdownUtil != null){
                    loginOutCountdownUtil.cancel();
                }
            }

            // Message 3 only opens the double-verification dialog, and the countdown keeps
            // running.
            if (tag.mType == 229 || tag.mType == 329) {
                // Copying the field to a local first means one null check covers the send, even if
                // onDestroy clears the field in between.
                TradeLoginHandler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(3);
                }
            }
        }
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
        TraderLoginActivity activity = this;
        tvTip.setOnClickListener(v -> {
            if (activity.showPasswordLogin) {
                activity.showZhiWenLogin();
            } else {
                activity.hideZhiWenLogin();
            }
        });
    }

    @Override
    public void hideLoginSwitchButton() {
        tvTip.setVisibility(View.GONE);
        llRememberPw.setVisibility(View.VISIBLE);
    }

    @Override
    public void showZhiWenLogin() {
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
        hideZhiWenLogin();
        llRememberPw.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(getString(R.string.zhiwenlogin_alert14));
        tvTip.setOnClickListener(v -> ActivityUtils.navigateTo(SystemSetActivity.class));
    }

    @Override
    public void showPasswordInput() {
        PasswordInputDialog dialog = PasswordInputDialog.getInstances(this);
        dialog.tvType.setText(accountTypeNameList.get(ipIndex));
        dialog.tvUsername.setText(etUsername.getText().toString());
        dialog.tvCancel.setOnClickListener(v -> dialog.dismiss());
        TraderLoginActivity activity = this;
        dialog.tvConfirm.setOnClickListener(v -> {
            activity.continueLogin(dialog.etPassword.getText().toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void zhiWenVerifyFail(String reason) {
        ToastUtil.showShort(reason);
    }

    @Override
    public boolean zhiWenVerifySuccess() {
        if (etUsername.getText().toString().length() == 0) {
            ToastUtil.showShort(getString(R.string.zhiwenlogin_alert15));
            return false;
        }
        return true;
    }

    @Override
    public void continueLogin(String password) {
        etPassword.setText(password);
        afterClickLogin();
    }

    /***
     * 登录成功后
     */
    private void afterLoginSuccess(Message msg) {

        if (msg.obj == null) {//账户登录成功
            doubleVerificationDialog.dismiss();
            // Credentials go to the fingerprint store only for a fingerprint login with
            // remember-account checked.
            if (!showPasswordLogin && cbRememberAccount.isChecked()) {
                zhiWenPresenter.loginSuccess(accountTypeNameList.get(ipIndex), etUsername.getText().toString(), etPassword.getText().toString());
            }



            // A successful futures login on a server whose display name contains 实盘 sets the
            // bitcoin flag once and persists it.
            if (isFuturesLogin && accountTypeNameList.get(ipIndex).contains("实盘") && !Global.gCanShowBitcoin){
                Global.gCanShowBitcoin = true;
                SharePrefUtil.put(null,"flag_show_bitcoin",true);
            }

            if (!CommonUtils.isEmpty(etPassword.getText().toString())) {
                if (isFuturesLogin) {
                    Global.userPassWd =  etPassword.getText().toString();
                }else{
                    Global.stockUserPassWd = etPassword.getText().toString();
                }
            }

            setTab2LoginShow(isFuturesLogin);

            // For a broker whose name starts with 实盘, every server in the list with such a name
            // gets the same save or delete, one record per broker id. For example, with [实盘-香港,
            // 实盘-上海, 模拟], logging in on 实盘-上海 writes two records. Any other broker touches only
            // the selected server.
            if (cbRememberAccount.isChecked()) {//如果选中 则更新相关实盘(上海实盘ip和香港实盘ip)的登录history中
                if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")) {
                    if (tradeIpBeanList != null) {
                        for (int i = 0; i < tradeIpBeanList.size(); i++) {
                            TradeIpBean ip = tradeIpBeanList.get(i);
                            if (ip.getBrokerName().startsWith("实盘")) {//遍历实盘ip，把他们全部更新为同一个
                                saveToTradeAccount(true, ip);
                            }
                        }
                    }
                } else {//如果不是则只更新当前点击那个ip就行了
                    saveToTradeAccount(true, tradeIpBean);
                }


            } else {
                if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")) {
                    if (tradeIpBeanList != null) {
                        for (int i = 0; i < tradeIpBeanList.size(); i++) {
                            TradeIpBean ip = tradeIpBeanList.get(i);
                            if (ip.getBrokerName().startsWith("实盘")) {//遍历实盘ip，把他们全部更新为同一个
                                saveToTradeAccount(false, ip);
                            }
                        }
                    }

                } else {
                    saveToTradeAccount(false, tradeIpBean);
                }
            }

            if (isFuturesLogin) {
                TradeLoginUtil.checkMarketIp("00", tradeIpBean);
            } else {
                TradeLoginUtil.checkMarketIp("10", tradeIpBean);
            }

            // The caller learns which market logged in through the isFuturesLogin extra.
            setResult(RESULT_OK, new Intent().putExtra("isFuturesLogin", isFuturesLogin));
            if ("updatePassword".equals(from) || "MainSetActivity".equals(from) || "MainActivity".equals(from)) {
                finish();
            } else
                finish();
        }
    }


    /**
     * Posts a snapshot of all three login flags read from Global; the login parameter only picks
     * the TradeLogin code, 0 for futures and 1 for stock.
     */
    public void setTab2LoginShow(boolean login) {
        CheckTradeLoginEvent event = new CheckTradeLoginEvent();

        if ( Global.isLogin) {
            event.setFuturesLogin(true);
        }else {
            event.setFuturesLogin(false);
        }

        if ( Global.isStockLogin) {
            event.setStockLogin(true);
        }else {
            event.setStockLogin(false);
        }
        if ( Global.isChinaFuturesLogin) {
            event.setChinaFuturesLogin(true);
        }else {
            event.setChinaFuturesLogin(false);
        }

        EventBus.getDefault().post(event);

        EventBusUtil.TradeLogin tradeLogin = new EventBusUtil.TradeLogin(login ? 0 : 1);
        EventBus.getDefault().post(tradeLogin);
    }

    /***
     * 保存登录密码到本地
     */
    private void saveToTradeAccount(boolean isSave, TradeIpBean ipBean) {
        if (ipBean != null && tradeAccountDao != null) {
            LogUtils.i(TAG, "保存或更新到数据库。。。");
            TradeAccountBean bean = new TradeAccountBean();
            bean.setCommodityType(isFuturesLogin ? "00" : "10");
            bean.setAccountType(ipBean.getBrokerId());
            bean.setAccountId(ipBean.getId());
            // The account name comes from the Global field that afterClickLogin set from the
            // trimmed username.
            bean.setAccountName(isFuturesLogin ? Global.userAccount : Global.stockUserAccount);
            String password = "";
            if (cbRemember.isChecked()) {
                bean.setRememberPw(true);
                try {
                    password = Des3Encrypt.encode(etPassword.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bean.setRememberPw(false);
            }
            bean.setPassword(password);
            // Key is type code + broker id + account name. For example, "00" + "B1" + "1001" gives
            // "00B1001001", so the same account under another broker or market gets its own
            // record.
            bean.setPrimaryKey(bean.getCommodityType() + bean.getAccountType() + bean.getAccountName());
            bean.setUpDateDate(System.currentTimeMillis());
            if (isSave) {
                tradeAccountDao.add(bean);
            } else {
                tradeAccountDao.deleteAccount(bean);
            }
            if (isFuturesLogin) {
                SharePrefUtil.put(this, "ipIndex", ipIndex);
            } else {
                SharePrefUtil.put(this, "stockIpIndex", ipIndex);
            }
        }
    }


    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * destroyed activity alive; messages that arrive after it is collected are dropped.
     */
    private static class TradeLoginHandler extends Handler {
        private WeakReference<TraderLoginActivity> weakReference;

        TradeLoginHandler(TraderLoginActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    weakReference.get().afterLoginSuccess(msg);
                    break;
                case 2:
                    weakReference.get().etPassword.setText("");

                    // Only a feed whose market is not logged in is stopped, so an active session
                    // of the other market keeps running.
                    if (weakReference.get().stockTraderDataFeed != null && !Global.isStockLogin) {
                        weakReference.get().stockTraderDataFeed.stop();
                    }
                    if (weakReference.get().traderDataFeed != null && !Global.isLogin) {
                        weakReference.get().traderDataFeed.stop();
                    }

                    weakReference.get().doubleVerificationDialog.dismiss();

                    String errorMsg = (String) msg.obj;
                    // When the failure text equals this exact message and the login came from
                    // fingerprint mode, the user is asked to type the password and try again.
                    if (errorMsg != null && errorMsg.equals("登录密码错误") && !weakReference.get().showPasswordLogin) { // 指纹登录提示密码错误，让用户输入密码再次登录
                        weakReference.get().showPasswordInput();
                    }

                    break;
                case 3:
                    weakReference.get().doubleVerificationDialog.show();

                    break;
            }
        }
    }

    /**
     * Gets the countdown for the current generalType and starts it on every login attempt that
     * passes validation.
     */
    public void TimeOut() {
        loginOutCountdownUtil = LoginOutCountdownUtil.getInstance(this,generalType);
        loginOutCountdownUtil.start();
    }


    /**
     * Stays true unless initData finds no best server recorded in Global; it gates the toast in
     * onEventMainThread.
     */
    private boolean isPingFinished = true;

    /**
     * 选出最优交易IP后收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.SelectBastNetTradeIP ip) {
        if (!isPingFinished) {
            ToastUtil.showLong(ip.getBrokerId());
        }

    }

    private SelTradeAccountPop accountPop;

    @Override
    public void onAccountPopClicked(TradeAccountBean bean) {
        tradeAccountBean = bean;
        setIpAndAccountData();
    }

}
