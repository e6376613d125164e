/*
 * Shows the futures fills tab as a list of fill records taken from a shared trade data feed.
 * Depending on Global.isShowMingXi, the list holds either single fills or per-contract totals. The
 * fragment observes the feed; an update tagged 206 or 211 posts message 0 to FuturesDealHandler,
 * which reloads chengjiaoList from the feed on the handler's thread and redraws the adapter. The
 * adapter holds that same list instance, so each reload clears and refills it in place. Load more
 * asks the feed for 50 fills after the last shown fill number, and the switch button flips the
 * mode, saves it and reloads.
 */
package com.drateren.newmtrader.fragment.trade;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.drateren.beans.FilledResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.FuturesTradeOrderDealAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.TradePageRefreshEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.listener.OnFuturesFilledItemClickListener;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.ConnectionUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.option.OptionAUtils;
import com.drateren.newmtrader.utils.option.OptionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 期货成交tab
 */
public class FuturesTradePageOrderDealFragment extends BaseFragment implements Observer ,OnRecyclerViewItemClickListener {


    @BindView(R.id.rv_deal)
    RecyclerView rvDeal;

    @BindView(R.id.trader_order_deal_title_contract)
    TextView tvTitleName;
    @BindView(R.id.trader_order_deal_title_filledprice)
    AutofitTextView traderOrderDealTitleFilledprice;
    @BindView(R.id.trader_order_deal_title_filledtime)
    TextView traderOrderDealTitleFilledtime;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.trader_order_deal_title_kaiping)
    TextView traderOrderDealTitleKaiping;
    /**
     * Null until initView fetches it from TraderDataFeedFactory, which is why loadChengjiaoList
     * and the load-more listener check it first.
     */
    private TraderDataFeed traderDataFeed;

    /**
     * The very list handed to the adapter in setAdapter. It must be changed in place with clear
     * and addAll, never reassigned, or the adapter keeps drawing the old list.
     */
    private ArrayList<FilledResponseInfo> chengjiaoList = new ArrayList<>();
    private FuturesTradeOrderDealAdapter dealAdapter;
    /**
     * Lets handleOptions run its option check once. It is set back to true when the list is empty
     * or when the user taps retry after a failed download.
     */
    boolean isFirst = true;

    /**
     * True while a load-more request is pending. loadChengjiaoList then finishes the footer as a
     * success, and a 3-second timer clears it if no reply comes.
     */
    private boolean isLoadmore;

    /**
     * OnRvItemClickListener calls this without a null check, so it must be set before any row can
     * be clicked.
     */
    private OnFuturesFilledItemClickListener onFuturesFilledItemClickListener;

    public void setOnFuturesFilledItemClickListener(OnFuturesFilledItemClickListener onFuturesFilledItemClickListener) {
        this.onFuturesFilledItemClickListener = onFuturesFilledItemClickListener;
    }

    /**
     * The feed is not stored here; initView obtains it later from TraderDataFeedFactory.
     */
    public static FuturesTradePageOrderDealFragment newInstance(TraderDataFeed traderDataFeed) {
        FuturesTradePageOrderDealFragment futuresTradePageOrderDealFragment = new FuturesTradePageOrderDealFragment();
        return futuresTradePageOrderDealFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses the bound views at once, so they must be set when super.onCreateView
        // returns. initData fills chengjiaoList before setAdapter hands that list to the adapter.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setAdapter();
        viewListener();
        return view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_futurestradepageorderdeal;
    }

    /**
     * 初始化view
     */
    private void initView() {
        tvTitleName.setText(getString(R.string.orderpage_xml_futuresname));
        rvDeal.setLayoutManager(new MyRecyclerLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rvDeal.setHasFixedSize(true);
        rvDeal.setItemAnimator(new DefaultItemAnimator());
        rvDeal.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Registering as an observer routes the feed's changes to update; onDestroyView removes
        // the registration.
        if (traderDataFeed == null) {
            traderDataFeed = TraderDataFeedFactory.getInstances(getActivity());
        }
        traderDataFeed.addObserver(this);

        // The no-argument Handler takes the looper of the thread running onCreateView, so messages
        // posted from update are handled on that thread.
        baseHandler = new FuturesDealHandler(this);

        // Detail mode shows price and time columns and allows load more, while totals mode shows
        // average price and commission with paging off. afterSwitchMingXi repeats this branch, so
        // both must stay in step.
        if (Global.isShowMingXi) {
            tvSwitch.setText(getString(R.string.orderpage_deal_mingxi));
            smartRefreshLayout.setEnableLoadmore(true);
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledprice));
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_filledtime));
        } else {
            tvSwitch.setText(getString(R.string.orderpage_deal_heji));
            smartRefreshLayout.setEnableLoadmore(false);
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledavgprice));
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_commission));
        }

        // eventBusMainThread at the end changes this column's visibility again later.
        if (Global.canShowShanghaiEnergy) {
            traderOrderDealTitleKaiping.setVisibility(View.VISIBLE);
        } else {
            traderOrderDealTitleKaiping.setVisibility(View.GONE);
        }
        // Pull-down refresh is off; new data arrives only through feed updates.
        smartRefreshLayout.setEnableRefresh(false);
        //中文的时候 重设开平列的宽度
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(getContext())) {
            // The width of 56 is in dp and is converted to pixels for the screen's density before
            // it is applied.
            ViewGroup.LayoutParams params = traderOrderDealTitleKaiping.getLayoutParams();
            params.width = DensityUtil.dip2px(getContext(), 56);
            traderOrderDealTitleKaiping.setLayoutParams(params);
        }
    }


    private void initData() {
        // The list is filled first so handleOptions checks the records currently held by the feed.
        loadChengjiaoList();
        handleOptions();
    }

    //添加更新期权选项的判断
    private void handleOptions() {
        // If the list is empty, isFirst goes back to true, so a later call tries the check again.
        if (isFirst) {
            isFirst = false;
            if (chengjiaoList != null && !chengjiaoList.isEmpty()) {
                // When the option data is downloaded, the feed is asked to refresh accounts, fill
                // totals, holdings, orders and the queue.
                OptionAUtils.checkList(chengjiaoList, getActivity(), new OptionUtils.DownOptionsCall() {
                    @Override
                    public void downloaded() {
                        traderDataFeed.refreshAccountList();
                        traderDataFeed.refreshFilledTotalList();
                        traderDataFeed.refreshHoldTotalList();
                        traderDataFeed.refreshOrderList();
                        traderDataFeed.refreshQueueList();
                    }

                    @Override
                    public void downFail(String error) {
                        // An error of "no1" ends quietly. Any other error opens a dialog that
                        // can't be dismissed by tapping outside: confirm resets isFirst and
                        // retries, and cancel only closes it.
                        if (error.equals("no1")) {
                            return;
                        }
                        new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle(getString(R.string.dialog_title_optionfailed)).setMessage(getString(R.string.dialog_message_reload_option)).setNegativeButton(getString(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isFirst = true;
                                dialog.dismiss();
                                handleOptions();
                            }
                        }).setPositiveButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            } else {
                isFirst = true;
            }
        }

    }

    private void setAdapter() {
        // The adapter reads chengjiaoList directly, so notifyDataSetChanged after a refill is
        // enough to redraw.
        dealAdapter = new FuturesTradeOrderDealAdapter(getActivity(), R.layout.item_futurestradeorderdeal, chengjiaoList);
        dealAdapter.setOnRecyclerViewItemClickListener(this);
        rvDeal.setAdapter(dealAdapter);
    }

    /**
     * view监听事件
     */
    private void viewListener() {
        // Returning false keeps every touch flowing to the list, so scrolling and row clicks still
        // work while the events are posted.
        rvDeal.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下时设置标记 不自动刷新
                        EventBus.getDefault().post(new TradePageRefreshEvent(false));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //放开时 释放标志 恢复自动刷新
                        EventBus.getDefault().post(new TradePageRefreshEvent(true));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                return false;
            }
        });

        rvDeal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer is first set to finish as failed after 3000 ms. If the reply comes
                // sooner, loadChengjiaoList finishes it as a success, and each early return below
                // leaves this timeout in place.
                smartRefreshLayout.finishLoadmore(3000,false);//传入false表示加载失败

                if (traderDataFeed==null){
                    return;
                }

                if (chengjiaoList == null || chengjiaoList.size() == 0) {
                    return;
                }
                if (!ConnectionUtils.checkNet(getContext())) return;

                //判断是否是50的倍数
                double temp = ArithDecimal.remainder(chengjiaoList.size(), 50);
                if(temp!=0){
                    smartRefreshLayout.finishLoadmore(1000);
                    ToastUtil.showShort(getString(R.string.order_deal_loadmore));
                    return;
                }

                // This is set before the request goes out, so the reload that its reply triggers
                // through update and the handler ends the footer as a success.
                isLoadmore = true;

                // The request is for 50 more fills for Global.userAccount, starting after the
                // filledNo of the last listed fill.
                traderDataFeed.sendFilledSearch(Global.userAccount, "50", chengjiaoList.get(chengjiaoList.size() - 1).filledNo);

                // Clearing the flag after 3 seconds matches the failure timeout, so a later reply
                // no longer finishes the footer.
                Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isLoadmore = false;
                    }
                });

            }
        });


    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        try {
            if (arg instanceof TraderTag) {
                TraderTag mTag = (TraderTag) arg;
                if (mTag == null) {
                    return;
                }

                switch (mTag.mType) {
                    case 206:
                    case 211:
                        //优化更新成交列表
                        if (baseHandler != null) {
                            baseHandler.sendEmptyMessage(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.tv_switch)
    public void onViewClicked() {
        // This only inverts the global flag, which other screens that read Global.isShowMingXi
        // also see.
        if (Global.isShowMingXi) {
            Global.isShowMingXi = false;
        } else {
            Global.isShowMingXi = true;
        }
        afterSwitchMingXi();
    }

    private void afterSwitchMingXi() {
        chengjiaoList.clear();
        if (Global.isShowMingXi) {
            tvSwitch.setText(getString(R.string.orderpage_deal_mingxi));
            smartRefreshLayout.setEnableLoadmore(true);
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledprice));
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_filledtime));
            // The chosen mode is saved under the key "isshow_mingxi"; the totals branch below
            // saves false under the same key.
            SharePrefUtil.put(getActivity(), "isshow_mingxi", true);
        } else {
            tvSwitch.setText(getString(R.string.orderpage_deal_heji));
            smartRefreshLayout.setEnableLoadmore(false);
            traderOrderDealTitleFilledprice.setText(getString(R.string.orderpage_xml_filledavgprice));
            traderOrderDealTitleFilledtime.setText(getString(R.string.orderpage_xml_commission));
            SharePrefUtil.put(getActivity(), "isshow_mingxi", false);
        }
        // The list is refilled for the new mode, and only after that is the adapter told to
        // redraw.
        loadChengjiaoList();
        dealAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnRvItemClickListener(int position) {
        // position indexes chengjiaoList, which is the list the adapter draws.
        onFuturesFilledItemClickListener.onFilledItemClick(chengjiaoList.get(position));
    }

    @Override
    public void OnRvItemLongClickListener(int position) {

    }


    /**
     * Any reload made while isLoadmore is set counts as the reply to that request and ends the
     * footer as a success. The adapter is not notified here; each caller does that after this
     * returns.
     */
    private void loadChengjiaoList() {
        if (traderDataFeed == null) {
            return;
        }

        if (isLoadmore) {
            isLoadmore = false;
            smartRefreshLayout.finishLoadmore(true);
        }

        chengjiaoList.clear();
        if (Global.isShowMingXi) {
            chengjiaoList.addAll(traderDataFeed.getChengjiaoInfoList());
        } else {
            chengjiaoList.addAll(traderDataFeed.getChengjiaoTotalInfoList());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (traderDataFeed != null) {
            // Without this call, the shared feed would keep calling update for a fragment whose
            // views are gone.
            traderDataFeed.deleteObserver(this);
        }
    }

    /**
     * The class is static and holds only a WeakReference, so queued messages don't keep the
     * fragment alive; once the fragment is collected, messages are dropped.
     */
    private static class FuturesDealHandler extends Handler {

        private WeakReference<FuturesTradePageOrderDealFragment> weakReference;

        FuturesDealHandler(FuturesTradePageOrderDealFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // The null check skips messages that arrive before setAdapter has run. Message
                    // 0 is the only one handled.
                    if (weakReference.get().dealAdapter != null) {
                        weakReference.get().loadChengjiaoList();
                        weakReference.get().dealAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    }

    /**
     * This runs on the main thread and mirrors initView's visibility rule for the column, then
     * redraws the rows so they can match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMainThread(EventBusUtil.CanShowChinaFuture eventBean) {
        if (eventBean.isCanShow()) {
            traderOrderDealTitleKaiping.setVisibility(View.VISIBLE);
        } else {
            traderOrderDealTitleKaiping.setVisibility(View.GONE);
        }
        if (dealAdapter != null) {
            dealAdapter.notifyDataSetChanged();
        }
    }
}
