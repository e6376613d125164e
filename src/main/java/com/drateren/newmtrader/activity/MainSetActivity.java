/*
 * Builds the settings menu screen, whose rows, labels, icons and clickability follow the global
 * login flags and whether it was opened from a contract detail page. In that contract mode the
 * watchlist and price-alert rows act on one contract; otherwise they open list screens. Login and
 * logout events and network events arrive through EventBus and repaint the login rows, the enabled
 * rows, the connection banners and the action bar colour. The screen also observes the news feed:
 * KNOW and FILLED_MAIL notifications are queued in knowList and shown one at a time through the
 * putKnow chain. Other notifications collect in beanList and are shown together in one popup after
 * a 3 second delay, with all view work posted to MainSetHandler on the main thread. onDestroy
 * unregisters the observer and drops pending handler messages.
 */
package com.drateren.newmtrader.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.AppManager;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.dialog.AboutDialog;
import com.drateren.newmtrader.customview.dialog.FilledMailDialog;
import com.drateren.newmtrader.customview.popup.KnowPopupWindow;
import com.drateren.newmtrader.customview.popup.NewsPopupWindow;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.news.NewsFragment;
import com.drateren.newmtrader.socketserver.news.NewsDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.chinafuture.ChinaFuturesTradeDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.MenuPointShowUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;
import com.drateren.newmtrader.utils.password.PasswordUtils;
import com.drateren.newmtrader.utils.remind.RemindUtils;
import com.drateren.newmtrader.utils.trade.TradeLoginUtil;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description: 设置
 */

public class MainSetActivity extends BaseActivity implements Observer {

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.tv_quitapp)
    TextView tvQuitapp;
    @BindView(R.id.iv_accountanalyse)
    ImageView ivAccountanalyse;
    @BindView(R.id.tv_accountanalyse)
    TextView tvAccountanalyse;
    @BindView(R.id.iv_openaccount)
    ImageView ivOpenaccount;
    @BindView(R.id.tv_openaccount)
    TextView tvOpenaccount;
    @BindView(R.id.iv_yingsun)
    ImageView ivYingsun;
    @BindView(R.id.tv_yingsun)
    TextView tvYingsun;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.iv_mychoose)
    ImageView ivMychoose;
    @BindView(R.id.tv_mychoose)
    TextView tvMychoose;
    @BindView(R.id.iv_cloudorder)
    ImageView ivCloudorder;
    @BindView(R.id.tv_cloudorder)
    TextView tvCloudorder;
    @BindView(R.id.iv_modifypw)
    ImageView ivModifypw;
    @BindView(R.id.tv_modifypw)
    TextView tvModifypw;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.iv_uplog)
    ImageView ivUplog;
    @BindView(R.id.tv_uplog)
    TextView tvUplog;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_news)
    TextView tvNews;
    /**
     * The text and icon of this row, and of the stock and China futures login rows below, switch
     * between a login and a logout state; initView, EventOnMainThread and EventOnMainThread2 write
     * them.
     */
    @BindView(R.id.iv_login_futures)
    ImageView ivLoginFutures;
    @BindView(R.id.tv_login_futures)
    TextView tvLoginFutures;
    @BindView(R.id.iv_login_stock)
    ImageView ivLoginStock;
    @BindView(R.id.tv_login_stock)
    TextView tvLoginStock;
    @BindView(R.id.iv_login_chinafutures)
    ImageView ivLoginChinaFutures;
    @BindView(R.id.tv_login_chinafutures)
    TextView tvLoginChinaFutures;
    @BindView(R.id.ll_rootview)
    LinearLayout llRootView;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.iv_onlinebusiness_future)
    ImageView ivOnlinebusinessFuture;
    @BindView(R.id.tv_onlinebusiness_future)
    TextView tvOnlinebusinessFuture;
    @BindView(R.id.iv_onlinebusiness_stock)
    ImageView ivOnlinebusinessStock;
    @BindView(R.id.tv_onlinebusiness_stock)
    TextView tvOnlinebusinessStock;
    /**
     * updateViewUI fills banner 1 with the interfutures strings, banner 2 with the chinafutures
     * strings and banner 3 with the interstock strings, and hides each banner when the links it
     * checks are all up.
     */
    @BindView(R.id.ll_network_warn1)
    LinearLayout llNetworkWarn1;
    @BindView(R.id.ll_network_warn2)
    LinearLayout llNetworkWarn2;
    @BindView(R.id.ll_network_warn3)
    LinearLayout llNetworkWarn3;
    @BindView(R.id.tv_network_warning1)
    TextView tvNetworkWarning1;
    @BindView(R.id.tv_network_warning2)
    TextView tvNetworkWarning2;
    @BindView(R.id.tv_network_warning3)
    TextView tvNetworkWarning3;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.ll_cloudorder)
    LinearLayout llCloudorder;
    /**
     * These three count views are passed to MenuPointShowUtil in initView, bound there by
     * startBind and released by stopBind in onDestroy.
     */
    @BindView(R.id.tv_cloudorder_count)
    TextView tvCloudorderCount;
    @BindView(R.id.ll_yingsun)
    LinearLayout llYingsun;
    @BindView(R.id.tv_yingsun_count)
    TextView tvYingsunCount;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.tv_news_count)
    TextView tvNewsCount;
    /**
     * The rows from here down are hidden in initView for the jinshang flavor, along with the news
     * row.
     */
    @BindView(R.id.ll_openaccount)
    LinearLayout llOpenAccount;
    @BindView(R.id.ll_login_stock)
    LinearLayout llLoginStock;
    @BindView(R.id.ll_cfutures)
    LinearLayout llCfutures;
    @BindView(R.id.ll_onlinebusiness_future)
    LinearLayout llOnlineFutures;
    @BindView(R.id.ll_onlinebusiness_stock)
    LinearLayout llOnlineStock;

    /**
     * Created on the first About click and reused on every later one.
     */
    private AboutDialog aboutDialog;
    /**
     * Set only when pageFrom is "ContractDetail"; the click handlers still test it for null before
     * acting on it.
     */
    private ContractInfo contractInfo;
    /**
     * Intent extra read once in initView; the value "ContractDetail" makes the watchlist and
     * price-alert rows act on contractInfo instead of opening ManagementActivity.
     */
    private String pageFrom;
    /**
     * Replaced by a new popup for each batch shown by MainSetHandler message 1.
     */
    private NewsPopupWindow mNewsPopupWindow;
    private KnowPopupWindow knowPopupWindow;
    /**
     * Push notifications waiting to be shown; update appends to it under synchronized(this) on the
     * feed's thread, and message 1 reads and clears it under the same monitor.
     */
    private List<NotificationBean> beanList = new LinkedList<>();
    /**
     * Queue of KNOW and FILLED_MAIL notifications with no repeated msgID while a round is pending;
     * putKnow walks it through count and clears it when the round ends.
     */
    private List<NotificationBean> knowList = new LinkedList<>();
    /**
     * Index in knowList of the next notification putKnow will show; it goes back to 0 when the
     * queue is used up.
     */
    private int count = 0;
    private MenuPointShowUtil menuPointShowUtil;
    /**
     * True while a knowList round is running, so a further message 0 does not start a second
     * chain; putKnow sets it back to false at the end.
     */
    private boolean isKonw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the @BindView fields straight away and registers this screen as a news
        // observer.
        initView();
    }

    @Override
    protected int layoutId() {
        // Layout resource supplied through the layoutId override.
        return R.layout.activity_main_set;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        ivActionbarLeft.setVisibility(View.VISIBLE);
        tvActionbarTitle.setText(getString(R.string.mainset_set));

        Intent mIntent = getIntent();
        pageFrom = mIntent.getStringExtra("pageFrom");
        // In contract mode the labels show the opposite action to the current state, for example
        // "delete from watchlist" when ChooseUtils.isInChoose is already true.
        if (pageFrom != null && pageFrom.equals("ContractDetail")) {
            contractInfo = TradeUtil.getFromContractInfoList();
            if (ChooseUtils.isInChoose(contractInfo)) {
                tvMychoose.setText(getString(R.string.text_delmychoose));
            } else {
                tvMychoose.setText(getString(R.string.text_addmychoose));
            }

            if (RemindUtils.isHave(contractInfo)) {
                tvWarn.setText(getString(R.string.text_modifyyujin));
            } else {
                tvWarn.setText(getString(R.string.text_addyujin));
            }
        } else {
            tvMychoose.setText(getString(R.string.text_editmychoose));
            tvWarn.setText(getString(R.string.text_yujinlist));
        }

        // Each login row shows its logout label with the finish icon while logged in, and the
        // login label with the login icon otherwise.
        if (Global.isLogin) {
            tvLoginFutures.setText(getString(R.string.mainset_future_loginout));
            ivLoginFutures.setImageResource(R.mipmap.icon_mainset_finish);
        } else {
            tvLoginFutures.setText(getString(R.string.mainset_future_login));
            ivLoginFutures.setImageResource(R.mipmap.icon_mainset_login);
        }

        if (Global.isChinaFuturesLogin) {
            tvLoginChinaFutures.setText(getString(R.string.mainset_chinafuture_loginout));
            ivLoginChinaFutures.setImageResource(R.mipmap.icon_mainset_finish);
        } else {
            tvLoginChinaFutures.setText(getString(R.string.mainset_chinafuture_login));
            ivLoginChinaFutures.setImageResource(R.mipmap.icon_mainset_login);
        }

        if (Global.isStockLogin) {
            tvLoginStock.setText(getString(R.string.mainset_stock_loginout));
            ivLoginStock.setImageResource(R.mipmap.icon_mainset_finish);
        } else {
            tvLoginStock.setText(getString(R.string.mainset_stock_login));
            ivLoginStock.setImageResource(R.mipmap.icon_mainset_login);
        }

        // Applies the enabled or grey state to the account-dependent rows from the same login
        // flags.
        setCanClick();

        // baseHandler is assigned before addObserver, so a notification that arrives right after
        // registration already finds a handler; update and its worker thread still test it for
        // null.
        baseHandler = new MainSetHandler(this);
        // 为消息中心添加观察者
        NewsDataFeedFactory.getInstances().addObserver(this);

        // Draws the network banners and action bar colour for the current state;
        // updateNetworkStateUI repeats this for each NetworkMonitorEvent.
        updateViewUI();

        // startBind connects the badge counts for the yingsun, cloud order and news rows;
        // onDestroy undoes it with stopBind.
        menuPointShowUtil = new MenuPointShowUtil(this, tvYingsunCount, tvCloudorderCount, tvNewsCount);
        menuPointShowUtil.startBind();

        //该版本需要隐藏模块
        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            // This flavor hides the stock login, China futures, news, both online business and
            // open account rows.
            llLoginStock.setVisibility(View.GONE);
            llCfutures.setVisibility(View.GONE);
            llNews.setVisibility(View.GONE);
            llOnlineFutures.setVisibility(View.GONE);
            llOnlineStock.setVisibility(View.GONE);
            llOpenAccount.setVisibility(View.GONE);
            llOpenAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Every account-dependent row is first greyed out and made unclickable, then re-enabled for
     * each login flag that is set. The reset is needed because this also runs after logout events,
     * and without it a row enabled earlier would stay enabled. Example: isLogin false,
     * isStockLogin true, isMoniAccount_stock false enables tvModifypw, tvAccountanalyse and
     * tvOnlinebusinessStock, while llCloudorder, llYingsun and tvOnlinebusinessFuture stay grey.
     */
    private void setCanClick() {
        llCloudorder.setClickable(false);
        llYingsun.setClickable(false);
        tvModifypw.setClickable(false);
        tvAccountanalyse.setClickable(false);
        tvOnlinebusinessFuture.setClickable(false);
        tvOnlinebusinessStock.setClickable(false);

        ivCloudorder.setImageResource(R.mipmap.icon_mainset_cloudorder_gray);
        ivYingsun.setImageResource(R.mipmap.icon_mainset_yingsun_gray);
        ivModifypw.setImageResource(R.mipmap.icon_mainset_modify_gray);
        ivAccountanalyse.setImageResource(R.mipmap.icon_mainset_accountanalyse_gray);
        ivOnlinebusinessFuture.setImageResource(R.mipmap.icon_mainset_online_futures_gray);
        ivOnlinebusinessStock.setImageResource(R.mipmap.icon_mainset_online_stock_gray);

        tvCloudorder.setTextColor(getResources().getColor(R.color.colorGray_808080));
        tvYingsun.setTextColor(getResources().getColor(R.color.colorGray_808080));
        tvModifypw.setTextColor(getResources().getColor(R.color.colorGray_808080));
        tvAccountanalyse.setTextColor(getResources().getColor(R.color.colorGray_808080));
        tvOnlinebusinessFuture.setTextColor(getResources().getColor(R.color.colorGray_808080));
        tvOnlinebusinessStock.setTextColor(getResources().getColor(R.color.colorGray_808080));

        // Cloud order and yingsun need the futures login; modify password and account analysis are
        // enabled by either login.
        if (Global.isLogin) {
            llCloudorder.setClickable(true);
            llYingsun.setClickable(true);
            tvModifypw.setClickable(true);
            tvAccountanalyse.setClickable(true);

            ivCloudorder.setImageResource(R.mipmap.icon_mainset_cloudorder);
            ivYingsun.setImageResource(R.mipmap.icon_mainset_yingsun);
            ivModifypw.setImageResource(R.mipmap.icon_mainset_modify);
            ivAccountanalyse.setImageResource(R.mipmap.icon_mainset_accountanalyse);

            tvCloudorder.setTextColor(getResources().getColor(R.color.base_text_color));
            tvYingsun.setTextColor(getResources().getColor(R.color.base_text_color));
            tvModifypw.setTextColor(getResources().getColor(R.color.base_text_color));
            tvAccountanalyse.setTextColor(getResources().getColor(R.color.base_text_color));

            // The online futures row also needs a non-Moni account and a subClientType other than
            // "1"; subClientType must not be null, since equals is called on it.
            if (!Global.isMoniAccount && !Global.subClientType.equals("1")) {
                ivOnlinebusinessFuture.setImageResource(R.mipmap.icon_mainset_online_futures);
                tvOnlinebusinessFuture.setClickable(true);
                tvOnlinebusinessFuture.setTextColor(getResources().getColor(R.color.base_text_color));
            }
        }

        if (Global.isStockLogin) {
            tvModifypw.setClickable(true);
            tvAccountanalyse.setClickable(true);

            ivModifypw.setImageResource(R.mipmap.icon_mainset_modify);
            ivAccountanalyse.setImageResource(R.mipmap.icon_mainset_accountanalyse);

            tvModifypw.setTextColor(getResources().getColor(R.color.base_text_color));
            tvAccountanalyse.setTextColor(getResources().getColor(R.color.base_text_color));

            // The stock counterpart checks only isMoniAccount_stock.
            if (!Global.isMoniAccount_stock) {
                ivOnlinebusinessStock.setImageResource(R.mipmap.icon_mainset_online_stock);
                tvOnlinebusinessStock.setClickable(true);
                tvOnlinebusinessStock.setTextColor(getResources().getColor(R.color.base_text_color));
            }
        }
    }

    @OnClick({R.id.iv_actionbar_left, R.id.ll_cloudorder, R.id.ll_news, R.id.ll_yingsun, R.id.tv_modifypw, R.id.tv_uplog,
            R.id.tv_mychoose, R.id.tv_about, R.id.tv_set, R.id.tv_openaccount, R.id.tv_quitapp, R.id.tv_accountanalyse,
            R.id.tv_warn, R.id.tv_login_futures, R.id.tv_login_stock, R.id.tv_login_chinafutures,
            R.id.tv_onlinebusiness_future, R.id.tv_onlinebusiness_stock, R.id.tv_check_ip})
    public void onViewClicked(View view) {
        // ButterKnife sends clicks on every id in the @OnClick list here; each case either
        // navigates or calls one of the helper methods below.
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.ll_cloudorder:
                ActivityUtils.navigateTo(CloudOrderActivity.class);
                break;
            case R.id.ll_news:
                ActivityUtils.navigateTo(NewsActivity.class);
                break;
            case R.id.ll_yingsun:
                ActivityUtils.navigateTo(ZhiYingSunSetActivity.class);
                break;
            case R.id.tv_mychoose:   //编辑自选合约 或者添加自选合约、删除自选合约
                // In contract mode a tap toggles contractInfo in the watchlist and flips the label
                // to the opposite action; otherwise ManagementActivity opens for editing.
                if (pageFrom != null && pageFrom.equals("ContractDetail") && contractInfo != null) {
                    if (ChooseUtils.isInChoose(contractInfo)) {
                        ChooseUtils.deleteChoose(contractInfo);
                        tvMychoose.setText(getString(R.string.text_addmychoose));
                    } else {
                        ChooseUtils.addChoose(contractInfo);
                        tvMychoose.setText(getString(R.string.text_delmychoose));
                    }
                } else {
                    ActivityUtils.navigateTo(ManagementActivity.class);
                }
                break;
            case R.id.tv_modifypw:
                afterClickModifyPw();
                break;
            case R.id.tv_set:   //设置
                startActivity(new Intent(MainSetActivity.this, SystemSetActivity.class));
                break;
            case R.id.tv_uplog:
                // The feedback screen opens only when checkWriteReadPermission passes; otherwise a
                // toast asks for write permission.
                if(ActivityUtils.checkWriteReadPermission(this)){
                    startActivity(new Intent(MainSetActivity.this, AdviceActivity.class));
                }else{
                    ToastUtil.showShort(getString(R.string.mainsetactivity_nowrite_permission));
                }
                break;
            case R.id.tv_about:    //关于
                // Lazily creating the dialog once keeps the same instance across taps; it is
                // anchored on llRootView.
                if (aboutDialog == null) {
                    aboutDialog = new AboutDialog(this);
                }
                aboutDialog.createAboutDialog(llRootView);
                break;
            case R.id.tv_openaccount:   //开户
                ActivityUtils.navigateTo(OpenAccountActivity.class);
                break;
            case R.id.tv_quitapp:    //退出app
                // Confirming closes every activity through AppManager.popAllActivity; the negative
                // button does nothing.
                CommonUtils.createAlertDialog(MainSetActivity.this,
                        getString(R.string.mainactivity_quitapp_confirm),
                        (dialog, which) -> AppManager.getInstance().popAllActivity(),
                        (dialog, which) ->
                {

                });
                break;
            case R.id.tv_accountanalyse: //账户统计
                afterClickAnalyse();
                break;
            case R.id.tv_login_futures://期货登录
                // The numbers 0, 1 and 2 select the futures, stock and China futures branches of
                // afterClickLogin.
                afterClickLogin(0);
                break;
            case R.id.tv_login_stock: //股票登录
                afterClickLogin(1);
                break;
            case R.id.tv_login_chinafutures:
                afterClickLogin(2);
                break;
            case R.id.tv_warn: //到价提醒
                if (pageFrom != null && pageFrom.equals("ContractDetail") && contractInfo != null) {
                    // showOrHide opens or closes the alert dialog for this contract, and the
                    // dismiss listener then relabels the row, since the dialog may have added or
                    // removed the alert.
                    RemindUtils.showOrHide(this, contractInfo, null);
                    RemindUtils.getRemindDialog().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (RemindUtils.isHave(contractInfo)) {
                                tvWarn.setText(getString(R.string.text_modifyyujin));
                            } else {
                                tvWarn.setText(getString(R.string.text_addyujin));
                            }
                        }
                    });
                } else {
                    // Outside contract mode the alert list is opened in ManagementActivity through
                    // the showYuJin extra.
                    Intent intent = new Intent(MainSetActivity.this, ManagementActivity.class);
                    intent.putExtra("showYuJin",true);
                    startActivity(intent);
                }
                break;
            case R.id.tv_onlinebusiness_future:  //网上期货
                // Both online business rows open OnlineBusinessActivity and differ only in the
                // type extra, "futures" or "stock".
                Intent intent = new Intent(this, OnlineBusinessActivity.class);
                intent.putExtra("type", "futures");
                startActivity(intent);
                break;
            case R.id.tv_onlinebusiness_stock:  //网上股票
                Intent intent2 = new Intent(this, OnlineBusinessActivity.class);
                intent2.putExtra("type", "stock");
                startActivity(intent2);
                break;
            case R.id.tv_check_ip:   //查看ip
                startActivity(new Intent(MainSetActivity.this, CheckIpActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Each branch ends on a login screen and closes this one; when the account is already logged
     * in, the matching feed's loginOut runs first, so the row works as log out and then log in
     * again. Types 0 and 1 share TraderLoginActivity, which learns the market from loginType and
     * the caller from from; type 2 opens TradeLoginCFActivity with no extras. Any other type does
     * nothing.
     */
    private void afterClickLogin(int type) {
        if (type == 0) {   //期货
            if (!Global.isLogin) {
                Intent intent = new Intent(MainSetActivity.this, TraderLoginActivity.class);
                intent.putExtra("from", "MainSetActivity");
                intent.putExtra("loginType",0);
                startActivity(intent);
                finish();
            } else {
                TraderDataFeedFactory.getInstances(MainSetActivity.this).loginOut();
                //跳转界面
                Intent intent = new Intent(MainSetActivity.this, TraderLoginActivity.class);
                intent.putExtra("from", "MainSetActivity");
                intent.putExtra("loginType",0);
                startActivity(intent);
                finish();
            }
        } else if (type == 1) {  //股票
            if (!Global.isStockLogin) {
                Intent intent2 = new Intent(MainSetActivity.this, TraderLoginActivity.class);
                intent2.putExtra("from", "MainSetActivity");
                intent2.putExtra("loginType",1);
                startActivity(intent2);
                finish();
            } else {
                StockTraderDataFeedFactory.getInstances(MainSetActivity.this).loginOut();
                //跳转界面
                Intent intent2 = new Intent(MainSetActivity.this, TraderLoginActivity.class);
                intent2.putExtra("from", "MainSetActivity");
                intent2.putExtra("loginType",1);
                startActivity(intent2);
                finish();
            }
        } else if (type == 2) {   //中金
            if (!Global.isChinaFuturesLogin) {
                startActivity(new Intent(MainSetActivity.this, TradeLoginCFActivity.class));
                finish();
            } else {
                ChinaFuturesTradeDataFeedFactory.getInstances(MainSetActivity.this).loginOut();
                //跳转界面
                startActivity(new Intent(MainSetActivity.this, TradeLoginCFActivity.class));
                finish();
            }
        }
    }

    private void afterClickModifyPw() {  //修改密码
        // The from extra depends on the logins: both give "futureOrderFrag", futures only gives
        // "futureOrder", and anything else, stock only or none, gives "stockOrder".
        Intent passwordIntent = new Intent(MainSetActivity.this, UpdateTraderPasswordActivity.class);
        if (Global.isLogin && Global.isStockLogin) {
            passwordIntent.putExtra("from", "futureOrderFrag");
        } else if (Global.isLogin) {
            passwordIntent.putExtra("from", "futureOrder");
        } else {
            passwordIntent.putExtra("from", "stockOrder");
        }
        ActivityUtils.navigateTo(passwordIntent);
    }

    private void afterClickAnalyse() {  //账户统计
        Intent analyseIntent = new Intent(MainSetActivity.this, AnalyzeActivity.class);
        // Same split as for passwords: both logins give isFutures true with type 0, futures only
        // gives true with type 1, and otherwise false with type 1.
        if (Global.isLogin && Global.isStockLogin) {
            analyseIntent.putExtra("isFutures", true);
            analyseIntent.putExtra("type", 0);
        } else if (Global.isLogin) {
            analyseIntent.putExtra("isFutures", true);
            analyseIntent.putExtra("type", 1);
        } else {
            analyseIntent.putExtra("isFutures", false);
            analyseIntent.putExtra("type", 1);
        }
        ActivityUtils.navigateTo(analyseIntent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOnMainThread(CheckTradeLoginEvent myEvent) {
        // Only flags that are true move a row to its logged-in look; a false flag leaves the row
        // alone, because logouts come through EventOnMainThread2. setCanClick then reads the
        // Global flags, not the event.
        if (myEvent.isFuturesLogin()) {
            tvLoginFutures.setText(getString(R.string.mainset_future_loginout));
            ivLoginFutures.setImageResource(R.mipmap.icon_mainset_finish);
        }
        if (myEvent.isChinaFuturesLogin()) {
            tvLoginChinaFutures.setText(getString(R.string.mainset_chinafuture_loginout));
            ivLoginChinaFutures.setImageResource(R.mipmap.icon_mainset_finish);
        }
        if (myEvent.isStockLogin()) {
            tvLoginStock.setText(getString(R.string.mainset_stock_loginout));
            ivLoginStock.setImageResource(R.mipmap.icon_mainset_finish);
        }
        setCanClick();//判断界面是否可以点击

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOnMainThread2(EventBusUtil.TradeQuitLogin tradeQuitLogin) {
        // Trade type 0 resets the futures row, 1 the stock row and 2 the China futures row; any
        // other value changes no row but still re-runs setCanClick.
        if (tradeQuitLogin.getTradeType() == 0) {
            tvLoginFutures.setText(getString(R.string.mainset_future_login));
            ivLoginFutures.setImageResource(R.mipmap.icon_mainset_login);
        } else if (tradeQuitLogin.getTradeType() == 1) {
            tvLoginStock.setText(getString(R.string.mainset_stock_login));
            ivLoginStock.setImageResource(R.mipmap.icon_mainset_login);
        } else if (tradeQuitLogin.getTradeType() == 2) {
            tvLoginChinaFutures.setText(getString(R.string.mainset_chinafuture_login));
            ivLoginChinaFutures.setImageResource(R.mipmap.icon_mainset_login);
        }
        setCanClick();//判断界面是否可以点击
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer stops the feed singleton from calling update on a destroyed
        // screen.
        NewsDataFeedFactory.getInstances().deleteObserver(this);  // 为消息中心删除观察者
        if (menuPointShowUtil != null) {
            menuPointShowUtil.stopBind();
        }
        if (baseHandler != null) {
            // Drops queued messages 0 and 1 and the delayed putKnow runnable; a 3 second worker
            // that is still sleeping can send message 1 later, and the handler's isFinishing check
            // then ignores it.
            baseHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 为消息中心添加观察者，接收到通知开始弹出新消息提醒界面
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // Called by the news feed for each notification. No view work is done here: message 0 to
        // baseHandler drains the receipt queue and message 1 shows the news popup. getMsgType()
        // must not be null, or the equals call throws. Handled only while this screen is on top,
        // and not when another open activity already handles it.
        if (arg instanceof NotificationBean && arg != handledNotification && AppManager.getInstance().currentActivity() == this) {
            NotificationBean bean = (NotificationBean) arg;
            // Remembering the bean makes the identity check above skip the same object if it is
            // delivered again.
            handledNotification = bean;
            // KNOW and FILLED_MAIL notifications go to the knowList round; every other type is
            // treated as a push to show.
            if (bean.getMsgType().equals(NewsFragment.KNOW) || bean.getMsgType().equals(NewsFragment.FILLED_MAIL)) {  // 透传消息  不需要提醒
                LogUtils.e("BaseActivity--------" +"mainset"+ arg);
                /** 为了识别消息---存在同一个透传消息重复到达，所以需要另外一个'Knowlist’进行判断 */
                synchronized (this) {
                    boolean isSameId = false;
                    // Linear scan by msgID; getMsgID of queued entries must be non-null. Example:
                    // with A and B queued, an arriving B is dropped and an arriving C is appended.
                    for (int i = 0; i < knowList.size(); i++) {  //知道了
                        if (knowList.get(i).getMsgID().equals(bean.getMsgID())) {
                            isSameId = true;
                            break;
                        }
                    }

                    if (!isSameId) {
                        knowList.add(bean);
                    }

                    // Message 0 is sent even for a duplicate; the handler ignores it while isKonw
                    // is true.
                    if (baseHandler != null) {
                        baseHandler.sendEmptyMessage(0);
                    }
                }
            } else {                                //非透传动消息 需要提醒
                synchronized (this) {
                    beanList.add(bean);
                }

                // Each push starts its own thread that waits 3 s and then sends message 1.
                // Example: three pushes within 3 s leave three beans; the first message 1 shows
                // one summary popup with a count of 3 and clears the list, and the next two find
                // it empty and return.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            if (baseHandler != null) {
                                baseHandler.sendEmptyMessage(1);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 弹出‘知道了’
     */
    private synchronized void putKnow() {
        // Each popup or dialog calls putKnow again when it closes, so entries are shown one at a
        // time in queue order. Example with two entries: the first call shows index 0 and sets
        // count to 1, the first dismiss shows index 1 and sets count to 2, and the second dismiss
        // finds 2 == size and ends the round.
        if (count < knowList.size()) {
            NotificationBean bean = knowList.get(count);
            showKnow(bean);
            count++;
        } else {
            // Ending the round clears the queue and resets count and isKonw so the next message 0
            // starts fresh; entries appended during the round were still shown, because size is
            // read on every call.
            knowList.clear();
            knowPopupWindow = null;
            count = 0;
            isKonw = false;
        }
    }

    /**
     * popupwindow消息通知  已读回执
     * @param notificationBean
     */
    private void showKnow(NotificationBean notificationBean) {
        // knowList only receives these two types, so each call opens exactly one popup or dialog
        // and the chain keeps going.
        if (notificationBean.getMsgType().equals(NewsFragment.KNOW)) {
            showKnowNews(notificationBean);
        }else if (notificationBean.getMsgType().equals(NewsFragment.FILLED_MAIL)){
            //弹出交易信息
            showFilledMailNews(notificationBean);
        }
    }

    /**
     * 展示交易信息
     * @param notificationBean
     */
    private void showFilledMailNews(NotificationBean notificationBean) {

        // The dialog is built on AppManager's current activity, and its dismiss advances the chain
        // to the next entry.
        FilledMailDialog filledMailDialog = new FilledMailDialog(AppManager.getInstance().currentActivity(),notificationBean);
        filledMailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
             putKnow();
            }
        });
        filledMailDialog.show();
    }

    /**
     * 展示已读回执
     * @param notificationBean
     */
    private void showKnowNews(NotificationBean notificationBean) {
        // A new popup is made for every entry, so no state from the previous notification carries
        // over.
        if (knowPopupWindow == null) {
           knowPopupWindow=new KnowPopupWindow(this);
        } else {
            knowPopupWindow = null;
            knowPopupWindow = new KnowPopupWindow(this);
        }
        knowPopupWindow.setChecked();
        knowPopupWindow.setNotificationBean(notificationBean);

        /* 唯有获得客户确认的数据才用显示关闭按钮 */
        if (notificationBean.getConfirmed().equals("2")) {
            knowPopupWindow.getCloseButton().setVisibility(View.VISIBLE);                    //接收到消息提示之后，显示‘叉’
        } else {
            knowPopupWindow.getCloseButton().setVisibility(View.GONE);
        }
        // With outside touches and the back key both disabled, the popup can only be left through
        // its own controls, and its Call.Dismiss then moves to the next entry.
        knowPopupWindow.setDismissWhenTouchOutside(false);               // false 触摸popupwindow外部，popupwindow不会消失。
        knowPopupWindow.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public boolean onBeforeShow(View popupContentView, View anchorView, boolean hasShowAnima)
            {
                knowPopupWindow.setBackPressEnable(false);
                return true;
            }
        });

        knowPopupWindow.setCall(new KnowPopupWindow.Call() {
            @Override
            public void Dismiss() {
                putKnow();
            }
        });

        knowPopupWindow.showPopupWindow();
    }


    /**
     * The handler keeps only a weak reference to the activity, so queued or delayed messages do
     * not keep a destroyed screen reachable. It is created in initView during onCreate, so the
     * implicit Handler constructor ties it to the main looper and all popup work runs there.
     */
    private static class MainSetHandler extends Handler {
        private WeakReference<MainSetActivity> weakReference;

        MainSetHandler(MainSetActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (weakReference.get() == null) {
                return;
            }
            MainSetActivity mainSetActivity = weakReference.get();
            // Messages that arrive after the screen starts finishing are dropped, including those
            // from sleeping worker threads.
            if (mainSetActivity == null || mainSetActivity.isFinishing()) {
                return;
            }
            // The first message 0 of a round marks it as running, posts a NotificationBean on
            // EventBus, and after 1000 ms starts the putKnow chain; later 0s during the round do
            // nothing.
            if (msg.what == 0 && !mainSetActivity.isKonw) {    //透传消息返回告诉服务器已读回执
                mainSetActivity.isKonw = true;
                EventBus.getDefault().post(new NotificationBean());//发已读到服务器，防止通知重发
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainSetActivity.putKnow();
                    }
                }, 1000);
            } else if (msg.what == 1) { //推送的消息
                // Same monitor as update's blocks, so no push can be appended between the size
                // checks and clear below.
                synchronized (mainSetActivity) {
                if (mainSetActivity.beanList.size() == 0) {
                    return;
                }
                if (mainSetActivity.mNewsPopupWindow == null) {
                    mainSetActivity.mNewsPopupWindow = new NewsPopupWindow(mainSetActivity);
                } else {
                    mainSetActivity.mNewsPopupWindow = new NewsPopupWindow(mainSetActivity);
                }


                // A single bean is shown in full; more than one gives a summary, for example
                // setView(true, 4, null) for four pushes.
                if (mainSetActivity.beanList.size() == 1) {
                    mainSetActivity.mNewsPopupWindow.setView(false, 0, mainSetActivity.beanList.get(0));
                } else {
                    mainSetActivity.mNewsPopupWindow.setView(true, mainSetActivity.beanList.size(), null);
                }
                EventBus.getDefault().post(new NotificationBean());//发已读到服务器，防止通知重发

                mainSetActivity.mNewsPopupWindow.showPopupWindow();
                // Clearing after display means each bean appears in at most one popup.
                mainSetActivity.beanList.clear();//只弹一个清空数据
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent event) {
        // Any network monitor event recomputes every banner and the action bar colour from the
        // Global flags.
        updateViewUI();
    }

    /**
     * Each banner checks its failures from three links down, through each pair, to each single
     * link, so the first branch that matches picks the most specific message. Example: logged in
     * with market down, charts up and trade down skips the all-three and market-and-charts cases
     * and shows fail3. When not logged in, the trade link is ignored and only fail2, fail5 or
     * fail6 can appear.
     */
    private void updateViewUI() {
        if (Global.isLogin) {
            //网络异常
            if (!Global.isMarketDataConnect && !Global.isChartsDataConnect && !Global.isTradeDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail1));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect && !Global.isChartsDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail2));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect && !Global.isTradeDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail3));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isChartsDataConnect && !Global.isTradeDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail4));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail5));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isChartsDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail6));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isTradeDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail7));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else {
                llNetworkWarn1.setVisibility(View.GONE);
            }
        } else {
            //网络异常
            if (!Global.isMarketDataConnect && !Global.isChartsDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail2));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail5));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else if (!Global.isChartsDataConnect) {
                tvNetworkWarning1.setText(getString(R.string.network_interfutures_fail6));
                llNetworkWarn1.setVisibility(View.VISIBLE);
            } else {
                llNetworkWarn1.setVisibility(View.GONE);
            }
        }


        // China futures shares the market and chart flags with futures but uses its own trade
        // flag.
        if (Global.isChinaFuturesLogin) {
            //网络异常
            if (!Global.isMarketDataConnect && !Global.isChartsDataConnect && !Global.isChinaFuturesTradeDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail1));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect && !Global.isChartsDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail2));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect && !Global.isChinaFuturesTradeDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail3));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isChartsDataConnect && !Global.isChinaFuturesTradeDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail4));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail5));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isChartsDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail6));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isChinaFuturesTradeDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail7));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else {
                llNetworkWarn2.setVisibility(View.GONE);
            }
        } else {
            //网络异常
            if (!Global.isMarketDataConnect && !Global.isChartsDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail2));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isMarketDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail5));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else if (!Global.isChartsDataConnect) {
                tvNetworkWarning2.setText(getString(R.string.network_chinafutures_fail6));
                llNetworkWarn2.setVisibility(View.VISIBLE);
            } else {
                llNetworkWarn2.setVisibility(View.GONE);
            }
        }


        // The stock banner uses only the stock-specific link flags.
        if (Global.isStockLogin) {
            //网络异常
            if (!Global.isStockMarketDataConnect && !Global.isStockChartsDataConnect && !Global.isStockTradeDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail1));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockMarketDataConnect && !Global.isStockChartsDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail2));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockMarketDataConnect && !Global.isStockTradeDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail3));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockChartsDataConnect && !Global.isStockTradeDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail4));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockMarketDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail5));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockChartsDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail6));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockTradeDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail7));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else {
                llNetworkWarn3.setVisibility(View.GONE);
            }
        } else {
            //网络异常
            if (!Global.isStockMarketDataConnect && !Global.isStockChartsDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail2));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockMarketDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail5));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else if (!Global.isStockChartsDataConnect) {
                tvNetworkWarning3.setText(getString(R.string.network_interstock_fail6));
                llNetworkWarn3.setVisibility(View.VISIBLE);
            } else {
                llNetworkWarn3.setVisibility(View.GONE);
            }
        }

        //style
        if (rlActionbar != null) {
            // The action bar turns the warning colour if the network is bad or disconnected, or if
            // any of the listed links is down, whichever accounts are logged in; for example a
            // false isStockTradeDataConnect with no stock login still turns it.
            if (Global.gIsNetBad || Global.gIsNetDisconnect || !Global.isMarketDataConnect ||
                    !Global.isChartsDataConnect || !Global.isStockMarketDataConnect || !Global.isStockChartsDataConnect
                    || !Global.isChinaFuturesTradeDataConnect || !Global.isTradeDataConnect ||
                    !Global.isStockTradeDataConnect) {
                rlActionbar.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
            } else {
                rlActionbar.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
            }
        }
    }


    /**
     * 重写onActivityResult()方法，处理 intent 的返回值
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult......11111");
        // -1 is Activity.RESULT_OK; any other result is ignored.
        if (resultCode != -1) return;

        switch (requestCode){
            // Only request code 0 is handled, and its three checks are independent, so more than
            // one alert can appear. showPwOverdurAlert receives true for futures and false for
            // stock, and each is shown only while that login is active and PasswordUtils.needShow
            // allows it.
            case 0:
                if (Global.ispasswdOverdue && Global.isLogin && PasswordUtils.needShow(MarketTpye.GeneralType.FUTURE)){
                    TradeLoginUtil.showPwOverdurAlert(this,true);
                }

                if (Global.isStockpasswdOverdue && Global.isStockLogin && PasswordUtils.needShow(MarketTpye.GeneralType.STOCK)){
                    TradeLoginUtil.showPwOverdurAlert(this,false);
                }

                // The HKEX terminal-limit alert needs the futures login and is given the futures
                // trade feed instance.
                if (Global.isHKEXIsOverMaxTerminal && Global.isLogin) {
                    LogUtils.i("onActivityResult......2222");
                    TradeLoginUtil.showHKEXMutilLoginAlert(this, TraderDataFeedFactory.getInstances(this));
                }
                break;
        }
    }

}
