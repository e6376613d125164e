/*
 * Shows a trading menu dialog whose entries open other screens: news, cloud orders, account
 * analysis, password change, logout, the profile screen and a ZhiYingSunSetActivity screen. The
 * type field chooses which login flag guards each entry: 0 uses Global.isLogin and the futures
 * feed, 1 uses Global.isStockLogin and the stock feed, and 2 picks whichever account is logged in.
 * showLocate is passed through to the account screen and decides the "from" value given to the
 * password screen. Every click ends by dismissing the dialog, and the count setters update badge
 * views on the entries.
 */
package com.drateren.newmtrader.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.AnalyzeActivity;
import com.drateren.newmtrader.activity.CloudOrderActivity;
import com.drateren.newmtrader.activity.MineActivity;
import com.drateren.newmtrader.activity.NewsActivity;
import com.drateren.newmtrader.activity.QuitTradeLoginActivity;
import com.drateren.newmtrader.activity.UpdateTraderPasswordActivity;
import com.drateren.newmtrader.activity.ZhiYingSunSetActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.socketserver.trader.stock.interstock.StockTraderDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class TradeMenuDialog extends Dialog implements View.OnClickListener {

    private LinearLayout ll_menu_group;
    private LinearLayout ll_menu_cloudorder;
    private LinearLayout ll_menu_cloud;
    private LinearLayout ll_menu_account;
    private LinearLayout ll_menu_modify;
    private LinearLayout ll_menu_quit;
    private LinearLayout ll_menu_news;
    private LinearLayout ll_menu_mine;
    private TextView tv_menu_condition_count;
    private TextView tv_menu_yingsun_count;
    private TextView tv_menu_news_count;
    private TextView tv_menu_account;
    private LinearLayout ll_cloud;
    private LinearLayout ll_account;
    private LinearLayout ll_quit;

    private TextView tv_network_warning;

    private Context context;
    /**
     * Sent to the account screen as its "type" extra; a value of 1 gives the password screen the
     * "from" values without "Frag".
     */
    private int showLocate;
    /**
     * 0, 1 or 2 as described above; read at click time, so setType changes what the next click
     * does.
     */
    private int type;
    private int conditionCount;
    private int zhiyingsunCount;
    private int newsCount;

    /**
     * Uses the dialog_market style; content is set and views are looked up here, so the getters
     * and count setters work right after construction.
     */
    public TradeMenuDialog(@NonNull Context context, int showLocate, int type) {
        super(context, R.style.dialog_market);
        this.context = context;
        this.showLocate = showLocate;
        this.type = type;

        setContentView(R.layout.dialog_trade_menu);

        iniTview();
    }

    /**
     * findViewById works because setContentView has already run. Seven entry rows get this dialog
     * as their click listener; ll_menu_group, ll_cloud, ll_account and ll_quit get none and are
     * only exposed through getters.
     */
    private void iniTview() {
        ll_menu_group = (LinearLayout) findViewById(R.id.ll_menu_group);
        ll_menu_cloudorder = (LinearLayout) findViewById(R.id.ll_menu_cloudorder);
        tv_menu_condition_count = (TextView) findViewById(R.id.tv_menu_condition_count);
        ll_menu_cloud = (LinearLayout) findViewById(R.id.ll_menu_cloud);
        tv_menu_yingsun_count = (TextView) findViewById(R.id.tv_menu_yingsun_count);
        ll_menu_account = (LinearLayout) findViewById(R.id.ll_menu_account);
        ll_menu_modify = (LinearLayout) findViewById(R.id.ll_menu_modify);
        ll_menu_quit = (LinearLayout) findViewById(R.id.ll_menu_quit);
        ll_menu_news = (LinearLayout) findViewById(R.id.ll_menu_news);
        tv_menu_news_count = (TextView) findViewById(R.id.tv_menu_news_count);
        ll_menu_mine = (LinearLayout) findViewById(R.id.ll_menu_mine);
        tv_menu_account = (TextView) findViewById(R.id.tv_menu_account);

        ll_cloud = (LinearLayout) findViewById(R.id.ll_cloud);
        tv_network_warning = (TextView) findViewById(R.id.tv_network_warning);
        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        ll_quit = (LinearLayout) findViewById(R.id.ll_quit);

        ll_menu_cloudorder.setOnClickListener(this);
        ll_menu_cloud.setOnClickListener(this);
        ll_menu_account.setOnClickListener(this);
        ll_menu_modify.setOnClickListener(this);
        ll_menu_quit.setOnClickListener(this);
        ll_menu_news.setOnClickListener(this);
        ll_menu_mine.setOnClickListener(this);

        // Tapping outside closes the menu without running any entry.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Each case reads the current type and the global login flags at click time, not the
        // values from construction.
        switch (v.getId()) {
            case R.id.ll_menu_news:
                ActivityUtils.navigateTo(new Intent(context, NewsActivity.class));
                break;
            case R.id.ll_menu_cloud:
                if (!Global.isLogin) {
                    ToastUtil.showShort(context.getString(R.string.applogin_resetpw_please_login));
                } else {
                    // The shared flag is set before startActivity, so it is already in place when
                    // the new screen starts.
                    Global.OUT_FUTURES = 1;
                    context.startActivity(new Intent(context, ZhiYingSunSetActivity.class));
                }
                break;
            case R.id.ll_menu_cloudorder:
                if (!Global.isLogin) {
                    ToastUtil.showShort(context.getString(R.string.applogin_resetpw_please_login));
                } else {
                    context.startActivity(new Intent(context, CloudOrderActivity.class));
                }
                break;
            case R.id.ll_menu_account:
                // Types 0 and 1 each require their own login and set isFutures to match; any type
                // other than 0, 1 or 2 does nothing here but still dismisses.
                if (type == 0) {
                    if (!Global.isLogin) {
                        ToastUtil.showShort(context.getString(R.string.applogin_resetpw_please_login));
                    } else {
                        Intent accountIntent = new Intent(context, AnalyzeActivity.class);
                        accountIntent.putExtra("isFutures", true);
                        accountIntent.putExtra("type", showLocate);

                        context.startActivity(accountIntent);
                    }
                } else if (type == 1) {
                    if (!Global.isStockLogin) {
                        ToastUtil.showShort(context.getString(R.string.applogin_resetpw_please_login));
                    } else {
                        Intent accountIntent = new Intent(context, AnalyzeActivity.class);
                        accountIntent.putExtra("isFutures", false);
                        accountIntent.putExtra("type", showLocate);
                        context.startActivity(accountIntent);
                    }
                } else if (type == 2) {
                    // Type 2 has no login check: it opens the stock view only when just the stock
                    // account is logged in, and the futures view otherwise, including when neither
                    // is.
                    Intent accountIntent = new Intent(context, AnalyzeActivity.class);
                    accountIntent.putExtra("type", showLocate);
                    if (Global.isStockLogin && !Global.isLogin) {
                        accountIntent.putExtra("isFutures", false);
                    } else {
                        accountIntent.putExtra("isFutures", true);
                    }
                    context.startActivity(accountIntent);
                }
                break;
            case R.id.ll_menu_modify:
                // && binds tighter than ||, so this reads (type 0 and futures not logged in) or
                // (type 1 and stock not logged in); type 2 always passes.
                if (type == 0 && !Global.isLogin || type == 1 && !Global.isStockLogin) {
                    ToastUtil.showShort(context.getString(R.string.applogin_resetpw_please_login));
                } else {
                    Intent resetPwdIntent = new Intent(context, UpdateTraderPasswordActivity.class);
                    // With showLocate 1 only types 0 and 1 add a "from" extra; for any other
                    // showLocate, type 2 chooses stock or futures by the same rule as the account
                    // entry.
                    if (showLocate == 1) {
                        if(type==0) {
                            resetPwdIntent.putExtra("from", "futureOrder");
                        }else if(type==1){
                            resetPwdIntent.putExtra("from", "stockOrder");
                        }
                    } else {
                        if (type == 0) {
                            resetPwdIntent.putExtra("from", "futureOrderFrag");
                        } else if (type == 1) {
                            resetPwdIntent.putExtra("from", "stockOrderFrag");
                        } else if (type == 2) {
                            if (Global.isStockLogin && !Global.isLogin) {
                                resetPwdIntent.putExtra("from", "stockOrderFrag");
                            } else {
                                resetPwdIntent.putExtra("from", "futureOrderFrag");
                            }
                        }
                    }
                    context.startActivity(resetPwdIntent);
                }
                break;
            case R.id.ll_menu_quit:
                // Same login guard as the password entry.
                if (type == 0 && !Global.isLogin || type == 1 && !Global.isStockLogin) {
                    ToastUtil.showShort(context.getString(R.string.applogin_resetpw_please_login));
                } else {
                    // Only type 2 with both accounts logged in goes to the choice screen; every
                    // other case that passes the guard gets a confirm dialog.
                    if (type == 2 && Global.isLogin && Global.isStockLogin) {
                        // Both futures and stock accounts are logged in: let the user choose which to quit
                        Intent quitIntent = new Intent(context, QuitTradeLoginActivity.class);
                        ActivityUtils.navigateTo(quitIntent);
                    } else {
                        CommonUtils.createAlertDialog(context, context.getString(R.string.dialog_message_loginquit), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The matching feed logs out, and a TradeQuitLogin event carrying
                                // 0 for futures or 1 for stock is posted on the default EventBus
                                // for its subscribers.
                                if (type == 0) {
                                    TraderDataFeedFactory.getInstances(context).loginOut();
                                    EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(0));
                                } else if (type == 1) {
                                    StockTraderDataFeedFactory.getInstances(context).loginOut();
                                    EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(1));
                                } else if(type==2){
                                    // Type 2 reaches here only when at most one account is logged
                                    // in; if neither is, confirming does nothing.
                                    if(Global.isLogin&&!Global.isStockLogin){
                                        TraderDataFeedFactory.getInstances(context).loginOut();
                                        EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(0));
                                    }else if(!Global.isLogin&&Global.isStockLogin){
                                        StockTraderDataFeedFactory.getInstances(context).loginOut();
                                        EventBus.getDefault().post(new EventBusUtil.TradeQuitLogin(1));
                                    }
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            // The negative button only closes the alert.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
                break;
            case R.id.ll_menu_mine:
                Intent mineIntent = new Intent(context, MineActivity.class);
                ActivityUtils.navigateTo(mineIntent);
                break;
            default:
                break;
        }

        // Runs after every case, default included, so the menu closes even when a toast was shown
        // instead of opening a screen.
        dismiss();
    }

    /**
     * These getters return views that have no listeners here, so the caller can show, hide or
     * label them.
     */
    public LinearLayout getMenuGroup() {
        return ll_menu_group;
    }

    public LinearLayout getMenuCloud() {
        return ll_cloud;
    }

    public LinearLayout getAccount() {
        return ll_account;
    }

    public LinearLayout getQuit() {
        return ll_quit;
    }

    public TextView getMenuAccount() {
        return tv_menu_account;
    }

    /**
     * Changes which login flags the next click checks; no view is refreshed.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 hides the badge, 1 to 9 show the number, and 10 or more show "9+"; a negative value is
     * below 10 and is shown as digits, e.g. -2 shows "-2".
     */
    public void setConditionCount(int conditionCount) {
        this.conditionCount = conditionCount;
        if (conditionCount == 0) {
            tv_menu_condition_count.setVisibility(View.GONE);
        } else {
            tv_menu_condition_count.setVisibility(View.VISIBLE);
            if(conditionCount<10) {
                tv_menu_condition_count.setText(String.valueOf(conditionCount));
            }else{
                tv_menu_condition_count.setText("9+");
            }
        }
    }

    /**
     * Same badge rule as setConditionCount: 0 hides, 1 to 9 show the digit, 10 or more show "9+".
     */
    public void setZhiYingSunCount(int zhiyingsunCount) {
        this.zhiyingsunCount = zhiyingsunCount;
        if (zhiyingsunCount == 0) {
            tv_menu_yingsun_count.setVisibility(View.GONE);
        } else {
            tv_menu_yingsun_count.setVisibility(View.VISIBLE);
            if(zhiyingsunCount<10) {
                tv_menu_yingsun_count.setText(String.valueOf(zhiyingsunCount));
            }else{
                tv_menu_yingsun_count.setText("9+");
            }
        }
    }

    /**
     * Same badge rule as the other count setters, applied to the news entry.
     */
    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
        if (newsCount == 0) {
            tv_menu_news_count.setVisibility(View.GONE);
        } else {
            tv_menu_news_count.setVisibility(View.VISIBLE);
            if(newsCount<10) {
                tv_menu_news_count.setText(String.valueOf(newsCount));
            }else{
                tv_menu_news_count.setText("9+");
            }
        }
    }

    /**
     * Returned for the caller to show or hide; nothing in this class changes it.
     */
    public TextView getTvNetworkWarning() {
        return tv_network_warning;
    }
}
