/*
 * Runs the trade login form for three login kinds (loginType 0, 1 and 2, per the field comment),
 * loading server entries and saved accounts from TradeIpDao and TradeAccountDao into a Spinner or
 * broker-name TextView and the account, password and checkbox widgets. Control flows from a
 * constructor through initData into updateLoginInfo; afterSpinnerItemSelected, onAccountPopClicked
 * and updateCfLogin later change the current server or account and refill the widgets.
 * afterClickLogin validates input, writes the server address and credentials into static Global
 * fields, registers this object as observer, starts a countdown and restarts the matching data
 * feed. Feed results reach update, which posts numbered messages to TradeLoginUtilHandler so that
 * afterLoginSuccess, afterLoginError or the dialogs run on the handler's looper. destroy must be
 * called to unregister from the feeds.
 */
package com.drateren.newmtrader.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.SelTradeAccountPopAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.dialog.CfSettleInfoDialog;
import com.drateren.newmtrader.customview.dialog.DoubleVerificationDialog;
import com.drateren.newmtrader.customview.dialog.MainTradeLoginDialog;
import com.drateren.newmtrader.customview.popup.SelTradeAccountPop;
import com.drateren.newmtrader.db.bean.SysDictBean;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.encrypt.Des3Encrypt;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements Observer so the trade data feeds can report login results here, and the account-popup
 * listener so that picking a saved account refills the form.
 */
public class TradeLoginModelUtil implements Observer, SelTradeAccountPopAdapter.IAccountPopClickedListener
{
    // 记录上次登录类型 0期货 1股票 2CF产品
    private int loginType;
    // 登录页面的位置 1 mainActivity 2 login交易页面
    private int loginLocate;
    /**
     * Set only by updateLoginInfo for types 0 and 1. For type 2 it keeps its earlier value, which
     * is null on a fresh instance, and TimeOut and the verification dialog both receive it.
     */
    private MarketTpye.GeneralType generalType;
    /**
     * Null when the TextView constructor is used, and updateLoginInfo calls it for types 0 and 1,
     * so with that constructor loginType must be 2 whenever updateLoginInfo runs.
     */
    private Spinner spinner;
    private EditText etAccount;
    private EditText etPassword;
    /**
     * Its checked state decides whether the password is stored with the account. setAccountData
     * sets it from the saved record's remember flag.
     */
    private CheckBox cbRemember;
    /**
     * Its checked state decides whether afterLoginSuccess tells saveToTradeAccount to keep (true)
     * or drop (false) the account record.
     */
    private CheckBox cbRememberAccount;
    // CF产品字段
    private TextView tvCfName;
    /**
     * Obtained per market kind in updateLoginInfo for types 0 and 1 only. Handler message 3 shows
     * it, and it is dismissed after both success and failure.
     */
    private DoubleVerificationDialog doubleVerificationDialog;
    private Context context;
    // 交易数据流 期货
    private TraderDataFeed traderDataFeed;
    // 交易数据流 股票
    private StockTraderDataFeed stockTraderDataFeed;
    // 交易数据流 CF产品
    private ChinaFuturesTradeDataFeed chinaFuturesTradeDataFeed;
    // 交易服务器地址数据库
    private TradeIpDao tradeIpDao;
    // 交易账号数据库
    private TradeAccountDao tradeAccountDao;

    // 交易服务器地址列表数据
    private List<TradeIpBean> tradeIpBeanList;
    // 交易账号列表数据
    private List<TradeAccountBean> tradeAccountBeanList;
    // 当前的交易服务器地址数据
    private TradeIpBean tradeIpBean;
    // 当前的交易账号数据
    private TradeAccountBean tradeAccountBean;
    /**
     * The hosting dialog, set through setDialog. It is cancelled after a successful login, and
     * when it is a MainTradeLoginDialog it also receives the password-input and ZhiWen steps.
     */
    private Dialog dialog;
    // 倒数计时器
    private LoginOutCountdownUtil loginOutCountdownUtil;
    /**
     * Spinner labels, one per tradeIpBeanList entry in the same order, so a spinner position
     * equals a list index.
     */
    private List<String> accountTypeList;

    /**
     * Created on the first showAccountList call and reused with the newest account list
     * afterwards.
     */
    private SelTradeAccountPop accountPop;
    /**
     * When false, the login is treated as not a password login: a wrong-password failure switches
     * the dialog to password input, and a success saves the ZhiWen login info.
     */
    private boolean showPasswordLogin = true;//是否显示密码登录
    private TradeLoginUtilHandler handler;
    /**
     * Position in tradeIpBeanList of the current server. It is restored from preferences, can be
     * replaced by the ping choice, and is handed to the account saving calls.
     */
    private int loginIpIndex;
    private boolean isPingFinished;
    
    /**
     * Stores every widget before initData, because updateLoginInfo writes to them at once.
     */
    public TradeLoginModelUtil(Context context, int loginType,
		    					int loginLocate, Spinner spinner,
		    					EditText etAccount, EditText etPassword,
		    					CheckBox cbRemember, CheckBox cbRememberAccount)
    {
	    this.context = context;
	    this.loginType = loginType;
	    this.loginLocate = loginLocate;
	    this.spinner = spinner;
	    this.etAccount = etAccount;
	    this.etPassword = etPassword;
	    this.cbRemember = cbRemember;
	    this.cbRememberAccount = cbRememberAccount;
	    initData();
    }

    /**
     * Variant that shows the broker name in a TextView instead of a Spinner, and leaves spinner
     * null.
     */
    public TradeLoginModelUtil(Context context, int loginType,
    							int loginLocate, TextView tvCfName,
    							EditText etAccount, EditText etPassword,
    							CheckBox cbRemember, CheckBox cbRememberAccount)
    {
		this.context = context;
		this.loginType = loginType;
	    this.loginLocate = loginLocate;
		this.tvCfName    = tvCfName;
		this.etAccount = etAccount;
		this.etPassword = etPassword;
		this.cbRemember = cbRemember;
		this.cbRememberAccount = cbRememberAccount;
		initData();
    }

	/**
	 * Replaces the broker-name TextView that setAccountData writes to.
	 */
	public void getTvCfCompanyName(TextView textView){
		this.tvCfName = textView;
	}

	/**
	 * Must be set before a login result arrives, or afterLoginSuccess cannot cancel it and the
	 * MainTradeLoginDialog steps are skipped.
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
    
    /**
     * The DAOs, the label list and the handler must exist before updateLoginInfo runs, because it
     * queries and fills them immediately.
     */
    private void initData()
    {
        // 初始化交易数据流
        traderDataFeed = TraderDataFeedFactory.getInstances(context);
        stockTraderDataFeed = StockTraderDataFeedFactory.getInstances(context);
        chinaFuturesTradeDataFeed = ChinaFuturesTradeDataFeedFactory.getInstances(context);
        // 初始化数据库
        tradeIpDao = new TradeIpDao(context);
        tradeAccountDao = new TradeAccountDao(context);
        accountTypeList = new ArrayList<>();
        handler = new TradeLoginUtilHandler(context, this);
    
        updateLoginInfo(loginType);
    }
    
    /**
     * Reloads everything for a login type. Type 2 takes a single server named in a preference.
     * Types 0 and 1 list every server for their code in the spinner, then pick the saved index,
     * adjusted by the ping choice.
     */
    public void updateLoginInfo(int type)
    {
		    this.loginType = type;
		    // Cleared first so that a type-2 call with no saved preference keeps no server from
		    // the previous type.
		    tradeIpBean = null;
		    //登录类型 0期货 1股票 2CF产品
		    if(loginType == 2){
			    // Written in saveToTradeAccount as broker name, a comma, then broker id.
			    String CFLoginInfo =  SharePrefUtil.get(null,"cfuture_login_ip");
			    if(CFLoginInfo != null){
				    // The value is split at the first comma; for example "X,Y_1" gives name "X"
				    // and id "Y_1".
				    String brokerName = CFLoginInfo.substring(0,CFLoginInfo.indexOf(","));
				    String brokerId = CFLoginInfo.substring(CFLoginInfo.indexOf(",")+1);
				    tradeIpBean =   tradeIpDao.getTradeIpBean(brokerName,brokerId);
			    }
			    // Runs even when tradeIpBean stays null, which blanks the account widgets and
			    // shows "--".
			    getTradeAccountBean(tradeIpBean);
			    setAccountData();
			    //这里只针对 CF 产品
			    return;
		    }else if(loginType == 0){
			    // For a type other than 0, 1 or 2, tradeIpBeanList keeps its previous contents.
			    tradeIpBeanList = tradeIpDao.getTradeIpBeanList("00");
		    }else if(loginType == 1){
			    tradeIpBeanList = tradeIpDao.getTradeIpBeanList("10");
		    }
		
		    // Labels are rebuilt from scratch in list order so spinner positions keep matching
		    // tradeIpBeanList indices.
		    accountTypeList.clear();
		    if(tradeIpBeanList != null)
		    {
			    for (int i = 0; i < tradeIpBeanList.size(); i++)
			    {
				    // Known broker names map to localized string resources; any other name is
				    // shown as stored.
				    if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-香港"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_live_hk));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-上海"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_live_sh));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("模拟"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_demoaccount));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("香港UAT"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_hkUAT));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("期货回归测试"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_features_regression_demo));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("实盘-新加坡"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_live_sg));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("期货1.0分账户"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_featuresversion));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("内部测试"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_inner_demo));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("股票回归测试"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_stock_regression_demo));
				    }
				    else if (tradeIpBeanList.get(i).getBrokerName().equals("测试前置2.0"))
				    {
					    accountTypeList.add(context.getString(R.string.tab2fragment_loginpage_pre_demo));
				    }
				    else
				    {
					    accountTypeList.add(tradeIpBeanList.get(i).getBrokerName());
				    }
			    }
		    }
		    
		    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.sp_cloudorder_add, accountTypeList.toArray(new String[0]));
		    adapter.setDropDownViewResource(R.layout.sp_tradelogin_item);
		    spinner.setAdapter(adapter);
		
		    if (loginType == 0)
		    {
			    // Saved index per market, defaulting to 0; type 2 never reaches this code.
			    loginIpIndex = (Integer) SharePrefUtil.get(context, "ipIndex", 0);
			    generalType = MarketTpye.GeneralType.FUTURE;
		    }
		    else if(loginType == 1)
		    {
			    loginIpIndex = (Integer) SharePrefUtil.get(context, "stockIpIndex", 0);
			    generalType = MarketTpye.GeneralType.STOCK;
		    }
		    doubleVerificationDialog = DoubleVerificationDialog.getInstances(context, generalType);
		    
		    // Guards against a saved index past the list end; for example, index 3 with two
		    // servers leaves tradeIpBean null and the widgets unchanged.
		    if (tradeIpBeanList != null && tradeIpBeanList.size() > loginIpIndex)
		    {
			    tradeIpBean = tradeIpBeanList.get(loginIpIndex);
			    // getPingBastTradeIP may return a different index, so the bean is read again from
			    // the returned position before the spinner is moved.
			    loginIpIndex =  TradeLoginUtil.getPingBastTradeIP(tradeIpBean, tradeIpBeanList, loginIpIndex);
			    tradeIpBean = tradeIpBeanList.get(loginIpIndex);
			    spinner.setSelection(loginIpIndex);
			    getTradeAccountBean(tradeIpBean);
			    setAccountData();
			    if (Global.pingBastTradeIPBrokerId == null)
			    {
				    isPingFinished = false;
			    }
		    }
    }

    /**
     * tradeAccountBeanList 初始化数据
     * 没有保存记录tradeAccountBatList = null;
     * 有记录一个或多个tradeAccountBatList = 数据想;
     * 用一个思路处理上面两种情况如果一个则tradeAccountBeanList.get(0);
     */
    private void getTradeAccountBean(TradeIpBean tradeIpBean)
    {
	    // Both are cleared first so that a null server or an empty query result leaves no account
	    // from an earlier server.
	    tradeAccountBeanList = null;
	    tradeAccountBean = null;
	
	    if (tradeIpBean == null)
	    {
		    return;
	    }
    
	    if (loginType == 0)
	    {
		    // Accounts are fetched by the type's commodity code and the server's broker id, and
		    // the first one returned becomes current.
		    tradeAccountBeanList = tradeAccountDao.getAccountListByType("00", tradeIpBean.getBrokerId());
	    }
	    else if (loginType == 1)
	    {
		    tradeAccountBeanList = tradeAccountDao.getAccountListByType("10", tradeIpBean.getBrokerId());
	    }
	    else if (loginType == 2){
		    tradeAccountBeanList = tradeAccountDao.getAccountListByType("01", tradeIpBean.getBrokerId());
	    }
	
	    if (tradeAccountBeanList != null && tradeAccountBeanList.size() > 0)
	    {
		    tradeAccountBean = tradeAccountBeanList.get(0);
	    }
	    else
	    {
		    tradeAccountBean = null;
	    }
    }
    
    /**
     * Copies tradeAccountBean into the widgets. When there is no account it blanks both text
     * fields and unchecks both boxes.
     */
    private void setAccountData()
    {
    
		// tvCfName is null with the Spinner constructor, so the label step is skipped there.
		if(tvCfName != null){
		    if (loginType == 2 && tradeIpBean != null)
		    {
			    tvCfName.setText(tradeIpBean.getBrokerName());
		    }
		    else
		    {
			    tvCfName.setText("--");
		    }
	    }
        if (tradeAccountBean != null)
        {
            cbRememberAccount.setChecked(true);
            String accountName = tradeAccountBean.getAccountName();
            String accountPw = tradeAccountBean.getPassword();
            // The stored password is decoded only when non-empty. If decoding throws, the stored
            // text is left as is.
            if (!CommonUtils.isEmpty(accountPw))
            {
                try
                {
                    accountPw = Des3Encrypt.decode(accountPw);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            etAccount.setText(accountName);
            // Puts the cursor at the end of the account name.
            etAccount.setSelection(accountName.length());
            // With the ZhiWen switch on, the password field is always cleared and cbRemember is
            // left as it was.
            if(ZhiWenUtils.getZhiWenSwitchStatus()){
                etPassword.setText(null);
            }else {

                // The password is shown only when the record was saved with the remember flag.
                if (tradeAccountBean.isRememberPw())
                {
                    etPassword.setText(accountPw);
                    etPassword.setSelection(accountPw.length());
                    cbRemember.setChecked(true);
                }
                else
                {
                    etPassword.setText(null);
                    cbRemember.setChecked(false);
                }
            }
        }
        else
        {
            cbRememberAccount.setChecked(false);
            etAccount.setText(null);
            etPassword.setText(null);
            cbRemember.setChecked(false);
        }
        
      
    }
    
    /**
     * The index is treated as a position in tradeIpBeanList, matching the adapter built in
     * updateLoginInfo. With an empty or null list nothing changes.
     */
    public void afterSpinnerItemSelected(int index)
    {
        if (tradeIpBeanList == null || tradeIpBeanList.size() == 0)
        {
            return;
        }
        
        loginIpIndex = index;
        tradeIpBean = tradeIpBeanList.get(loginIpIndex);
        getTradeAccountBean(tradeIpBean);
        setAccountData();
	    

    }
    
    /**
     * Checks run in this order: feeds and server present, location flags, network, already logged
     * in for this type, server address into Global, then credentials. Only after all of them pass
     * do the countdown and the feed restart begin.
     */
    public void afterClickLogin()
    {
    
        if ((traderDataFeed == null && stockTraderDataFeed == null && chinaFuturesTradeDataFeed == null) || tradeIpBean == null)
        {
            return;
        }
    
    
        //判断是否跳转到loginActivity中
	    if(loginLocate == 1){
            // Both flags follow loginLocate whatever the loginType is. update and setTab2LoginShow
            // read them when loginLocate is 2.
            Global.isLoginInActivity = true;//主页面
            Global.isStockLoginInActivity = true;//主页面
        }else{
            Global.isLoginInActivity = false;
            Global.isStockLoginInActivity = false;
        }
        
        if (!ConnectionUtils.isNetworkAvailable(context))
        {
            ToastUtil.showShort(context.getString(R.string.app_netfail));
            return;
        }
    
        if (loginType == 0)
        {
            // Returns silently when this kind is already logged in, so no second session is
            // started.
            if(Global.isLogin){
                return;
            }
        
            Global.gTraderIp = tradeIpBean.getTradeIp();
            Global.gTraderPort = tradeIpBean.getTradePort();
        }
        else if (loginType == 1)
        {
            if(Global.isStockLogin){
                return;
            }
            Global.gStockTraderIp = tradeIpBean.getTradeIp();
            Global.gStockTraderPort = tradeIpBean.getTradePort();
        }
        else if(loginType == 2){
            if(Global.isChinaFuturesLogin){
	            return ;
            }
            Global.CFTraderIp = tradeIpBean.getTradeIp();
            Global.CFTraderPort = tradeIpBean.getTradePort();

            // The broker id up to the first "-" keys the dictionary lookup; for example, "ABC-2"
            // gives "ABC", and an id without "-" is used whole.
            String brokerId ;
            if(tradeIpBean.getBrokerId().contains("-")){
            	brokerId = tradeIpBean.getBrokerId().substring(0,tradeIpBean.getBrokerId().indexOf("-"));
            }else{
            	brokerId = tradeIpBean.getBrokerId();
            }

            // 从SysDict字典中获取CF登录参数信息。
            SysDictBean sysDictBean = new SysDictDao(context).getCFLoginMsg(brokerId);

            SysDictBean sysDictBean2 = new SysDictDao(context).getCFLoginMsg2(brokerId);
            
            // Both dictionary rows are required. If either is missing, a toast is shown and the
            // method stops before the CF login parameters or credentials are set.
            if(sysDictBean == null || sysDictBean2 == null){
	            ToastUtil.showShort(context.getString(R.string.tab2fragment_toast_logincheck3));

	            return;
            }else{
	            Global.cfTradeIp = sysDictBean2.getDescription();
	            Global.cfBorkerId = sysDictBean.getValue();
	            Global.cfAppId = sysDictBean.getLabel();
	            Global.cfAuthCode = sysDictBean.getDescription();
            }
        }
	
        // Both inputs are trimmed, so whitespace-only input counts as empty in the check below.
        String userAccountString = etAccount.getText().toString().trim();
        String userPasswordString = etPassword.getText().toString().trim();
    
        if (CommonUtils.isEmpty(userAccountString) || CommonUtils.isEmpty(userPasswordString))
        {
	
            ToastUtil.showShort(context.getString(R.string.tab2fragment_toast_logincheck));
            return;
        }
        
        // Starts the countdown before the feed; update cancels it when a success or failure code
        // arrives.
        TimeOut();
        if (loginType == 0)
        {
            // Adds the observers before starting so that this attempt's results reach update;
            // destroy removes them.
            traderDataFeed.addObserver(this);
            traderDataFeed.getFloatingProfit().addObserver(this);
            Global.userAccount = userAccountString;
            Global.userPassWd = userPasswordString;
            // The demo flag comes from the broker id suffix; for example, "X_MONI" gives true.
            Global.isMoniAccount = tradeIpBean.getBrokerId().endsWith("_MONI");
            Global.isNeedTradeTip = true;
            // stop then start restarts any existing connection with the address and credentials
            // just written to Global.
            traderDataFeed.stop();
            traderDataFeed.start();
            
        }
        else if (loginType == 1)
        {
            stockTraderDataFeed.addObserver(this);
            stockTraderDataFeed.getFloatingProfit().addObserver(this);
            Global.stockUserAccount = userAccountString;
            Global.stockUserPassWd = userPasswordString;
            Global.isMoniAccount_stock = tradeIpBean.getBrokerId().endsWith("_MONI");
            Global.isStockNeedTradeTip = true;
            stockTraderDataFeed.stop();
            stockTraderDataFeed.start();
        }

        else if(loginType == 2){
            chinaFuturesTradeDataFeed.addObserver(this);
            chinaFuturesTradeDataFeed.getFloatingProfit().addObserver(this);
	
            Global.cfUserAccount = userAccountString;
            Global.cfUserPassWd = userPasswordString;
            Global.isCFNeedTradeTip = true;
            chinaFuturesTradeDataFeed.stop();
            chinaFuturesTradeDataFeed.start();
        }
    }
    
    
    
    /**
     * Widget and dialog work is not done here but posted to handler, whose handleMessage runs on
     * the looper of the thread that built this object.
     */
    @Override
    public void update(Observable observable, Object object)
    {
        if (object instanceof TraderTag)
        {
            // 判断是否跳转到loginActivity中,为了对应两个地方 1. MainActivity, 2 Tab页面
    
        	if(loginLocate == 2){
		        if(Global.isLoginInActivity){//进入登录页面
			        return;// 不再消费数据
		        }
	        }
        
            TraderTag traderTag = (TraderTag) object;

            // 登录后成功更新对应的数据库
            if (traderTag.mType == 201 || traderTag.mType == 301 || traderTag.mType == 501)
            {
                if (handler != null)
                {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;

                    if (loginType == 0)
                    {
                        msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                    }
                    else if (loginType == 1)
                    {
                        msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                    }
                    else if (loginType == 2)
                    {
                        msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                    }

                    handler.sendMessage(msg);
                }
	
	            if(loginOutCountdownUtil != null){
		            loginOutCountdownUtil.cancel();
	            }
            }
            //登录失败
            if (traderTag.mType == 202 || traderTag.mType == 302 || traderTag.mType == 502)
            {
                Message msg = new Message();
                msg.what = 2;

                if (loginType == 0)
                {
                    msg.obj = traderTag.TRADER_TYPE_ERROR_MSG;
                }
                else if (loginType == 1)
                {
                    msg.obj = traderTag.STOCK_TRADER_TYPE_ERROR_MSG;
                }
                else if (loginType == 2)
                {
                    msg.obj = traderTag.CF_TRADER_TYPE_ERROR_MSG;
                }

                if (handler != null)
                {
                    handler.sendMessage(msg);
                }

                if (loginOutCountdownUtil != null)
                {
                    loginOutCountdownUtil.cancel();
                }
            }
    
            // Code 229 or 329 makes the handler show doubleVerificationDialog.
            if (traderTag.mType == 229 || traderTag.mType == 329)
            {
                handler.sendEmptyMessage(3);
            }
            
            // Code 530 makes the handler open the settlement dialog, and the CF countdown is
            // cancelled.
            if(traderTag.mType == 530){
            	//服务确认单
                if(handler != null){
                    handler.sendEmptyMessage(4);
                }
                LoginOutCountdownUtil.getInstance(context, MarketTpye.GeneralType.CFUTURE).cancel();
            }
        }
    }
    
    /**
     * Clears the typed password and stops only the current type's feed, so other kinds already
     * logged in keep running.
     */
    private void afterLoginError(Message msg)
    {
	    etPassword.setText("");
	
    	if (loginType == 0 && traderDataFeed != null)
        {
            traderDataFeed.stop();
        }

        if (loginType == 1 && stockTraderDataFeed != null)
        {
            stockTraderDataFeed.stop();
        }
        
        if(loginType == 2 && chinaFuturesTradeDataFeed != null){
            chinaFuturesTradeDataFeed.stop();
        }
        
        // CF产品登录时二次验证弹窗可能未初始化
        if (doubleVerificationDialog != null)
        {
            doubleVerificationDialog.dismiss();
        }
        
        String errorMsg = (String) msg.obj;
        if (errorMsg != null)
        {
            // Only this exact server text reopens password input, and only after a login that was
            // not a password login.
            if (errorMsg.equals("登录密码错误"))
            {
                if(!showPasswordLogin)//第一次触屏成功,密码输入错误,显示密码输入view
                {
                    if(dialog instanceof  MainTradeLoginDialog) {
                        ((MainTradeLoginDialog) dialog).showPasswordInput();
                    }
                }
            }
        }
    }
    
    
    /**
     * A non-null msg.obj means the feed sent error text together with a success code, and then
     * nothing is done.
     */
    private void afterLoginSuccess(Message msg)
    {
        //保存到数据库 个人信息
        if (msg.obj == null)
        {
            if (doubleVerificationDialog != null)
            {
                doubleVerificationDialog.dismiss();
            }
            //指纹登录成功且记住账号时,保存指纹登录信息
            if (!showPasswordLogin) {
                if (dialog instanceof MainTradeLoginDialog) {
                    if (cbRememberAccount.isChecked()) {

                        ((MainTradeLoginDialog) dialog).getZhiWenPresenter().loginSuccess(tradeIpBean.getBrokerName(), etAccount.getText().toString(), etPassword.getText().toString());
                    }
                }
            }
            //根据交易密码设置对应类型的密码
            if(!CommonUtils.isEmpty(etPassword.getText().toString())){
            	if(loginType == 0){
		            Global.userPassWd = etPassword.getText().toString();
	            }else if(loginType == 1){
            		Global.stockUserPassWd = etPassword.getText().toString();
	            }else if(loginType == 2){
            		Global.cfUserPassWd = etPassword.getText().toString();
	            }
            }
            
            setTab2LoginShow();
            
            // Commodity code per type: 0 gives "00", 1 gives "10", 2 gives "01". These are the
            // same codes used for the DAO queries.
            String commodityType = "00";
            if(loginType == 1){
                commodityType = "10";
            }else if(loginType == 2){
            	commodityType = "01";
            }
            
            if (cbRememberAccount.isChecked())
            {
            	// When the current broker name has the fixed prefix, the account is saved or
            	// dropped for every listed server with that prefix, so one login covers all of
            	// them. Otherwise only the current server is used.
            	if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")){
            	
            		if (tradeIpBeanList != null)
		            {
			            for (int i = 0; i < tradeIpBeanList.size(); i++)
			            {
                            TradeIpBean bean = tradeIpBeanList.get(i);
				            if (bean.getBrokerName().startsWith("实盘"))
				            {
					            // The typed password is passed twice, and loginIpIndex stays the
					            // selected server's index even when bean is another server.
					            TradeLoginUtil.saveToTradeAccount(context, true, commodityType,
							            bean,
							            tradeAccountDao, cbRemember,
							            showPasswordLogin,
							            etPassword.getText().toString().trim(),
							            etPassword.getText().toString().trim(),
							            loginIpIndex);
				            }
			            }
                    }
		            
	            }else {
	            
		            TradeLoginUtil.saveToTradeAccount(context, true, commodityType,
				            tradeIpBean,
				            tradeAccountDao, cbRemember,
				            showPasswordLogin,
				            etPassword.getText().toString().trim(),
				            etPassword.getText().toString().trim(),
				            loginIpIndex);
	            }
            }
            else
            {
	            if (tradeIpBean != null && tradeIpBean.getBrokerName().startsWith("实盘")){
	            	
	            	if (tradeIpBeanList != null)
		            {
			            for (int i = 0; i < tradeIpBeanList.size(); i++)
			            {
				            TradeIpBean bean = tradeIpBeanList.get(i);
				            if (bean.getBrokerName().startsWith("实盘"))
				            {
					            TradeLoginUtil.saveToTradeAccount(context, false, commodityType,
							            bean,
							            tradeAccountDao, cbRemember,
							            showPasswordLogin,
							            etPassword.getText().toString().trim(),
							            etPassword.getText().toString().trim(),
							            loginIpIndex);
				            }
			            }
		            }
		            
		            
		        }else {
		        	
			        TradeLoginUtil.saveToTradeAccount(context, false, commodityType,
					        tradeIpBean,
					        tradeAccountDao,
					        cbRemember,
					        showPasswordLogin,
					        etPassword.getText().toString().trim(),
					        etPassword.getText().toString().trim(),
					        loginIpIndex);
		        }
            }
    
            // Hands the server to checkMarketIp under the type's commodity code.
            if (loginType == 0)
            {
                TradeLoginUtil.checkMarketIp("00", tradeIpBean);
            }
            else if (loginType == 1)
            {
                TradeLoginUtil.checkMarketIp("10", tradeIpBean);
            }else if(loginType == 2){
	            TradeLoginUtil.checkMarketIp("01",tradeIpBean);
            }
            
        	if(dialog  != null){
        		dialog.cancel();
	        }
        }
    }
    
    /**
     * Posts all three login flags as a single event. It then posts a TradeLogin event for this
     * type, unless it was opened from location 2 while isStockLoginInActivity is set.
     */
    private void setTab2LoginShow()
    {
        CheckTradeLoginEvent mCheckTradeLoginEvent = new CheckTradeLoginEvent();
        if (Global.isLogin)
        {
            mCheckTradeLoginEvent.setFuturesLogin(true);
        }
        else
        {
            mCheckTradeLoginEvent.setFuturesLogin(false);
        }
        if (Global.isStockLogin)
        {
            mCheckTradeLoginEvent.setStockLogin(true);
        }
        else
        {
            mCheckTradeLoginEvent.setStockLogin(false);
        }
        if(Global.isChinaFuturesLogin){
            mCheckTradeLoginEvent.setChinaFuturesLogin(true);
        }else {
            mCheckTradeLoginEvent.setChinaFuturesLogin(false);
        }
        
        //通知tab2页面更新数据
        EventBus.getDefault().post(mCheckTradeLoginEvent);
        
	    if(loginLocate == 2){
		    if(Global.isStockLoginInActivity){
			    return;
		    }
	    }

	    EventBusUtil.TradeLogin   tradeLogin = new EventBusUtil.TradeLogin(loginType);
        EventBus.getDefault().post(tradeLogin);
    }
    
    private void saveToTradeAccount(boolean flag, TradeIpBean tradeIpBean)
    {
        
        if (tradeIpBean == null || tradeAccountDao == null)
        {
            return;
        }
        
        // Builds a new record instead of editing tradeAccountBean. The key is commodity code plus
        // broker id plus account name, for example "00" + "B1" + "u1" gives "00B1u1". A true flag
        // adds the record and a false flag deletes it.
        TradeAccountBean tmp_tradeAccountBean = new TradeAccountBean();
        if (loginType == 0)
        {
            tmp_tradeAccountBean.setCommodityType("00");
        }
        else if (loginType == 1)
        {
            tmp_tradeAccountBean.setCommodityType("10");
        }else if(loginType == 2){
            tmp_tradeAccountBean.setCommodityType("01");
        }
        tmp_tradeAccountBean.setAccountType(tradeIpBean.getBrokerId());
        tmp_tradeAccountBean.setAccountId(tradeIpBean.getId());
        if (loginType == 0)
        {
            tmp_tradeAccountBean.setAccountName(Global.userAccount);
        }
        else if (loginType == 1)
        {
            tmp_tradeAccountBean.setAccountName(Global.stockUserAccount);
        }else if(loginType == 2 ){
            tmp_tradeAccountBean.setAccountName(Global.cfUserAccount);
        }
        String Password ="";
        // The password is stored encoded only when cbRemember is checked. Otherwise, or if
        // encoding throws, an empty string is stored.
        if (cbRemember.isChecked())
        {
            tmp_tradeAccountBean.setRememberPw(true);
            try
            {
                Password = Des3Encrypt.encode(etPassword.getText().toString().trim());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            tmp_tradeAccountBean.setRememberPw(false);
        }
        tmp_tradeAccountBean.setPassword(Password);
        tmp_tradeAccountBean.setPrimaryKey(
                tmp_tradeAccountBean.getCommodityType() + tmp_tradeAccountBean.getAccountType() + tmp_tradeAccountBean.getAccountName());
        tmp_tradeAccountBean.setUpDateDate(System.currentTimeMillis());
        
        if (flag)
        {
            tradeAccountDao.add(tmp_tradeAccountBean);
        }
        else
        {
            tradeAccountDao.deleteAccount(tmp_tradeAccountBean);
        }
    
        // The index is saved under per-type keys; updateLoginInfo reads the first two keys back,
        // and "cfuture_login_ip" restores the CF server.
        if (loginType == 0)
        {
            SharePrefUtil.put(context, "ipIndex", loginIpIndex);
        }
        else if(loginType == 1)
        {
            SharePrefUtil.put(context, "stockIpIndex", loginIpIndex);
        }else if(loginType == 2){
            SharePrefUtil.put(context, "CFipIndex", loginIpIndex);
            SharePrefUtil.put(null, "cfuture_login_ip",tradeIpBean.getBrokerName()+","+tradeIpBean.getBrokerId());
        }

    }
    
    
    /**
     * Fetches the countdown for generalType and starts it; update cancels it once a result
     * arrives.
     */
    public void TimeOut()
    {
        loginOutCountdownUtil = LoginOutCountdownUtil.getInstance(context, generalType);
        loginOutCountdownUtil.start();
    }

	/**
	 * Cancels the countdown and unregisters from all three feeds and their profit objects, then
	 * sets the feeds to null. After that, afterClickLogin returns early and handler message 4 does
	 * nothing.
	 */
	public void destroy(){
		// 销毁资源
		if(loginOutCountdownUtil != null){
			loginOutCountdownUtil.cancel();
			loginOutCountdownUtil = null;
		}
		if(traderDataFeed != null){
			traderDataFeed.deleteObserver(this);
			traderDataFeed.getFloatingProfit().deleteObserver(this);
			traderDataFeed = null;
		}
		if(stockTraderDataFeed != null){
			stockTraderDataFeed.deleteObserver(this);
			stockTraderDataFeed.getFloatingProfit().deleteObserver(this);
			stockTraderDataFeed = null;
		}
		if(chinaFuturesTradeDataFeed != null){
			chinaFuturesTradeDataFeed.deleteObserver(this);
			chinaFuturesTradeDataFeed.getFloatingProfit().deleteObserver(this);
			chinaFuturesTradeDataFeed = null;
		}
	}

    /**
     * Static and holding a WeakReference, so queued messages do not keep the login model alive.
     * Messages that arrive after it is collected are dropped.
     */
    private static  class TradeLoginUtilHandler extends Handler{
    	
    	private WeakReference<TradeLoginModelUtil> weakReference;
    	private Context mContext;

    	private TradeLoginUtilHandler(Context context,TradeLoginModelUtil TradeLoginModelUtil){
    		this.mContext = context;
    		weakReference = new WeakReference<>(TradeLoginModelUtil);
	    }
    	
    	@Override
    	public void handleMessage(Message msg){
		    if(weakReference.get() == null){
			    return;
		    }
		    switch (msg.what){
			    case 1:
				    weakReference.get().afterLoginSuccess(msg);//交易登录成功
				    break;
			    case 2:
				    weakReference.get().afterLoginError(msg);//交易登录失败
				    break;
			    case 3://二次验证
			    	weakReference.get().doubleVerificationDialog.show();
				    break;
			    case 4:// cf服务确认单
				    // After destroy the CF feed is null, so no settlement dialog is built.
				    if(weakReference.get().chinaFuturesTradeDataFeed == null){
					    break;
				    }
				    CfSettleInfoDialog cfSettleInfoDialog = new CfSettleInfoDialog( weakReference.get().context);
					// Settlement entries are joined with no separator; an empty list shows the
					// placeholder string instead.
					StringBuilder stringBuilder = new StringBuilder("");
				    if(weakReference.get().chinaFuturesTradeDataFeed.getSettleInfoList().size() > 0){
						for (int i= 0; i < weakReference.get().chinaFuturesTradeDataFeed.getSettleInfoList().size(); i++){
							stringBuilder.append(weakReference.get().chinaFuturesTradeDataFeed.getSettleInfoList().get(i).getContent());
						}
						cfSettleInfoDialog.getTextViewContent().setText(stringBuilder.toString());
					}else{
						cfSettleInfoDialog.getTextViewContent().setText(mContext.getString(R.string.trade_login_statements_null));
					}
				    cfSettleInfoDialog.show();
				    break;
			    default:
				    break;
		    }
	    }
	
    }

    /**
     * Changes only the account, not the server; the popup list comes from the current server's
     * accounts.
     */
    @Override
    public void onAccountPopClicked(TradeAccountBean tradeAccountBean) {
        this.tradeAccountBean = tradeAccountBean;
        setAccountData();
        
        
    }

    /**
     * Returns the current broker name, or null when no server is selected.
     */
    public String getAccountType(){
        if (tradeIpBean == null)
            return null;
        else
            return tradeIpBean.getBrokerName();
    }

    public boolean getShowPasswordLogin() {
        return showPasswordLogin;
    }

    public void setShowPasswordLogin(boolean showPasswordLogin) {
        this.showPasswordLogin = showPasswordLogin;
    }
    /**
     * Shows nothing when the current server has no saved accounts. The popup is the field width
     * plus 40 dp converted to pixels, and a reused popup first gets the current list.
     */
    public void  showAccountList(EditText et){
        if(tradeAccountBeanList != null && tradeAccountBeanList.size() != 0){
            if(accountPop == null){
                accountPop = new SelTradeAccountPop(context,tradeAccountBeanList,this,et.getWidth()+ DensityUtil.dip2px(context,40));
            }else {
                accountPop.setList(tradeAccountBeanList);
            }

                accountPop.showAsDropDown(et);

        }
    }

	/**
	 * Sets the server directly, without touching the spinner or loginIpIndex, then reloads that
	 * server's accounts into the widgets.
	 */
	public void updateCfLogin(TradeIpBean tradeIpBean) {
		this.tradeIpBean = tradeIpBean;
		getTradeAccountBean(this.tradeIpBean);
		setAccountData();
	}
}
