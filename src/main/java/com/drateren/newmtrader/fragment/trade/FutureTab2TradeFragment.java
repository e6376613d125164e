/*
 * Runs the futures order screen: a header with the chosen contract and two whole-number account
 * figures, a pull-to-refresh container, and a frame that shows one of two child order fragments at
 * a time. While started and visible, the fragment observes the TraderDataFeed and its
 * floating-profit object; a TraderTag of type 207 becomes handler message 1, which redraws the
 * header figures through MyHandler. EventBus handlers set the selected query page, refresh
 * permission, header contract, logout and tab lock. setShowFragment re-reads contractInfo into
 * both the header and the child it shows. The first onCreateView builds rootView, the feed, the
 * handler and the child manager, and later view creations reuse them.
 */
package com.drateren.newmtrader.fragment.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drateren.beans.AccountResponseInfo;
import com.drateren.beans.MarketConst;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as an Observer of the feed so account changes can reach the header. The EventBus
 * handlers run on the main thread, so their view updates need no handler.
 */
public class FutureTab2TradeFragment extends BaseFragment implements Observer {

    @BindView(R.id.tv_contractname)
    TextView tvContractname;
    @BindView(R.id.tv_exchangeno)
    TextView tvExchangeno;
    @BindView(R.id.tv_quanyi)
    AutofitTextView tvQuanyi;
    @BindView(R.id.tv_canuse)
    AutofitTextView tvCanuse;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.ll_refreshparent)
    LinearLayout llRefreshparent;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.tv_chart)
    TextView tvChart;
    @BindView(R.id.tv_ordertype_trad)
    TextView tvOrdertypeTrad;
    @BindView(R.id.tv_ordertype_point)
    TextView tvOrdertypePoint;
    @BindView(R.id.ll_toptitle)
    LinearLayout llToptitle;
    @BindView(R.id.tv_quanyi_unit)
    TextView tvQuanyiUnit;
    @BindView(R.id.tv_keyong_unit)
    TextView tvKeyongUnit;
    /**
     * Kept after the first inflation so the bound views and child fragments survive later
     * onCreateView calls instead of being rebuilt.
     */
    private View rootView;
    private FragmentManager fragmentManager;
    private TradOrderFragment tradOrderFragment;
    private PointOrderFragment2 pointOrderFragment;
    /**
     * The contract the header and order children work on. It is filled from
     * Global.gContractInfoForOrder and replaced by setActionbarShow and by the global-future
     * contract event.
     */
    private ContractInfo contractInfo;
    private TraderDataFeed traderDataFeed;
    /**
     * Set from ClickOrderQueryEvent; picks which lists a pull-to-refresh reloads. The refresh
     * listener handles values 0 to 4; any other value reloads nothing but still closes the
     * indicator.
     */
    public int selectedPage;

    public static FutureTab2TradeFragment newInstance() {
        return new FutureTab2TradeFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_futures_tradeorder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup runs only for the first view. initView must come before setShowFragment
        // because it creates fragmentManager and the feed that the children receive.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            initView();
            viewListener();

            //默认showFragment
            setShowFragment(0);

            updateZijinAtTopBar();
        } else {
            //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops observer callbacks so a hidden tab does no header work. Showing again
        // re-registers, reloads the global order contract and always returns to the trade-order
        // child, even if the point child was open before.
        if (isHidden()) {
            if (traderDataFeed != null) {
                traderDataFeed.deleteObserver(this);
                traderDataFeed.getFloatingProfit().deleteObserver(this);
            }
        } else {
            if (traderDataFeed != null) {
                traderDataFeed.addObserver(this);
                traderDataFeed.getFloatingProfit().addObserver(this);
            }

            contractInfo = Global.gContractInfoForOrder;
            setShowFragment(0);
            updateZijinAtTopBar();
        }
    }


    private void initView() {
        // The feed is fetched once and kept, so a reused rootView keeps the same feed.
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getBaseActvity());
        }
        contractInfo = Global.gContractInfoForOrder;
        fragmentManager = this.getChildFragmentManager();

        llToptitle.setVisibility(View.GONE);

        // The handler is built with no looper argument, so it binds to the thread that runs
        // initView; account updates that arrive on other threads are redrawn there.
        baseHandler=new MyHandler(this);
        // Both gestures start disabled. setShowFragment(0) turns refresh on for the trade child.
        smartrefreshlayout.setEnableLoadmore(false);
        smartrefreshlayout.setEnableRefresh(false);
    }

    private void viewListener() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (traderDataFeed != null) {

                    // Each page reloads only its own lists. For example, page 1 requests both the
                    // queue list and the order list, and page 3 requests both filled lists.
                    switch (selectedPage) {

                        case 0:
                            traderDataFeed.refreshHoldTotalList();
                            break;

                        case 1:
                            traderDataFeed.refreshQueueList();
                            traderDataFeed.refreshOrderList();
                            break;

                        case 2:
                            traderDataFeed.refreshOrderList();
                            break;

                        case 3:
                            traderDataFeed.refreshFilledList();
                            traderDataFeed.refreshFilledTotalList();
                            break;

                        case 4:
                            traderDataFeed.refreshAccountList();
                            break;

                    }

                    // The indicator closes after a 2000 ms delay, marked as a success. It does not
                    // wait for the requested data to arrive.
                    smartrefreshlayout.finishRefresh(2000, true);

                } else {
                    // Without a feed nothing is requested, and the indicator closes after the same
                    // delay, marked as a failure.
                    smartrefreshlayout.finishRefresh(2000, false);
                }
            }
        });
    }

    /**
     * Hides both children, clears both tab highlights and redraws the header before showing the
     * requested child, so only the chosen tab ends up selected. Indices other than 0 and 1 leave
     * both children hidden.
     */
    private void setShowFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        reSetSelected();
        setActionbarShow(contractInfo);

        switch (index) {
            case 0:

                // Each child is created lazily with the feed and the current contract. On later
                // showings it gets the current contract through setContractInfo instead of being
                // rebuilt.
                if (tradOrderFragment == null) {
                    tradOrderFragment = TradOrderFragment.newInstance(traderDataFeed, contractInfo, getActivity());
                    transaction.add(R.id.framelayout, tradOrderFragment);
                } else {
                    transaction.show(tradOrderFragment);
                    tradOrderFragment.setContractInfo(getBaseActvity(), contractInfo, true);
                    tradOrderFragment.setBottomMsgShow();
                }
                tvOrdertypeTrad.setSelected(true);
                // Pull-to-refresh is allowed only while the trade-order child is shown; the point
                // child turns it off.
                smartrefreshlayout.setEnableRefresh(true);
                break;

            case 1:
                if (pointOrderFragment == null) {
                    pointOrderFragment = PointOrderFragment2.newInstance(traderDataFeed, contractInfo, getActivity());
                    transaction.add(R.id.framelayout, pointOrderFragment);
                } else {
                    transaction.show(pointOrderFragment);
                    pointOrderFragment.setContractInfo(contractInfo, true, getActivity());
                }
                tvOrdertypePoint.setSelected(true);
                smartrefreshlayout.setEnableRefresh(false);
                break;

        }

        // commitAllowingStateLoss does not throw if the state has already been saved, but that
        // change may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (tradOrderFragment != null) {
            transaction.hide(tradOrderFragment);
        }
        if (pointOrderFragment != null) {
            transaction.hide(pointOrderFragment);
        }
    }

    private void reSetSelected() {
        tvOrdertypePoint.setSelected(false);
        tvOrdertypeTrad.setSelected(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with onStart, this ties observer registration to the started state;
        // onHiddenChanged also adds and removes it for hide and show.
        if (traderDataFeed != null && traderDataFeed.getFloatingProfit() != null) {
            traderDataFeed.getFloatingProfit().deleteObserver(this);
        }
        if (traderDataFeed != null) {
            traderDataFeed.deleteObserver(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (traderDataFeed != null) {
            traderDataFeed.addObserver(this);
        }
        if (traderDataFeed != null && traderDataFeed.getFloatingProfit() != null) {
            traderDataFeed.getFloatingProfit().addObserver(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_chart, R.id.tv_ordertype_trad, R.id.tv_ordertype_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chart:
                // The chart needs a contract; without one the user sees a toast and nothing else
                // changes.
                if (contractInfo == null) {
                    ToastUtil.showShort(getString(R.string.orderpage_no_contractinfo));
                    return;
                }

                // Fills shared globals before navigating: a contract list holding only this
                // contract at index 0, and the TIME cycle. The intent carries "from" =
                // "tab2Fragment".
                Global.OUT_FUTURES = 2;
                Global.gContractInfoList.clear();
                Global.gContractInfoList.add(contractInfo);
                Global.gContractInfoIndex = 0;
                Global.gKlineCycle = MarketConst.TIME;

                Intent intent = new Intent(getActivity(), ContractDetailActivity.class);
                intent.putExtra("from", "tab2Fragment");
                ActivityUtils.navigateTo(intent);
                break;
            case R.id.tv_ordertype_trad:
                setShowFragment(0);
                break;
            case R.id.tv_ordertype_point:
                setShowFragment(1);
                break;
        }
    }

    //更改权益和可用
    public void updateZijinAtTopBar() {
        // Returns without touching the views if the feed is missing, the fragment is not added
        // (getString needs an attached context), or there is no floating-profit object.
        if (traderDataFeed == null) {
            return;
        } else if (!isAdded()) {
            return;
        } else if (traderDataFeed.getFloatingProfit() == null) {
            return;
        }

        // Pattern "0" prints whole numbers, using the default half-even rounding: 1234.5 becomes
        // "1234" and 1235.5 becomes "1236".
        DecimalFormat decimalFormat = new DecimalFormat("0");

        //国际账户
        if (Global.isShowGlobalFutures) {
            if (tvQuanyiUnit != null) {
                tvQuanyiUnit.setText(getString(R.string.trade_order_show5));
            }

            if (tvKeyongUnit != null) {
                tvKeyongUnit.setText(getString(R.string.trade_order_show5));
            }

            AccountResponseInfo jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo();
            if (jibiInfo == null) {
                return;
            } else {
                if (tvQuanyi != null) {
                    tvQuanyi.setText(decimalFormat.format(jibiInfo.todayBalance));
                }
                if (tvCanuse != null) {
                    tvCanuse.setText(decimalFormat.format(jibiInfo.todayCanUse));
                }
            }

        }
        //中国账户
        else {
            if (tvQuanyiUnit != null) {
                tvQuanyiUnit.setText(getString(R.string.trade_order_show6));
            }

            if (tvKeyongUnit != null) {
                tvKeyongUnit.setText(getString(R.string.trade_order_show6));
            }

            // The other branch reads getJibiInfo_INE, with the same whole-number formatting and
            // the same early return when it is null.
            AccountResponseInfo jibiInfo = traderDataFeed.getFloatingProfit().getJibiInfo_INE();
            if (jibiInfo == null) {
                return;
            } else {
                if (tvQuanyi != null) {
                    tvQuanyi.setText(decimalFormat.format(jibiInfo.todayBalance));
                }
                if (tvCanuse != null) {
                    tvCanuse.setText(decimalFormat.format(jibiInfo.todayCanUse));
                }
            }
        }
    }

    /**
     * 设置标题
     */
    public void setActionbarShow(ContractInfo info) {
        // Also stores info as contractInfo, so a header update from an event changes the contract
        // that the next setShowFragment passes to the children.
        contractInfo = info;
        // With no contract, the header shows the user account and hides the exchange label.
        if (info == null) {
            tvContractname.setText(Global.userAccount);
            tvExchangeno.setVisibility(View.GONE);
        } else {

            //主力合约
            if (MarketUtils.isMainContract(info) && Global.gContractInfoForOrder != null) {
                tvContractname.setText(Global.gContractInfoForOrder.getContractName());
            }
            else {
                tvContractname.setText(info.getContractName());
            }

            tvExchangeno.setText(info.getExchangeNo());
            tvExchangeno.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 是否刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePageRefreshEvent event) {
        //控制刷新
        smartrefreshlayout.setEnableRefresh(event.isCanRefresh);
    }

    //选中的page
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusUtil.ClickOrderQueryEvent event) {
        // Only records the page; the refresh listener reads it when the next refresh starts.
        selectedPage = event.getClickPage();
    }

    //刷新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread3(EventBusUtil.ClickOrderPageEvent event) {
        // Type 0 redraws the account figures and type 1 replaces the header contract; other types
        // are ignored.
        if (event.getClickType() == 0) {
            updateZijinAtTopBar();
        } else if (event.getClickType() == 1) {
            setActionbarShow(event.getContractInfo());
        }
    }

    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread4(EventBusUtil.TradeQuitLogin event) {
        // Only trade type 0 logs out. Observation stops before loginOut so feed updates no longer
        // reach this fragment, then ChooseUtils.noticeUpdate is called whether or not a feed
        // exists.
        if (event.getTradeType() == 0) {
            if (traderDataFeed != null) {
                traderDataFeed.deleteObserver(this);
                traderDataFeed.getFloatingProfit().deleteObserver(this);
                traderDataFeed.loginOut();
            }

            ChooseUtils.noticeUpdate();
        }
    }

    //刷新合约详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread5(EventBusUtil.UpdateOrderPageShowInfo event) {
        // Contracts that are not global futures are ignored. Accepted ones become contractInfo,
        // and the trade child is shown with them.
        if (MarketUtils.isGlobalFuture(event.getContractInfo())) {
            contractInfo = event.getContractInfo();
            setShowFragment(0);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other argument types and tag types are ignored. The redraw is posted as message 1 to the
        // handler instead of touching views on the notifying thread.
        if (arg instanceof TraderTag) {
            TraderTag traderTag = (TraderTag) arg;
            // account data changed
            if (traderTag.mType == 207) {
                if (baseHandler != null) {
                    baseHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    //是否允许点击tab切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread5(EventBusUtil.CheckOrderWindowsShow event) {
        // Only type 0 locks or unlocks the two order-type tabs, so they cannot be switched while
        // that window is open; other types leave clickability unchanged.
        if (event.getisWindowsShow()) {
            if (event.getType() == 0) {
                tvOrdertypeTrad.setClickable(false);
                tvOrdertypePoint.setClickable(false);
            }

        } else {
            if (event.getType() == 0) {
                tvOrdertypeTrad.setClickable(true);
                tvOrdertypePoint.setClickable(true);
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a pending message does not keep a destroyed fragment in
     * memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<FutureTab2TradeFragment> weakReference;

        MyHandler(FutureTab2TradeFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has been collected, the message is dropped.
            if (weakReference.get() == null) {
                return;
            }

            if (msg.what == 1) {
                weakReference.get().updateZijinAtTopBar();
            }
        }
    }
}
