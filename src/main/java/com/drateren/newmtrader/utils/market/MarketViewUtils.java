/*
 * Drives a quote list shown in a MarketListView: it holds the contracts to show, listens to the
 * futures and stock quote feeds, and redraws rows as quotes arrive. updateData builds three lists
 * kept in step by row: the contracts, a lookup key per row, and the latest quote for that row,
 * which stays null until one arrives. startBind registers with the feeds and EventBus and creates
 * a Handler, so feed callbacks in update are passed to the main thread and reach updateItemMarket,
 * which finds the row by its key and refreshes it. When the visible rows change, the list reports
 * them through DisplayDataBind, and sortOutReqParameter rewrites the global request lists so the
 * feeds fetch those contracts. stopBind undoes startBind, so the two calls must be paired.
 */
package com.drateren.newmtrader.utils.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.OptionalDialog;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.event.MyChooseNameTitleShowEvent;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseAllFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseFuturesFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseHKStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseKRStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseSGStockFragment;
import com.drateren.newmtrader.fragment.market.mychoose.MyChooseUSStockFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.JianBianUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as a java.util.Observer of both quote feeds, but only between startBind and stopBind;
 * outside that window the feeds do not call update.
 */
public class MarketViewUtils implements Observer {

    /**
     * Starts as this class's simple name and is replaced by setTAG; isChoose, the delete dialog
     * and the drag re-sort all read it, so pages pass a fragment's simple name here.
     */
    private String TAG = MarketViewUtils.class.getSimpleName();
    private Context context;
    private MarketListView marketListView;
    private MarketTpye marketType;

    /**
     * Row i here matches row i of contractInfoList; each entry is the exchange number followed by
     * a contract code, and it must equal the key updateItemMarket builds from a quote, or that row
     * never gets a quote.
     */
    private List<String> contractCodeList = new ArrayList<>();
    /**
     * Holds one entry per row, null until the feed delivers a quote for that row's key; a null
     * entry makes the row show "--".
     */
    private List<MarketInfo> marketInfoList = new ArrayList<>();
    /**
     * Replaced by the list MarketListView passes to DisplayDataBind, and read only by
     * sortOutReqParameter to decide what to request.
     */
    private List<ContractInfo> displayList = new ArrayList<>();
    private DisplayDataBind displayDataBind;
    private TitleViewBind titleViewBind;
    /**
     * Null while unbound; update drops quotes instead of posting them when this is null.
     */
    private MyHandler handler;
    
    /**
     * sortOutReqParameter returns at once while this is false, so no requests go out before
     * startBind.
     */
    private boolean isBind = false;
    /**
     * Picks where click and long-click listeners go: on the rl_1 drag area when true, otherwise on
     * the whole row; both constructors set it to false, so initData does not call openDrag.
     */
    private boolean isOpenDrag = false;
    private boolean hasHeader = false;
    private boolean hasFooter = false;
    
    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;
    private MyChooseDao myChooseDao;
    /**
     * Set through isMyChoosePage; together with Global.isFastOrderMode it switches taps to the
     * fast order window and long presses to the detail page.
     */
    private boolean isMyChoosePage; //是否是自选页面

    /**
     * Registers with EventBus first, then initData creates contractInfoList and hands that same
     * list object to MarketListView; updateData must run after that, because it fills the list the
     * view already holds.
     */
    public MarketViewUtils(MarketListView marketListView, List<ContractInfo> contractInfoList, MarketTpye marketType, boolean isOpenDragFlag) {
        this.context = marketListView.getContext();
        this.marketListView = marketListView;
        this.marketType = marketType;
        this.isOpenDrag = false;
        EventBus.getDefault().register(this);
        initData();
        updateData(contractInfoList);
        myChooseDao = new MyChooseDao(context);
    }

    /**
     * Row counts per group, used by BottomViewBind: tapping bottom entry p scrolls to the sum of
     * the first p counts, so with [3, 5, 2] entry 2 scrolls to row 3 + 5 = 8.
     */
    private List<Integer> mainSumList;
    /**
     * Same setup as the other constructor, except it stores mainSumList before anything else, so
     * the bottom bar jumps by group counts instead of name matching.
     */
    public MarketViewUtils(List<Integer> mainSumList,MarketListView marketListView, List<ContractInfo> contractInfoList, MarketTpye marketType, boolean isOpenDragFlag) {
        this.mainSumList = mainSumList;
        this.context = marketListView.getContext();
        this.marketListView = marketListView;
        this.marketType = marketType;
        this.isOpenDrag = false;
        EventBus.getDefault().register(this);
        initData();
        updateData(contractInfoList);
        myChooseDao = new MyChooseDao(context);
    }

    /**
     * The new tag decides isChoose, so it must be set before any long press or delete if the page
     * is a local watchlist.
     */
    public void setTAG(String TAG) {
        this.TAG = TAG;
        if (isChoose()) {
            // 本地自选添加“+”
            hasFooter = true;
            // Adds a footer row on watchlist pages whose click opens SearchActivity, so contracts
            // can be added from the list.
            marketListView.addFooterView(new Object(), R.layout.item_add_choose, new CommonAdapter.Convert() {
                @Override
                public void convert(ViewHolder holder, Object data, int position, List<Object> selectedlist) {
                    holder.getConvertView().setOnClickListener((v) -> ActivityUtils.navigateTo(SearchActivity.class));
                }
            });
        }
        // Redraws so the footer change shows at once.
        marketListView.notifyDataSetChanged();
    }

    /**
     * (绑定监听 和 行情更新事件)
     */
    public void startBind() {
        // Steps run in a fixed order: listeners first, then a new Handler, then isBind, and only
        // then sortOutReqParameter, which returns early unless isBind is already true.
        LogUtils.d(TAG, "startBind()");
        if (marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.addObserver(this);
        }
        // The constructor registers this object with EventBus, and stopBind unregisters it, so the
        // check lets the first startBind go without a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // The code display may have been toggled on another page while this one was unbound.
            marketListView.notifyDiaplayDataSetChanged();
        }
        // new Handler() ties itself to the looper of the calling thread, so startBind must run on
        // the main thread for rows to be redrawn there.
        handler = new MyHandler(this);
        // Set before the request refresh below, which reads it.
        isBind = true;
        sortOutReqParameter();
    }

    /**
     * (解绑监听 和 行情事件)
     */
    public void stopBind() {
        // Observers are removed first so no new quotes come in; then queued messages are dropped
        // and the handler is set to null, so update stops posting.
        LogUtils.d(TAG, "stopBind()");
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
        if (handler != null) {
            // Passing null removes every pending message and callback, including quotes already
            // queued but not yet drawn.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Later calls to sortOutReqParameter now do nothing until startBind runs again.
        isBind = false;
    }

    /**
     * A null argument leaves the list empty. Copies into the list object that MarketListView
     * already holds, instead of replacing it, so the view keeps seeing the same list.
     */
    public void updateData(List<ContractInfo> contractInfoList) {
        this.contractInfoList.clear();
        if(contractInfoList!=null){
            this.contractInfoList.addAll(contractInfoList);
        }
        contractCodeList.clear();
        marketInfoList.clear();
        for (int i = 0; i < this.contractInfoList.size(); i++) {
            ContractInfo contractInfo = this.contractInfoList.get(i);
            // Futures that MarketUtils marks as main contracts are keyed by
            // MarketUtils.getMainContractCode; every other contract is keyed by its contract
            // number. So exchange "E" with contract "C1" gives the key "EC1".
            if (MarketUtils.isFuture(contractInfo)) {
                if (MarketUtils.isMainContract(contractInfo)) {
                    contractCodeList.add(contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo));
                } else {
                    contractCodeList.add(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                }
            } else {
                contractCodeList.add(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
            // Adds a null placeholder per row so marketInfoList has the same size as the
            // contracts; updateItemMarket uses set(), which needs the index to exist.
            marketInfoList.add(null);
        }
        // Redraws every row, so all rows show "--" until new quotes arrive.
        marketListView.notifyDataSetChanged();
    }

    /**
     * Declared here but created in initData, before anything else uses it.
     */
    private List<ContractInfo> contractInfoList;

    /**
     * Fetches the shared feed instances, then registers the row, visible-rows, title and bottom
     * binders with the list view.
     */
    private void initData() {
        if (contractInfoList == null) {
            contractInfoList = new ArrayList<>();
        }

        marketDataFeed = MarketDataFeedFactory.getInstances();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();

        // Hands over the same list object that updateData fills later.
        marketListView.setContentBind(new ContentViewBind(), contractInfoList);
        marketListView.setDisplayDataBind(displayDataBind = new DisplayDataBind());
        if (isOpenDrag) {
            openDrag();
        }
        // Kept in a field so onMainThreadEvent can reset the first column's title.
        marketListView.setTitleViewBind(titleViewBind = new TitleViewBind(context));
        // The bottom shortcut bar appears only when Global.futuresLocateList has entries and the
        // page is not OPTION; the early return skips just this step because it is the last one.
        if (!Global.futuresLocateList.isEmpty()) {
            if (marketType == MarketTpye.OPTION) {//期权页面不显示bottom
                return;
            }
            marketListView.setBottomDataAndBind(Global.futuresLocateList, new BottomViewBind());
        }
    }

    /**
     * Item View绑定
     *
     * @param _marketInfo
     * @param contractInfo
     * @param holder
     * @param isDefaultItemSize
     */
    private void bindItemView(MarketInfo _marketInfo,final ContractInfo contractInfo, RecyclerView.ViewHolder holder, boolean isDefaultItemSize) {
        // 品种名称（期权的价格）
        AutofitTextView tvName = (AutofitTextView) holder.itemView.findViewById(R.id.tv_1);
        // 商品代码布局
        LinearLayout llCode = (LinearLayout) holder.itemView.findViewById(R.id.ll_code);
        // 商品代码
        TextView tvCode = (TextView) holder.itemView.findViewById(R.id.tv_code);
        // 交易所编码
        TextView tvFlag = (TextView) holder.itemView.findViewById(R.id.tv_flag);
       
        // 最新价格
        AutofitTextView tvPrice = (AutofitTextView) holder.itemView.findViewById(R.id.tv_2);
        // 涨跌幅
        TextView tvRise = (TextView) holder.itemView.findViewById(R.id.tv_3);
        // 持仓数/成交量
        TextView tvVolume = (TextView) holder.itemView.findViewById(R.id.tv_4);
        // 绑定默认填充数据
        tvPrice.setText("--");
        // Each text is reset to "--" first because views are recycled and the code below can
        // return before writing them: without permission, or with no quote yet.
        tvPrice.setTextColor(Global.gMarketPriceBlack);
        tvRise.setText("--");
        tvRise.setTextColor(Global.gMarketPriceBlack);
        tvVolume.setText("--");
        tvVolume.setTextColor(Global.gMarketPriceBlack);
        
        // When isDefaultItemSize is true, the name and code area is left as it is and only prices,
        // listeners and quotes are bound.
        if (!isDefaultItemSize) {
            // On the OPTION page, a contract with a non-empty strike price shows that price in the
            // name slot, formatted to the contract's FDotNum decimals, and the code block is
            // hidden.
            if (!contractInfo.getStrickPrice().equals("") && marketType == MarketTpye.OPTION) {
                llCode.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvName.setMaxLines(1);
                tvName.setText(ArithDecimal.formatDouNum(contractInfo.getStrickPrice(), Integer.valueOf(contractInfo.getFDotNum())));
                tvFlag.setVisibility(View.GONE);
            } else {
                // Otherwise the name uses up to two lines, shrinking to 12 before it is cut off
                // with an ellipsis at the end.
                tvName.setMaxLines(2);
                tvName.setMinTextSize(12);
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                tvName.setText(contractInfo.getContractName());
                // 商品代码
                if (Global.isShowCode) {
                    llCode.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.GONE);
                    if (contractInfo.getCommodityType().equals("00")) {
                        tvFlag.setText(contractInfo.getExchangeNo());
                        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_list_code_waipan);
                        tvFlag.setBackgroundDrawable(drawable);
                        tvFlag.setVisibility(View.VISIBLE);
                        // 处理“外盘”代码长度过长 分两行显示
                        String code = contractInfo.getContractNo();
                        // Codes longer than 8 characters break after the eighth, so "ABCDEFGHIJ"
                        // shows as "ABCDEFGH" then "IJ" on a second line.
                        if (code != null && code.length() > 8) {
                            String result = code.substring(0, 8) + "\n" + code.substring(8, code.length());
                            tvCode.setText(result);
                        } else {
                            tvCode.setText(code);
                        }
                    } else if (contractInfo.getCommodityType().equals("01")) {
                        // For type "01" the code and exchange number are shown with their own
                        // badge background.
                        tvCode.setText(contractInfo.getContractNo());
                        tvFlag.setText(contractInfo.getExchangeNo());
                        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_list_code_neipan);
                        tvFlag.setBackgroundDrawable(drawable);
                    } else if (contractInfo.getCommodityType().equals("10")) {
                        // For type "10" the contract number must contain a '.': "A.B" shows code
                        // "A" and badge "B". With no '.', indexOf gives -1 and substring(0, -1)
                        // throws.
                        String ex = contractInfo.getExchangeNo();
                        String code = contractInfo.getContractNo();
                        int index = code.indexOf(".");
                        tvCode.setText(code.substring(0, index));
                        tvFlag.setText(code.substring(index + 1, code.length()));
                        // The badge background is chosen by the exchange suffix; an exchange
                        // ending in none of these four leaves the background untouched.
                        if (ex.endsWith("HKEX")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_list_code_hk);
                            tvFlag.setBackgroundDrawable(drawable);
                        } else if (ex.endsWith("NASD")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_list_code_us);
                            tvFlag.setBackgroundDrawable(drawable);
                        } else if (ex.endsWith("KRX")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_list_code_kr);
                            tvFlag.setBackgroundDrawable(drawable);
                        } else if (ex.endsWith("SGXQ")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_list_code_sg);
                            tvFlag.setBackgroundDrawable(drawable);
                        }
                    }
                } else {
                    // When code display is off, the name shows and the code block is hidden.
                    llCode.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                }
            }
        }

        // 开启拖动时，点击和长按绑定在拖动区域上
        if (isOpenDrag) {
            // In fast order mode on a watchlist page, a long press opens the detail page, because
            // a plain tap then goes to the fast order window. Elsewhere a long press opens the
            // option dialog, but only off the local watchlist pages.
            holder.itemView.findViewById(R.id.rl_1).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (Global.isFastOrderMode && isMyChoosePage) {
                        if (MarketUtils.getType(contractInfo)==MarketTpye.DEFAUTE){
                            ToastUtil.showShort(R.string.error_shangpinweikaifang);
                            return true;
                        }
                        // No navigation happens while the trade confirmation window is shown.
                        if(Global.isTradeCheckWindowShow){
                            return true;
                        }
                        // The detail page gets its data through globals: OUT_FUTURES is set to 2,
                        // the non-null contracts are copied into gContractInfoList, and the row
                        // position is stored. All of this must happen before navigateTo.
                        Global.OUT_FUTURES = 2;
                        Global.gContractInfoList.clear();
                        for (int i = 0; i < contractInfoList.size(); i++) {
                            if (null != contractInfoList.get(i)) {
                                Global.gContractInfoList.add(contractInfoList.get(i));
                            }
                        }
                        Global.gContractInfoIndex = holder.getAdapterPosition();
                        Intent intent = new Intent(context, ContractDetailActivity2.class);
                        ActivityUtils.navigateTo(intent);
                    } else {
                        if (!isChoose()) {
                            onItemLongClick(contractInfo, v, holder.getAdapterPosition());
                        }
                    }
                    // Returning true marks the long press as handled, so Android does not also
                    // fire the click listener.
                    return true;
                }
            });
            // 点击跳转到详情页
            holder.itemView.findViewById(R.id.rl_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In fast order mode on a watchlist page, a tap sends the contract to the fast
                    // order window over EventBus instead of opening the detail page.
                    if (Global.isFastOrderMode && isMyChoosePage) {
                        EventBus.getDefault().post(new EventBusUtil.SendInfoToFastOrderWindow(contractInfo));
                    } else {
                        // Contracts whose type resolves to DEFAUTE only show a toast and open
                        // nothing.
                        if (MarketUtils.getType(contractInfo)==MarketTpye.DEFAUTE){
                            ToastUtil.showShort(R.string.error_shangpinweikaifang);
                            return;
                        }
                        Global.OUT_FUTURES = 2;
                        Global.gContractInfoList.clear();
                        for (int i = 0; i < contractInfoList.size(); i++) {
                            if (null != contractInfoList.get(i)) {
                                Global.gContractInfoList.add(contractInfoList.get(i));
                            }
                        }
                        Global.gContractInfoIndex = holder.getAdapterPosition();
                        Intent intent = new Intent(context, ContractDetailActivity2.class);
                        ActivityUtils.navigateTo(intent);
                    }
                }
            });
        } else {
            // 点击跳转到详情页
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Global.isFastOrderMode && isMyChoosePage) {
                        EventBus.getDefault().post(new EventBusUtil.SendInfoToFastOrderWindow(contractInfo));
                    } else {
                        if (MarketUtils.getType(contractInfo)==MarketTpye.DEFAUTE){
                            ToastUtil.showShort(R.string.error_shangpinweikaifang);
                            return;
                        }
                        Global.OUT_FUTURES = 2;
                        Global.gContractInfoList.clear();
                        for (int i = 0; i < contractInfoList.size(); i++) {
                            if (null != contractInfoList.get(i)) {
                                Global.gContractInfoList.add(contractInfoList.get(i));
                            }
                        }
                        Global.gContractInfoIndex = holder.getAdapterPosition();
                        Intent intent = new Intent(context, ContractDetailActivity2.class);
                        ActivityUtils.navigateTo(intent);
                    }
                }
            });
            // Unlike the drag branch, a long press outside fast order mode opens the option dialog
            // on every page, watchlist pages included.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (Global.isFastOrderMode && isMyChoosePage) {
                        if (MarketUtils.getType(contractInfo)==MarketTpye.DEFAUTE){
                            ToastUtil.showShort(R.string.error_shangpinweikaifang);
                            return true;
                        }
                        if(Global.isTradeCheckWindowShow){
                            return true;
                        }
                        Global.OUT_FUTURES = 2;
                        Global.gContractInfoList.clear();
                        for (int i = 0; i < contractInfoList.size(); i++) {
                            if (null != contractInfoList.get(i)) {
                                Global.gContractInfoList.add(contractInfoList.get(i));
                            }
                        }
                        Global.gContractInfoIndex = holder.getAdapterPosition();
                        Intent intent = new Intent(context, ContractDetailActivity2.class);
                        ActivityUtils.navigateTo(intent);
                    } else {
                        onItemLongClick(contractInfo, v, holder.getAdapterPosition());
                    }
                    return true;
                }
            });
        }

        //判断是否有权限
        if (!PermissionUtils.havePermission(contractInfo)){
            return;
        }

        // Entries in marketInfoList are expected to be MarketContract objects; the cast throws
        // otherwise.
        MarketContract marketInfo = (MarketContract) _marketInfo;
        if (marketInfo != null) {
            MarketTpye marketTpye = MarketUtils.getType(contractInfo);
            // 行情信息
            switch (MarketTpye.generalType(marketTpye)) {
                case FUTURE:
                case CFUTURE:
                    // The contract's FDotNum and FLowerTick are written onto the quote object
                    // itself before its getters run, and that object is the one kept in
                    // marketInfoList.
                    marketInfo.FDotNum = contractInfo.getFDotNum();
                    marketInfo.FLowerTick = contractInfo.getFLowerTick();
                    // Global.isShowRose picks getRose over getFallrise; the header in
                    // TitleViewBind flips this flag and its label together.
                    if (!Global.isShowRose) {
                        tvRise.setText(marketInfo.getFallrise());
                    } else {
                        tvRise.setText(marketInfo.getRose());
                    }
                    // Global.isShowFilledNum picks filledNum over holdNum; an empty value shows
                    // "--".
                    if (!Global.isShowFilledNum) {
                        tvVolume.setText(CommonUtils.isCurrPriceEmpty(marketInfo.holdNum) ? "--" : marketInfo.holdNum);
                    } else {
                        tvVolume.setText(CommonUtils.isCurrPriceEmpty(marketInfo.filledNum) ? "--" : marketInfo.filledNum);
                    }
                    break;
                case STOCK:
                    if (!Global.isShowRose) {
                        tvRise.setText(marketInfo.getStockFallrise());
                    } else {
                        tvRise.setText(marketInfo.getStockRose());
                    }
                    if (!Global.isShowFilledNum) {
                        // For stocks the volume goes through ArithDecimal.changeUnit instead of
                        // the "--" check.
                        tvVolume.setText(ArithDecimal.changeUnit(marketInfo.holdNum, context));
                    } else {
                        tvVolume.setText(ArithDecimal.changeUnit(marketInfo.filledNum, context));
                    }
                    break;
                default:
                    break;
            }
            // Price and rise share one colour from getColorByPrice, so both change colour
            // together.
            tvPrice.setText(CommonUtils.isCurrPriceEmpty(marketInfo.getCurrPrice()) ? "--" : marketInfo.getCurrPrice());
            tvPrice.setTextColor(marketInfo.getColorByPrice(marketInfo.getCurrPrice()));
            tvRise.setTextColor(marketInfo.getColorByPrice(marketInfo.getCurrPrice()));
            // An empty price is passed as "0", so JianBianUtils.bind always gets a price string,
            // with the contract number identifying the row.
            String price = CommonUtils.isCurrPriceEmpty(marketInfo.getCurrPrice()) ? "0" : marketInfo.getCurrPrice();
            JianBianUtils.bind(holder.itemView.findViewById(R.id.fl_jianbian), contractInfo.getContractNo(), price);
        }
    }

    /**
     * 本地自选判断
     */
    private boolean isChoose() {
        // True only when TAG equals the simple name of one of the six watchlist fragments; with
        // the default TAG, or before setTAG is called, it is false.
        return TAG.equals(MyChooseAllFragment.class.getSimpleName()) || TAG.equals(MyChooseFuturesFragment.class.getSimpleName()) || TAG.equals(MyChooseHKStockFragment.class.getSimpleName()) || TAG.equals(MyChooseUSStockFragment.class.getSimpleName()) || TAG.equals(MyChooseKRStockFragment.class.getSimpleName()) || TAG.equals(MyChooseSGStockFragment.class.getSimpleName());
    }

    /**
     * 开启拖动功能
     */
    private void openDrag() {
        // 绑定拖动View id
        marketListView.setDragViewId(R.id.rl_1);
        // 绑定拖动监听
        marketListView.setDragListener(new DragListener());
    }

    /**
     * item LongClick
     */
    private void onItemLongClick(ContractInfo contractInfo, View view, final int position) {
        // Contracts of type DEFAUTE only show a toast; no dialog opens.
        if (MarketUtils.getType(contractInfo)==MarketTpye.DEFAUTE){
            ToastUtil.showShort(R.string.error_shangpinweikaifang);
            return;
        }
        // The dialog is built for this contract with the row position captured at long-press time,
        // and that position is used later by onDelete.
        OptionalDialog dialog = OptionalDialog.getInstances(context, contractInfo);
        dialog.setChooseDeleteCall(new OptionalDialog.MyChooseDeleteCall() {
            @Override
            public void onDelete() {
                // Removal only applies on local watchlist pages; the key and quote lists are
                // trimmed at the same position that rmoeveItem removes from the view.
                if (isChoose()) {
                    contractCodeList.remove(position);
                    marketInfoList.remove(position);
                    marketListView.rmoeveItem(position);
                }
            }

            @Override
            public String tag() {
                return TAG;
            }
        });
        dialog.show();
    }

    /**
     * Builds the list of contracts to request from the visible rows, not from all rows, so
     * scrolling changes what the feeds fetch.
     */
    public void sortOutReqParameter() {
        LogUtils.d(TAG, "------更新行情请求---------isBind::" + isBind);
        if (!isBind) {
            return;
        }

        // Both request lists are global and cleared here, so the page that was bound most recently
        // decides what gets requested.
        Global.reqMarketMyScollList.clear();
        Global.reqStockMarketMyScollList.clear();
        //更新需要请求的品种
        for (int i = 0; i < displayList.size(); i++) {
            ContractInfo contractInfo = displayList.get(i);
            // Rows with no contract or an empty commodity type are left out.
            if (contractInfo == null || CommonUtils.isEmpty(contractInfo.getCommodityType())) {
                continue;
            }
            if (MarketUtils.isFuture(contractInfo)) {
                // Futures are requested by MarketUtils.getReqContractCode; everything else goes to
                // the stock list as getExchange_Contract.
                String reqContractCode = MarketUtils.getReqContractCode(contractInfo);
                Global.reqMarketMyScollList.add(reqContractCode);
            } else {
                Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
            }
        }
        LogUtils.d(TAG, "------更新行情请求 期货个数---------" + Global.reqMarketMyScollList.size() + " 股票个数" + Global.reqStockMarketMyScollList.size());
        // A feed is asked to refresh only when its list has entries, using the interval in
        // Global.MARKETTIMEINTERVAL.
        if (marketDataFeed != null && !Global.reqMarketMyScollList.isEmpty()) {
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }

        if (stockMarketDataFeed != null && !Global.reqStockMarketMyScollList.isEmpty()) {
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    /**
     * Can be called off the main thread by a feed, so quotes are passed through the Handler as
     * message what = 1 instead of touching views here.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof MarketInfo) {
            // The field is copied into a local first, so stopBind setting it to null between the
            // check and the send cannot cause a NullPointerException.
            MyHandler currentHandler = handler;
            if (currentHandler != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = arg;
                currentHandler.sendMessage(message);
            }
        } else if (arg instanceof TraderTag) {
            TraderTag tag = (TraderTag) arg;
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep this object alive
     * once its page is gone.
     */
    static class MyHandler extends Handler {

        private WeakReference<MarketViewUtils> weakReference;

        MyHandler(MarketViewUtils marketViewUtils) {
            weakReference = new WeakReference<>(marketViewUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after this object has been garbage collected are dropped.
            if (weakReference == null) {
                return;
            }
            MarketViewUtils marketViewUtils = weakReference.get();
            if (marketViewUtils == null) {
                return;
            }
            switch (msg.what) {
                // Code 1 is the only one update sends; any other code is ignored.
                case 1:
                    MarketInfo marketInfo = (MarketInfo) msg.obj;
                    if (marketInfo == null) {
                        return;
                    }
                    marketViewUtils.updateItemMarket(marketInfo);
                    break;
            }
        }
    }

    /**
     * Builds the key from the quote's exchange code plus code, for example "E" + "C1" = "EC1". A
     * quote for a contract not in the list is ignored.
     */
    private void updateItemMarket(MarketInfo marketInfo) {
        String key = marketInfo.getExchangeCode() + marketInfo.code;
        int firstIndex = contractCodeList.indexOf(key);
        if (firstIndex >= 0) {
            marketInfoList.set(firstIndex, marketInfo);
            marketListView.notifyItemChanged(firstIndex);
            // 同一品种在列表中出现多次时，最后一个位置也一并更新
            int lastIndex = contractCodeList.lastIndexOf(key);
            if (lastIndex >= 0) {
                marketInfoList.set(lastIndex, marketInfo);
                marketListView.notifyItemChanged(lastIndex);
            }
        }
    }

    /**
     * Item拖动监听
     */
    private class DragListener implements MarketListView.DragListener {

        /**
         * Targets beyond the last quote row, such as the footer at position size(), are ignored;
         * for example, with 4 rows a move to position 4 returns without swapping.
         */
        @Override
        public void onMove(int fromPosition, int toPosition) {
            if (toPosition > marketInfoList.size() - 1) {
                return;
            }
            // The key and quote lists are swapped in step with the dragged row, so later quotes
            // still land on the right rows.
            Collections.swap(contractCodeList, fromPosition, toPosition);
            Collections.swap(marketInfoList, fromPosition, toPosition);
        }

        /**
         * Runs after the drop, so contractInfoList at toPosition already holds the moved contract;
         * its exchange number plus contract number identifies it to resortBySortNo for this page's
         * TAG.
         */
        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // 更新数据库排序
            myChooseDao.resortBySortNo(contractInfoList.get(toPosition).getExchangeNo() + contractInfoList.get(toPosition).getContractNo(), fromPosition, toPosition, TAG);
            // 拖动到最后一项时通知自选更新
            if (toPosition >= contractInfoList.size() - 1) {
                ChooseUtils.noticeUpdate();
            }
        }

        @Override
        public void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }

    /**
     * 显示合约数据更新绑定
     */
    private class DisplayDataBind implements MarketListView.DisplayDataBind<ContractInfo> {

        /**
         * Keeps the list reference MarketListView passes and then recalculates requests, so the
         * feeds follow the rows now on screen.
         */
        @Override
        public void onDisplayDataListChanged(List<ContractInfo> displayDataList) {
            displayList = displayDataList;
            LogUtils.d(TAG, "更新需要更新请求条目个数 " + displayDataList.size());
            sortOutReqParameter();
        }
    }

    /**
     * MarketListView 内容View绑定
     */
    private class ContentViewBind implements MarketListView.ContentViewBind<ContractInfo> {

        /**
         * Row layout whose ids bindItemView looks up.
         */
        @Override
        public int getContentLayoutId() {
            return R.layout.item_market_list;
        }

        @Override
        public void onCreateViewHolder(ViewHolder holder) {

        }

        /**
         * Skips positions beyond marketInfoList and null data, so rows with no matching quote slot
         * are not bound.
         */
        @Override
        public void onViewBind(ContractInfo data, ViewHolder holder, int position, boolean isDefaultItemSize) {
            if (position < marketInfoList.size() && data != null) {
                bindItemView(marketInfoList.get(position), data, holder, isDefaultItemSize);
            }
        }
    }

    /**
     * 设置Title
     */
    public class TitleViewBind implements MarketListView.TitleViewBind {

        /**
         * title1 to title4 are set again each time getTitleView inflates a new header, so
         * setTitle1 writes to the latest header and must not be called before getTitleView.
         */
        private Context context;
        private TextView title1, title2, title3, title4;
        private boolean isContractCode = false;

        public TitleViewBind(Context context) {
            this.context = context;
        }

        @Override
        public View getTitleView() {
            // Inflates a new header each call; the labels are set from the current global flags.
            View titleView = LayoutInflater.from(context).inflate(R.layout.title_market_list, null);
            title1 = (TextView) titleView.findViewById(R.id.tv_title1);
            title2 = (TextView) titleView.findViewById(R.id.tv_title2);
            title3 = (TextView) titleView.findViewById(R.id.tv_title3);
            title4 = (TextView) titleView.findViewById(R.id.tv_title4);
            title1.setText(R.string.title_contract_namecode);
            // The third header follows Global.isShowRose, the same flag bindItemView reads for the
            // rise column.
            title3.setText(Global.isShowRose ? R.string.title_contract_increase : R.string.title_contract_up_down);
            // The fourth header shows volume when filledNum is on; otherwise futures show hold and
            // stocks show quota.
            if (Global.isShowFilledNum) {
                title4.setText(R.string.title_contract_volume);
            } else {
                switch (MarketTpye.generalType(marketType)) {
                    case FUTURE:
                    case CFUTURE:
                        title4.setText(R.string.title_contract_hold);
                        break;
                    case STOCK:
                        title4.setText(R.string.title_contract_quota);
                        break;
                    default:
                        break;
                }
            }
            // The OPTION page shows the strike header, hides sj_title1 and clears the click,
            // because that page has no code view to toggle.
            if (marketType == MarketTpye.OPTION) {
                title1.setText(R.string.title_contract_strick_price);
                titleView.findViewById(R.id.sj_title1).setVisibility(View.GONE);
                ((View) title1.getParent()).setOnClickListener(null);
            } else {
                // 合约代码显示
                ((View) title1.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the global code display and posts an event, so every subscribed
                        // list, this one included, resets its title and redraws in
                        // onMainThreadEvent.
                        Global.isShowCode = !Global.isShowCode;
                        EventBus.getDefault().post(new MyChooseNameTitleShowEvent());
                    }
                });
            }
            title2.setText(R.string.title_contract_new_price);
            ((View) title3.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips Global.isShowRose and changes the label to match; the flag is
                    // global, so other lists pick it up on their next redraw.
                    if (!Global.isShowRose) {
                        Global.isShowRose = true;
                        title3.setText(R.string.title_contract_increase);
                    } else {
                        Global.isShowRose = false;
                        title3.setText(R.string.title_contract_up_down);
                    }
                    // Rebinds the rows so the new rise or fall mode shows at once.
                    marketListView.notifyDiaplayDataSetChanged();
                }
            });
            ((View) title4.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning volume off sets the hold label first, then the switch corrects it by
                    // market type: hold for futures, quota for stocks.
                    if (!Global.isShowFilledNum) {
                        Global.isShowFilledNum = true;
                        title4.setText(R.string.title_contract_volume);
                    } else {
                        Global.isShowFilledNum = false;
                        title4.setText(R.string.title_contract_hold);
                        switch (MarketTpye.generalType(marketType)) {
                            case FUTURE:
                            case CFUTURE:
                                title4.setText(R.string.title_contract_hold);
                                break;
                            case STOCK:
                                title4.setText(R.string.title_contract_quota);
                                break;
                            default:
                                break;
                        }
                    }
                    // Redraws the rows so the volume column uses the new flag.
                    marketListView.notifyDiaplayDataSetChanged();
                }
            });
            return titleView;
        }

        /**
         * Called on every code-toggle event to reset the first header label.
         */
        public void setTitle1() {
            title1.setText(R.string.title_contract_namecode);
        }
    }

    /**
     * 切换代码显示后刷新标题和列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(MyChooseNameTitleShowEvent event) {
        // The OPTION page keeps its strike header, so only the other pages reset it.
        if (marketType != MarketTpye.OPTION) {
            titleViewBind.setTitle1();
        }
        marketListView.notifyDiaplayDataSetChanged();
    }

    /**
     * 清空更新
     */
    public void updateClean() {
        // Redraws all rows without changing any list.
        marketListView.notifyDataSetChanged();
    }

    /**
     * 是否是自选页面 （自选页面=true）
     *
     * @param isMyChoosePage
     */
    public void isMyChoosePage(boolean isMyChoosePage) {
        // Read by each click and long-press listener when it fires, not when the row is bound.
        this.isMyChoosePage = isMyChoosePage;
    }

    /**
     * Binds the bottom shortcut bar built from Global.futuresLocateList; tapping an entry scrolls
     * the list to the matching rows.
     */
    private class BottomViewBind implements MarketListView.BottomViewBind<String> {

        @Override
        public void onViewBind(TextView view, final String data, final int position) {
            view.setText(data);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With group counts given, the target row is the sum of the counts before this
                    // entry; otherwise the first contract whose trimmed name matches is used.
                    if (mainSumList != null) {
                        int showPosition = 0;
                        for (int i = 0; i < position; i++) {
                            showPosition += mainSumList.get(i);
                        }
                        marketListView.moveToPosition(showPosition);
                    } else {
                        for (int i = 0; i < contractInfoList.size(); i++) {
                            String name = contractInfoList.get(i).getContractName().trim();
                            LogUtils.i("MarketViewutils.....", "  data:" + data + "   name:" + name);
                            // Pattern.matches needs the whole name to match: data, any one
                            // character, then digits, an optional dash and more digits (at least
                            // two digits in all), so data "AB" matches "AB1234". It also matches
                            // data followed by 主连. data is inserted unescaped, so regex characters
                            // in it change the pattern.
                            boolean isMatchName = Pattern.matches("^" + data + ".\\d+-?\\d+|^" + data + "主连", name);
                            if (isMatchName) {
                                LogUtils.i(TAG, "bottom text position = " + i);
                                marketListView.moveToPosition(i);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }
}
