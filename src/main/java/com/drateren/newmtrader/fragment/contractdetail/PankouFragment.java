/*
 * Shows a market-depth panel and a scrolling trade-detail list for one contract, with two tabs
 * that switch between them. A contract arrives through setContractInfo, or by flinging the depth
 * panel through the global contract list. afterGetContractInfo then classifies the contract, finds
 * its lot size, takes its cached snapshot from Global.contractMarketMap, redraws the panel and
 * sends a trade-detail subscription. Chart feeds call update, and tags of type 106 are posted to
 * PankouHandler, which rebuilds the list from Global.transactionList on the thread that created
 * the handler. updateTransaction separately turns changes in cumulative volume between snapshots
 * into single trades and appends them to the list.
 */
package com.drateren.newmtrader.fragment.contractdetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.MarketInfo;
import com.drateren.beans.TransactionDetailInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.adapter.TransactionDetailAdapter2;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.PankouLinearLayout;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.future.interfuture.ChartsDateFeed;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDataFeedFactory;
import com.drateren.newmtrader.socketserver.chart.stock.interstock.StockChartsDateFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.tag.LineTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Fragment that observes the futures and stock chart feeds and listens for vertical flings on the
 * depth panel. Both paths end in redrawing either the depth rows or the trade-detail list for
 * whatever contractInfo currently holds.
 */
public class PankouFragment extends BaseFragment implements Observer, PankouLinearLayout.IPankouFlingListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * 当前合约
     */
    private ContractInfo contractInfo;
    /**
     * Previous snapshot of the current contract, used as the baseline for the volume difference in
     * updateTransaction. setContractInfo sets it back to null, so the first snapshot of a new
     * contract only seeds the baseline and adds no trade.
     */
    private MarketContract lastMarketContract;
    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;

    /**
     * Singletons from the factories. initView registers this fragment on both, and onDestroyView
     * unregisters it and drops the references.
     */
    private ChartsDateFeed chartsDateFeed;
    private StockChartsDateFeed stockChartsDateFeed;

    /**
     * 当前行情快照
     */
    private MarketContract mc;

    /**
     * Message code that update posts and PankouHandler uses to trigger updateFillDetailUI.
     */
    private static final int MSG_UPDATE_TRANSACTION = 1;

    /**
     * Set in afterGetContractInfo from the commodity type: "00" gives 0, "10" gives 1 and "01"
     * gives 2. It stays 0 until a contract is classified, and any other code keeps the previous
     * value. clearPankouUI and updatePankouUI use it to choose which rows exist and what they
     * show.
     */
    private int infoType;    // 0:普通期货 1:股票 2:期权

    /**
     * Only varies for infoType 1; futures and options reset it to 0. A stock whose contract type
     * is "1" gets 2 on exchange "SGXQ" and 1 elsewhere; any other contract type gets 0.
     */
    private int stockType;    // 0:普通 1:非SGXQ的合约类型1 2:SGXQ
    /**
     * Lot size looked up by exchange number joined to contract number. It comes from StockDao for
     * stockType 0 and 2 and from TurbineDao for stockType 1, and only the stock rows display it.
     */
    private int stockLotSize;    // 每手

    @BindView(R.id.tv_pankou)
    TextView tvPankou;
    @BindView(R.id.tv_filldetail)
    TextView tvFilldetail;

    /**
     * Both DAOs are created in initView. If setContractInfo runs before the view exists, they are
     * still null and the lot-size lookup is skipped; the call from onViewCreated then repeats it.
     */
    private TurbineDao turbineDao;

    private StockDao stockDao;
    @BindView(R.id.tv_currprice)
    TextView tvCurrprice;    // 当前价格
    @BindView(R.id.tv_fill)
    TextView tvFill;        // 涨跌
    @BindView(R.id.tv_rose)
    TextView tvRose;        // 涨幅
    @BindView(R.id.tv_row4_name)
    TextView tvRow4Name;
    @BindView(R.id.tv_row5_name)
    TextView tvRow5Name;
    @BindView(R.id.tv_row6_name)
    TextView tvRow6Name;
    @BindView(R.id.tv_row7_name)
    TextView tvRow7Name;
    @BindView(R.id.tv_row8_name)
    TextView tvRow8Name;
    @BindView(R.id.tv_row9_name)
    TextView tvRow9Name;
    @BindView(R.id.tv_row10_name)
    TextView tvRow10Name;
    @BindView(R.id.tv_row11_name)
    TextView tvRow11Name;
    @BindView(R.id.tv_row12_name)
    TextView tvRow12Name;
    @BindView(R.id.tv_row13_name)
    TextView tvRow13Name;
    @BindView(R.id.tv_row14_name)
    TextView tvRow14Name;
    @BindView(R.id.tv_row15_name)
    TextView tvRow15Name;

    @BindView(R.id.tv_row4)
    TextView tvRow4;
    @BindView(R.id.tv_row5)
    TextView tvRow5;
    @BindView(R.id.tv_row6)
    TextView tvRow6;
    @BindView(R.id.tv_row7)
    TextView tvRow7;
    @BindView(R.id.tv_row8)
    TextView tvRow8;
    @BindView(R.id.tv_row9)
    TextView tvRow9;
    @BindView(R.id.tv_row10)
    TextView tvRow10;
    @BindView(R.id.tv_row11)
    TextView tvRow11;
    @BindView(R.id.tv_row12)
    TextView tvRow12;
    @BindView(R.id.tv_row13)
    TextView tvRow13;
    @BindView(R.id.tv_row14)
    TextView tvRow14;
    @BindView(R.id.tv_row15)
    TextView tvRow15;

    /**
     * Rows 11 to 15 are hidden by default in clearPankouUI. They are shown only for stockType 1
     * stocks (all five rows) and for options (rows 11 and 12).
     */
    @BindView(R.id.ll_row11)
    LinearLayout llRow11;
    @BindView(R.id.ll_row12)
    LinearLayout llRow12;
    @BindView(R.id.ll_row13)
    LinearLayout llRow13;
    @BindView(R.id.ll_row14)
    LinearLayout llRow14;
    @BindView(R.id.ll_row15)
    LinearLayout llRow15;

    @BindView(R.id.tv_sale5_price)
    AutofitTextView tvSale5Price;    // 卖五
    @BindView(R.id.tv_sale5_num)
    AutofitTextView tvSale5Num;
    @BindView(R.id.tv_sale4_price)
    AutofitTextView tvSale4Price;    // 卖四
    @BindView(R.id.tv_sale4_num)
    AutofitTextView tvSale4Num;
    @BindView(R.id.tv_sale3_price)
    AutofitTextView tvSale3Price;    // 卖三
    @BindView(R.id.tv_sale3_num)
    AutofitTextView tvSale3Num;
    @BindView(R.id.tv_sale2_price)
    AutofitTextView tvSale2Price;    // 卖二
    @BindView(R.id.tv_sale2_num)
    AutofitTextView tvSale2Num;
    @BindView(R.id.tv_sale1_price)
    AutofitTextView tvSale1Price;    // 卖一
    @BindView(R.id.tv_sale1_num)
    AutofitTextView tvSale1Num;
    @BindView(R.id.tv_buy1_price)
    AutofitTextView tvBuy1Price;    // 买一
    @BindView(R.id.tv_buy1_num)
    AutofitTextView tvBuy1Num;
    @BindView(R.id.tv_buy2_price)
    AutofitTextView tvBuy2Price;    // 买二
    @BindView(R.id.tv_buy2_num)
    AutofitTextView tvBuy2Num;
    @BindView(R.id.tv_buy3_price)
    AutofitTextView tvBuy3Price;    // 买三
    @BindView(R.id.tv_buy3_num)
    AutofitTextView tvBuy3Num;
    @BindView(R.id.tv_buy4_price)
    AutofitTextView tvBuy4Price;    // 买四
    @BindView(R.id.tv_buy4_num)
    AutofitTextView tvBuy4Num;
    @BindView(R.id.tv_buy5_price)
    AutofitTextView tvBuy5Price;    // 买五
    @BindView(R.id.tv_buy5_num)
    AutofitTextView tvBuy5Num;
    @BindView(R.id.rv_filldetail)
    RecyclerView rvFilldetail;
    @BindView(R.id.ll_pankou)
    PankouLinearLayout llPankou;
    @BindView(R.id.ll_filldetail)
    LinearLayout llFilldetail;
    @BindView(R.id.ll_rootview)
    LinearLayout llRootview;
    /**
     * Backs the trade-detail RecyclerView. The list is changed in place, and every change is
     * followed by a notify call on this adapter, so the two must stay the same object.
     */
    private TransactionDetailAdapter2 transactionDetailAdapter2;
    private List<TransactionDetailInfo> transactionDetailInfoList;
    // 成交明细是否可以自己滚动到最后
    private boolean isCanSmooth = true;

    /**
     * Stores the two strings as arguments so they are still available if the system recreates the
     * fragment.
     */
    public static PankouFragment newInstance(String param1, String param2) {
        PankouFragment fragment = new PankouFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the view built by the base class. The @BindView fields are used from initView
        // onward, so they must be bound by the time onViewCreated runs.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters. initView creates the handler, feeds, DAOs and adapter that the later
        // calls depend on, and afterGetContractInfo then applies a contract that may have been set
        // before the view existed.
        super.onViewCreated(view, savedInstanceState);
        initView();
        viewListener();
        afterGetContractInfo();
    }

    private void initView() {
        // The depth tab is selected by default each time the view is created.
        setTabSelected(true);
        // Built with the no-argument Handler constructor inside onViewCreated, so it uses the main
        // looper. update relies on this handler to move list changes onto that thread.
        baseHandler = new PankouHandler(this);

        chartsDateFeed = ChartsDataFeedFactory.getInstances();
        stockChartsDateFeed = StockChartsDataFeedFactory.getInstances();
        // From here on, update receives notifications from both chart feeds until onDestroyView
        // removes them.
        chartsDateFeed.addObserver(this);
        stockChartsDateFeed.addObserver(this);

        turbineDao = new TurbineDao(getActivity());
        stockDao = new StockDao(getActivity());

        ActivityUtils.setRecyclerViewVertical2(getActivity(), rvFilldetail);
        transactionDetailInfoList = new ArrayList<>();
        transactionDetailAdapter2 = new TransactionDetailAdapter2(getActivity(), R.layout.item_transaction_detail2, transactionDetailInfoList);
        rvFilldetail.setAdapter(transactionDetailAdapter2);

        // Flings on the depth panel call onPankouFlingListener to switch contracts.
        llPankou.setiPankouFlingListener(this);
        // Fills every row with "--" and sets labels for the current infoType. Before any contract
        // is known, that is the futures layout.
        clearPankouUI();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void viewListener() {
        // Returning false from this listener lets the RecyclerView still handle the touch and
        // scroll normally; the listener only tracks whether auto-scroll should stay on.
        rvFilldetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isCanSmooth = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isCanSmooth = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        RecyclerView.LayoutManager layoutManager = rvFilldetail.getLayoutManager();
                        // For example, with 30 trades and position 29 as the last visible item,
                        // isCanSmooth becomes true again. If position 25 is the last visible one,
                        // it stays false until the user scrolls back to the end.
                        if (layoutManager instanceof LinearLayoutManager) {//判断LayoutManager是否是线性布局管理器
                            int position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();//得到当前屏幕显示的最后一个RecyclerView的Postion
                            if (position == transactionDetailInfoList.size() - 1) {// 假设当前是最后一个
                                isCanSmooth = true;
                            }

                            LogUtils.i("rvFilldetail:::::" + isCanSmooth + "  " + position + "   " + transactionDetailInfoList.size());
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 获取到合约信息之后进行相关UI初始化
     */
    private void afterGetContractInfo() {
        // Returns early when onViewCreated runs before any contract is set; setContractInfo will
        // run this method again later.
        if (contractInfo == null) {
            return;
        }
        // 获取品种类型
        if (contractInfo.getCommodityType().equals("00")) {
            // 普通期货
            infoType = 0;
            stockType = 0;
        } else if (contractInfo.getCommodityType().equals("10")) {
            // 股票
            infoType = 1;
            // Example lot-size key: exchange "SGXQ" and contract "ABC" are looked up as "SGXQABC".
            // A null DAO leaves stockLotSize at its previous value.
            if (contractInfo.getContractType().equals("1")) {
                if (contractInfo.getExchangeNo().equals("SGXQ")) {
                    stockType = 2;
                    if (stockDao != null) {
                        stockLotSize = stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                    }
                } else {
                    stockType = 1;
                    if (turbineDao != null) {
                        stockLotSize = turbineDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                    }
                }
            } else {
                // 普通股票
                stockType = 0;
                if (stockDao != null) {
                    stockLotSize = stockDao.getLotSizeByKey(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                }
            }
        } else if (contractInfo.getCommodityType().equals("01")) {
            // 期权
            infoType = 2;
            stockType = 0;
        }

        // 切换到某个品种下面的某个合约,判断是否有权限
        mc = null;
        // Without permission, mc stays null, so the panel keeps only the placeholders drawn by
        // clearPankouUI.
        if (!PermissionUtils.havePermission(contractInfo)) {
            mc = null;
        } else {
            // The snapshot key is the exchange number joined to the code returned by
            // MarketUtils.getMainContractCode, not to the contract's own number. If the key is
            // absent, mc stays null.
            String instID = contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo);
            if (Global.contractMarketMap.containsKey(instID)) {
                mc = (MarketContract) Global.contractMarketMap.get(instID);
            }
        }
        // 更新盘口
        updatePankouUI(mc);
        //发送成交明细订阅请求
        sendTransactDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the feeds from calling update on a fragment whose views are gone.
        // Nulling the fields makes a later pass skip these blocks.
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
            marketDataFeed = null;
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
            stockMarketDataFeed = null;
        }
        if (chartsDateFeed != null) {
            chartsDateFeed.deleteObserver(this);
            chartsDateFeed = null;
        }
        if (stockChartsDateFeed != null) {
            stockChartsDateFeed.deleteObserver(this);
            stockChartsDateFeed = null;
        }
    }

    /**
     * Tab headers switch between the depth panel and the trade-detail list.
     */
    @OnClick({R.id.tv_pankou, R.id.tv_filldetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pankou:
                setTabSelected(true);
                break;
            case R.id.tv_filldetail:
                setTabSelected(false);
                break;
        }
    }

    private void setTabSelected(boolean isPankou) {
        if (isPankou) {
            tvPankou.setSelected(true);
            tvFilldetail.setSelected(false);
            llPankou.setVisibility(View.VISIBLE);
            llFilldetail.setVisibility(View.GONE);
        } else {
            tvPankou.setSelected(false);
            tvFilldetail.setSelected(true);
            llPankou.setVisibility(View.GONE);
            llFilldetail.setVisibility(View.VISIBLE);
            // When switching to the list, it jumps to the newest trade. The size check avoids
            // scrolling to position -1 on an empty list.
            if (transactionDetailInfoList.size() > 0) {
                rvFilldetail.scrollToPosition(transactionDetailInfoList.size() - 1);
            }
        }
    }

    public ContractInfo getContractInfo() {
        return contractInfo;
    }

    /**
     * Entry point for changing contracts. Clearing lastMarketContract first stops the old
     * contract's volume from being diffed against the new one.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
        lastMarketContract = null;
        afterGetContractInfo();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Ignores everything except LineTag objects of type 106. The Message is posted instead of
        // handled here because the notifying thread need not be the one that owns the views.
        if (arg instanceof LineTag) {
            LineTag tag = (LineTag) arg;
            if (tag.mType == 106) {
                if (baseHandler != null) {
                    Message msg = new Message();
                    msg.obj = tag;
                    msg.what = MSG_UPDATE_TRANSACTION;
                    baseHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * @param isUpFling 是否向上滑动
     */
    @Override
    public void onPankouFlingListener(boolean isUpFling) {
        // Flings are ignored while Global.isTradeCheckWindowShow is set.
        if (Global.isTradeCheckWindowShow) {
            return;
        }
        if (isUpFling) {
            // Moves through Global.gContractInfoList and wraps at both ends. With 3 contracts, an
            // upward fling at index 2 goes to 0, and a downward fling at index 0 goes to 2.
            if (Global.gContractInfoIndex == Global.gContractInfoList.size() - 1) {
                Global.gContractInfoIndex = 0;
            } else {
                Global.gContractInfoIndex++;
            }
        } else {
            if (Global.gContractInfoIndex == 0) {
                Global.gContractInfoIndex = Global.gContractInfoList.size() - 1;
            } else {
                Global.gContractInfoIndex--;
            }
        }
        LogUtils.i("onPankouFlingListener", " isUpFling:" + isUpFling + "  Global.gContractInfoList.size():" + Global.gContractInfoList.size());

        // Assigns contractInfo without redrawing. The redraw and the lastMarketContract reset
        // happen only through setContractInfo, and the new contract is handed on only when the
        // host is ContractDetailActivity2.
        contractInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);

        if (getActivity() instanceof ContractDetailActivity2) {
            ((ContractDetailActivity2) getActivity()).setContractInfo(contractInfo);
        }
    }

    /**
     * 更新盘口界面UI
     */
    public void updatePankouUI(MarketContract mc) {
        // A null tvBuy5Num means the views are not bound yet, for example when setContractInfo is
        // called before onViewCreated.
        if (tvBuy5Num == null) {
            return;
        }

        // 先清空所有控件信息
        clearPankouUI();

        // 为null 或者当前品种编号与合约编号为null直接返回
        if (mc == null || contractInfo == null) {
            return;
        }

        // Stocks pass -1 to ArithDecimal.getShowString. Futures and options pass the contract's
        // decimal places, and also write those places and the lower tick into the snapshot passed
        // in. From afterGetContractInfo, that snapshot is the object stored in
        // Global.contractMarketMap.
        int nFDotNum = -1;
        if (infoType == 0 || infoType == 2) {
            nFDotNum = contractInfo.getFDotNum();
            mc.FDotNum = contractInfo.getFDotNum();
            mc.FLowerTick = contractInfo.getFLowerTick();
        }
        // The colour is computed once from the current price and applied to the price, change and
        // percent fields.
        int nColor = mc.getColor(mc.currPrice);

        // 当前价格
        tvCurrprice.setText(ArithDecimal.getShowString(mc.currPrice, nFDotNum));
        tvCurrprice.setTextColor(nColor);
        tvFill.setTextColor(nColor);
        tvRose.setTextColor(nColor);

        // 从第4行开始填充数据
        if (infoType == 0) {
            // 期货
            tvFill.setText(mc.getFallrise());
            tvRose.setText(mc.getRose());
            // 现量
            tvRow4.setText(ArithDecimal.getShowString(mc.currNumber, 0));
            // 总量
            tvRow5.setText(ArithDecimal.changeUnit(mc.filledNum, getContext()));
            // 持仓
            tvRow6.setText(ArithDecimal.changeUnit(mc.holdNum, getContext()));
            // 最高
            tvRow7.setText(ArithDecimal.getShowString(mc.high, nFDotNum));
            // 最低
            tvRow8.setText(ArithDecimal.getShowString(mc.low, nFDotNum));
            // 今开
            tvRow9.setText(ArithDecimal.getShowString(mc.open, nFDotNum));
            // 昨收
            tvRow10.setText(ArithDecimal.getShowString(mc.oldClose, nFDotNum));
        } else if (infoType == 1) {
            //股票
            tvFill.setText(mc.getStockFallrise());
            tvRose.setText(mc.getStockRose());
            // stockType 1 fills rows 4 to 15, taking rows 10 to 15 from contractInfo and the lot
            // size. The two date rows keep only the text before the first space. Other stocks fill
            // rows 4 to 10, with holdNum in the row that clearPankouUI labels with
            // pankou_fillfund.
            if (stockType == 1) {
                // 总量
                tvRow4.setText(ArithDecimal.changeUnit(mc.filledNum, getContext()));
                // 总额
                tvRow5.setText(ArithDecimal.changeUnit(mc.holdNum, getContext()));
                // 最高
                tvRow6.setText(ArithDecimal.getShowString(mc.high, nFDotNum));
                // 最低
                tvRow7.setText(ArithDecimal.getShowString(mc.low, nFDotNum));
                // 今开
                tvRow8.setText(ArithDecimal.getShowString(mc.open, nFDotNum));
                // 昨收
                tvRow9.setText(ArithDecimal.getShowString(mc.oldClose, nFDotNum));

                // 行使价
                tvRow10.setText(String.valueOf(contractInfo.getStockStrickPrice()));
                // 换股比
                tvRow11.setText(String.valueOf(contractInfo.getConversionRatio()));
                // 赎回价
                tvRow12.setText(String.valueOf(contractInfo.getCallPrice()));
                // 每手
                tvRow13.setText(String.valueOf(stockLotSize));
                // 截止日期
                tvRow14.setText(contractInfo.getMaturityDate().split(" ")[0]);
                // 最后交易日期
                tvRow15.setText(contractInfo.getLastTradingDate().split(" ")[0]);
            } else {
                // 普通股票
                // 总量
                tvRow4.setText(ArithDecimal.changeUnit(mc.filledNum, getContext()));
                // 最高
                tvRow5.setText(ArithDecimal.getShowString(mc.high, nFDotNum));
                // 最低
                tvRow6.setText(ArithDecimal.getShowString(mc.low, nFDotNum));
                // 今开
                tvRow7.setText(ArithDecimal.getShowString(mc.open, nFDotNum));
                // 昨收
                tvRow8.setText(ArithDecimal.getShowString(mc.oldClose, nFDotNum));
                // 总额
                tvRow9.setText(ArithDecimal.changeUnit(mc.holdNum, getContext()));
                // 每手
                tvRow10.setText(String.valueOf(stockLotSize));
            }
        } else if (infoType == 2) {
            // 期权
            tvFill.setText(mc.getFallrise());
            // Options put the limit-up and limit-down prices in rows 9 and 10 and move open and
            // previous settle to rows 11 and 12. This matches clearPankouUI, which makes rows 11
            // and 12 visible for infoType 2.
            tvRose.setText(mc.getRose());
            // 现量
            tvRow4.setText(ArithDecimal.getShowString(mc.currNumber, 0));
            // 总量
            tvRow5.setText(ArithDecimal.changeUnit(mc.filledNum, getContext()));
            // 持仓
            tvRow6.setText(ArithDecimal.changeUnit(mc.holdNum, getContext()));
            // 最高
            tvRow7.setText(ArithDecimal.getShowString(mc.high, nFDotNum));
            // 最低
            tvRow8.setText(ArithDecimal.getShowString(mc.low, nFDotNum));
            // 涨停
            tvRow9.setText(ArithDecimal.getShowString(mc.limitUpPrice, nFDotNum));
            // 跌停
            tvRow10.setText(ArithDecimal.getShowString(mc.limitDownPrice, nFDotNum));
            // 今开
            tvRow11.setText(ArithDecimal.getShowString(mc.open, nFDotNum));
            // 昨结
            tvRow12.setText(ArithDecimal.getShowString(mc.oldClose, nFDotNum));
        }
        // 卖五价格
        tvSale5Price.setText(ArithDecimal.getShowString(mc.salePrice5, nFDotNum));
        // 卖五笔数
        tvSale5Num.setText(ArithDecimal.changeUnit(mc.saleNumber5, getContext()));
        // 卖四价格
        tvSale4Price.setText(ArithDecimal.getShowString(mc.salePrice4, nFDotNum));
        // 卖四笔数
        tvSale4Num.setText(ArithDecimal.changeUnit(mc.saleNumber4, getContext()));
        // 卖三价格
        tvSale3Price.setText(ArithDecimal.getShowString(mc.salePrice3, nFDotNum));
        // 卖三笔数
        tvSale3Num.setText(ArithDecimal.changeUnit(mc.saleNumber3, getContext()));
        // 卖二价格
        tvSale2Price.setText(ArithDecimal.getShowString(mc.salePrice2, nFDotNum));
        // 卖二笔数
        tvSale2Num.setText(ArithDecimal.changeUnit(mc.saleNumber2, getContext()));
        // 卖一价格
        tvSale1Price.setText(ArithDecimal.getShowString(mc.salePrice, nFDotNum));
        // 卖一笔数
        tvSale1Num.setText(ArithDecimal.changeUnit(mc.saleNumber, getContext()));
        // 买一
        tvBuy1Price.setText(ArithDecimal.getShowString(mc.buyPrice, nFDotNum));
        // 买一笔数
        tvBuy1Num.setText(ArithDecimal.changeUnit(mc.buyNumber, getContext()));
        // 买二
        tvBuy2Price.setText(ArithDecimal.getShowString(mc.buyPrice2, nFDotNum));
        // 买二笔数
        tvBuy2Num.setText(ArithDecimal.changeUnit(mc.buyNumber2, getContext()));
        // 买三
        tvBuy3Price.setText(ArithDecimal.getShowString(mc.buyPrice3, nFDotNum));
        // 买三笔数
        tvBuy3Num.setText(ArithDecimal.changeUnit(mc.buyNumber3, getContext()));
        // 买四
        tvBuy4Price.setText(ArithDecimal.getShowString(mc.buyPrice4, nFDotNum));
        // 买四笔数
        tvBuy4Num.setText(ArithDecimal.changeUnit(mc.buyNumber4, getContext()));
        // 买五
        tvBuy5Price.setText(ArithDecimal.getShowString(mc.buyPrice5, nFDotNum));
        // 买五笔数
        tvBuy5Num.setText(ArithDecimal.changeUnit(mc.buyNumber5, getContext()));
    }

    /**
     * 更新成交明细UI
     */
    private void updateFillDetailUI() {
        // Runs on the handler's thread. It replaces the whole list with the contents of
        // Global.transactionList and then jumps to the end, whatever isCanSmooth says.
        LogUtils.i("updateFillDetailUI..555...");
        if (contractInfo == null || transactionDetailInfoList == null) {
            return;
        }
        // 是否有权限
        if (!PermissionUtils.havePermission(contractInfo)) {
            return;
        }

        List<TransactionDetailInfo> newList = null;
        if (infoType == 0 || infoType == 2) {
            newList = Global.transactionList;
        } else {
            newList = Global.transactionList;
        }
        transactionDetailInfoList.clear();
        transactionDetailInfoList.clear();
        // An empty global list leaves the detail list empty and skips the scroll. Non-empty
        // contents are copied into the adapter's own list, so later edits here do not touch
        // Global.transactionList.
        if (newList.size() > 0) {
            transactionDetailInfoList.addAll(newList);
            rvFilldetail.scrollToPosition(transactionDetailInfoList.size() - 1);
        }
        transactionDetailAdapter2.notifyDataSetChanged();
    }

    /**
     * 发送成交明细行情订阅请求
     */
    public void sendTransactDetail() {
        // Subscribes using the contract's own exchange and contract number. Yesterday's close,
        // however, is read from the main contract that MarketUtils resolves. Stocks ("10") go to
        // the stock minute and K-line objects, futures and options ("00", "01") go to the futures
        // ones, and other commodity types send nothing.
        if (contractInfo != null) {
            // 取主力合约的昨收
            ContractInfo infoidd = MarketUtils.getMainContractInfo(contractInfo);
            MarketInfo marketInfo = Global.contractMarketMap.get(infoidd.getExchangeNo() + infoidd.getContractNo());
            if ("10".equals(contractInfo.getCommodityType())) {
                if (Global.gStockMarketMinute != null) {
                    Global.gStockMarketMinute.sendStockTransactDetail(contractInfo.getExchangeNo(), contractInfo.getContractNo());
                    // The K-line object receives the close only inside this branch, so it gets
                    // nothing when the minute object is null or the snapshot has no oldClose.
                    if (marketInfo != null && marketInfo.oldClose != null) {
                        Global.gStockMarketMinute.setOldClose(marketInfo.oldClose);
                        if (Global.gStockMarketKLine != null) {
                            Global.gStockMarketKLine.setOldClose(marketInfo.oldClose);
                        }
                    }
                }
            } else if ("00".equals(contractInfo.getCommodityType()) || "01".equals(contractInfo.getCommodityType())) {
                if (Global.gMarketMinute != null) {
                    Global.gMarketMinute.sendFutureTransactDetail(contractInfo.getExchangeNo(), contractInfo.getContractNo());
                    LogUtils.i("updateFillDetailUI..777...");
                    if (marketInfo != null && marketInfo.oldClose != null) {
                        LogUtils.i("updateFillDetailUI..888...");
                        Global.gMarketMinute.setOldClose(marketInfo.oldClose);
                        if (Global.gMarketKLine != null) {
                            Global.gMarketKLine.setOldClose(marketInfo.oldClose);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新成交明细
     */
    public void updateTransaction(MarketContract mc) {
        // Checks permission before anything else. Without it, both the local and global trade
        // lists are emptied.
        if (!PermissionUtils.havePermission(contractInfo)) {
            clearTransaction();
            return;
        }
        if (mc == null) {
            return;
        }
        // Snapshots for any other code are dropped, so a feed shared by several contracts cannot
        // add trades to this list.
        if (!MarketUtils.getMainContractCode(contractInfo).equals(mc.code)) {
            // 当前合约与mc不是同一个合约
            return;
        }
        // The lock on this fragment makes reading and replacing lastMarketContract one step for
        // callers on different threads.
        synchronized (this) {
            // A trade is added only when a baseline exists, its filledNum is not empty and it
            // differs from the new one. Otherwise the snapshot just becomes the baseline. For
            // example, 1200 followed by 1250 adds a trade of volume 50 at mc.currPrice and
            // mc.time.
            if (lastMarketContract != null && !CommonUtils.isEmpty(lastMarketContract.filledNum) && !lastMarketContract.filledNum.equals(mc.filledNum)) {
                // 成交量有变化
                if (mc.exchangeCode.equals("KRX") && lastMarketContract.time.equals(mc.time)) {
                    // For "KRX", a volume change with an unchanged time adds no trade and keeps
                    // the older baseline. The next snapshot with a new time is then diffed against
                    // that older value.
                    return;
                } else {
                    TransactionDetailInfo info = new TransactionDetailInfo();
                    info.setOldClose(mc.oldClose);
                    info.setPrice(mc.currPrice);
                    info.setTradeDate(mc.time);
                    // The volume is the new cumulative count minus the previous one, such as 1250
                    // - 1200 = "50". A drop such as 1200 after 1250 gives "-50", which
                    // addTransaction rejects, while the baseline still moves forward below.
                    info.setTradeVol("" + (DataCastUtil.stringToInt(mc.filledNum) - DataCastUtil.stringToInt(lastMarketContract.filledNum)));
                    addTransaction(info);
                    lastMarketContract = mc;
                }
            } else {
                // 记忆当前数据
                lastMarketContract = mc;
            }
        }
    }

    /**
     * 添加成交记录
     */
    private void addTransaction(TransactionDetailInfo transaction) {
        // Accepts only trades whose volume parses to a positive number, so zero and negative
        // differences never reach the list.
        if (transaction == null) {
            return;
        }

        // 判断成交量
        if (DataCastUtil.stringToInt(transaction.getTradeVol()) <= 0) {
            return;
        }

        transactionDetailInfoList.add(transaction);
        if (transactionDetailInfoList.size() > 0) {
            // The newest trade goes at the end. deleteTransaction may then remove index 0, and the
            // scroll target is recomputed from the size after trimming.
            transactionDetailAdapter2.notifyItemInserted(transactionDetailInfoList.size() - 1);
            deleteTransaction();
            if (isCanSmooth) {
                rvFilldetail.smoothScrollToPosition(transactionDetailInfoList.size() - 1);
            }
        }
    }

    /**
     * 删除成交记录
     */
    public void deleteTransaction() {
        if (transactionDetailInfoList == null) {
            return;
        }
        // Caps the list at 100 items by removing the oldest entry once it passes 100. Only one
        // item is removed per call, which is enough when addTransaction adds one at a time.
        if (transactionDetailInfoList.size() > 100) {
            transactionDetailInfoList.remove(0);
            transactionDetailAdapter2.notifyItemRemoved(0);
        }
    }

    /**
     * 清空成交记录
     */
    public void clearTransaction() {
        if (transactionDetailInfoList == null) {
            return;
        }
        // The global list is cleared too, so the next handler-driven updateFillDetailUI does not
        // bring the old trades back.
        Global.transactionList.clear();
        transactionDetailInfoList.clear();
        transactionDetailAdapter2.notifyDataSetChanged();
    }

    /**
     * 清空盘口数据
     */
    private void clearPankouUI() {
        // Resets every value to "--" in black and relabels the rows for the current infoType and
        // stockType. updatePankouUI calls this first, so the labels always match the rows it is
        // about to fill.
        int nColor = Global.gMarketPriceBlack;
        tvCurrprice.setText("--");
        tvCurrprice.setTextColor(nColor);
        tvFill.setText("--");
        tvFill.setTextColor(nColor);
        tvRose.setText("--");
        tvRose.setTextColor(nColor);
        if (infoType == 0 || infoType == 2) {
            tvRow4Name.setText(getString(R.string.pankou_newvol));
            tvRow5Name.setText(getString(R.string.pankou_fillnum));
            tvRow6Name.setText(getString(R.string.title_contract_hold));
            tvRow7Name.setText(getString(R.string.pankou_high));
            tvRow8Name.setText(getString(R.string.pankou_low));
            if (infoType == 0) {
                tvRow9Name.setText(getString(R.string.pankou_todayopen));
                tvRow10Name.setText(getString(R.string.pankou_zuojie));
            } else {
                tvRow9Name.setText(getString(R.string.pankou_limitup));
                tvRow10Name.setText(getString(R.string.pankou_limitdown));
                tvRow11Name.setText(getString(R.string.pankou_todayopen));
                tvRow12Name.setText(getString(R.string.pankou_zuojie));
            }
        } else {
            if (stockType == 1) {
                tvRow4Name.setText(getString(R.string.pankou_fillnum));
                tvRow5Name.setText(getString(R.string.pankou_fillfund));
                tvRow6Name.setText(getString(R.string.pankou_highprice));
                tvRow7Name.setText(getString(R.string.pankou_lowprice));
                tvRow8Name.setText(getString(R.string.pankou_todayopen));
                tvRow9Name.setText(getString(R.string.pankou_zuoshou));
                // 行使价
                tvRow10Name.setText(getString(R.string.pankou_xingshijia));
                // 换股比
                tvRow11Name.setText(getString(R.string.pankou_huangu));
                // 赎回价
                tvRow12Name.setText(getString(R.string.pankou_callprice));
                // 每手
                tvRow13Name.setText(getString(R.string.pankou_meishou));
                // 截止日期
                tvRow14Name.setText(getString(R.string.pankou_duedate));
                // 最后交易日
                tvRow15Name.setText(getString(R.string.pankou_lasttrade));
            } else {
                // 普通股票
                tvRow4Name.setText(getString(R.string.pankou_fillnum));
                tvRow5Name.setText(getString(R.string.pankou_highprice));
                tvRow6Name.setText(getString(R.string.pankou_lowprice));

                // stockType 2 labels rows 7 and 8 with pankou_open and pankou_qianjie, while
                // stockType 0 uses pankou_todayopen and pankou_zuoshou. The values written into
                // those rows are the same for both.
                if (stockType == 2) {
                    // 新加坡股票
                    tvRow7Name.setText(getString(R.string.pankou_open));
                    tvRow8Name.setText(getString(R.string.pankou_qianjie));
                } else {
                    tvRow7Name.setText(getString(R.string.pankou_todayopen));
                    tvRow8Name.setText(getString(R.string.pankou_zuoshou));
                }
                tvRow9Name.setText(getString(R.string.pankou_fillfund));
                // 每手
                tvRow10Name.setText(getString(R.string.pankou_meishou));
            }
        }
        //第4行
        tvRow4.setText("--");
        //第5行
        tvRow5.setText("--");
        //第6行
        tvRow6.setText("--");
        //第7行
        tvRow7.setText("--");
        //第8行
        tvRow8.setText("--");
        //第9行
        tvRow9.setText("--");
        //第10行
        tvRow10.setText("--");
        //第11行
        tvRow11.setText("--");
        //第12行
        tvRow12.setText("--");

        // 新增的5行，先隐藏起来
        tvRow13.setText("--");
        tvRow14.setText("--");
        tvRow15.setText("--");
        // All five extra rows are hidden first and then shown again by type. Switching from a
        // 15-row stock to a futures contract therefore leaves none of them visible.
        llRow11.setVisibility(View.GONE);
        llRow12.setVisibility(View.GONE);
        llRow13.setVisibility(View.GONE);
        llRow14.setVisibility(View.GONE);
        llRow15.setVisibility(View.GONE);

        if (infoType == 1 && stockType == 1) {
            llRow11.setVisibility(View.VISIBLE);
            llRow12.setVisibility(View.VISIBLE);
            llRow13.setVisibility(View.VISIBLE);
            llRow14.setVisibility(View.VISIBLE);
            llRow15.setVisibility(View.VISIBLE);
        } else if (infoType == 2) {
            llRow11.setVisibility(View.VISIBLE);
            llRow12.setVisibility(View.VISIBLE);
        }

        // 卖五
        tvSale5Price.setText("--");
        tvSale5Num.setText("--");
        // 卖四
        tvSale4Price.setText("--");
        tvSale4Num.setText("--");
        // 卖三
        tvSale3Price.setText("--");
        tvSale3Num.setText("--");
        // 卖二
        tvSale2Price.setText("--");
        tvSale2Num.setText("--");
        // 卖一
        tvSale1Price.setText("--");
        tvSale1Num.setText("--");
        // 买一
        tvBuy1Price.setText("--");
        tvBuy1Num.setText("--");
        // 买二
        tvBuy2Price.setText("--");
        tvBuy2Num.setText("--");
        // 买三
        tvBuy3Price.setText("--");
        tvBuy3Num.setText("--");
        // 买四
        tvBuy4Price.setText("--");
        tvBuy4Num.setText("--");
        // 买五
        tvBuy5Price.setText("--");
        tvBuy5Num.setText("--");
    }

    @Override
    protected int layoutId() {
        // Layout resource the base fragment uses for this screen.
        return R.layout.fragment_pankou;
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it alive. Once it
     * has been collected, handleMessage drops any pending updates.
     */
    private static class PankouHandler extends Handler {

        private WeakReference<PankouFragment> weakReference;

        PankouHandler(PankouFragment pankouFragment) {
            weakReference = new WeakReference<>(pankouFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_TRANSACTION:
                    // 更新成交明细
                    weakReference.get().updateFillDetailUI();
                    break;
            }
        }
    }
}
