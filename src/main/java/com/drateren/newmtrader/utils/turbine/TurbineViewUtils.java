/*
 * Shows a list of contracts with live quote columns and keeps that list in step with two market
 * data feeds, one for futures and one for stocks. The constructor gives title, row and
 * visible-range binders to MarketListView and builds a code list that runs in parallel with an
 * empty quote list. startBind registers this object as an observer and sends requests for the rows
 * on screen plus one optional extra contract; later changes to the visible range send those
 * requests again. Quotes arrive in update(), are posted through a Handler, matched to rows by
 * exchange-plus-code key, stored by index and redrawn. One shared listener and the scrollX field
 * keep the horizontal scroll of the header and every row aligned.
 */
package com.drateren.newmtrader.utils.turbine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.customview.ObservableScrollView;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.customview.dialog.OptionalDialog;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.tag.TraderTag;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 涡轮列表 helper
 */
public class TurbineViewUtils implements Observer {

    private MarketListView marketListView;
    private Context context;
    private String TAG = TurbineViewUtils.class.getSimpleName();

    /**
     * updateData refills this list in place rather than replacing it, so the same object handed to
     * setContentBind in initData stays the one that rows are bound from.
     */
    List<ContractInfo> contractInfoList = new ArrayList<>();
    /**
     * Holds one lookup key per row, the exchange number joined to the contract code, at the same
     * index as contractInfoList and marketInfoList; updateItemMarket maps incoming quotes to rows
     * through it.
     */
    List<String> contractCodeList = new ArrayList<>();
    /**
     * Holds the latest quote per row, or null until one arrives; updateData keeps it the same
     * length as contractCodeList.
     */
    List<MarketInfo> marketInfoList = new ArrayList<>();
    /**
     * Holds the rows currently on screen, as last reported by MarketListView; sortOutReqParameter
     * requests quotes only for these.
     */
    List<ContractInfo> displayList = new ArrayList<>();
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so quote
     * handling runs there and not on the feed's thread.
     */
    private MyHandler handler = new MyHandler();

    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;

    private MyChooseDao myChooseDao;

    private DisplayDataBind displayDataBind;
    private TitleViewBind titleViewBind;

    /**
     * Gates sortOutReqParameter: no requests are built until startBind and after stopBind.
     */
    private boolean isBind = false;

    /**
     * Names an extra contract whose quote is always added to the stock request list next to the
     * visible rows; null means none.
     */
    private ContractInfo contractInfo;

    /**
     * initData runs first so the feeds and view binders are in place before updateData fills the
     * lists and refreshes the view.
     */
    public TurbineViewUtils(MarketListView marketListView, List<ContractInfo> contractInfoList, ContractInfo contractInfo) {
        context = marketListView.getContext();
        this.marketListView = marketListView;
        this.contractInfo = contractInfo;
        initData();
        updateData(contractInfoList);
        myChooseDao = new MyChooseDao(context);
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * 开始绑定行情观察者
     */
    public void startBind() {
        LogUtils.d(TAG, "startBind()");
        if (marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.addObserver(this);
        }
        // isBind must be set before the next call, because sortOutReqParameter returns at once
        // while it is false.
        isBind = true;
        sortOutReqParameter();

    }

    /**
     * 取消绑定行情观察者
     */
    public void stopBind() {
        LogUtils.d(TAG, "stopBind()");
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }

        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }

        // The shared request lists keep whatever they last held; they are only rebuilt on the next
        // startBind.
        isBind = false;
    }


    /**
     * 更新数据
     */
    public void updateData(List<ContractInfo> contractInfoList) {
        // Entries are copied, so later changes to the caller's list do not reach the rows.
        this.contractInfoList.clear();
        this.contractInfoList.addAll(contractInfoList);
        contractCodeList.clear();
        marketInfoList.clear();
        for (int i = 0; i < this.contractInfoList.size(); i++) {
            ContractInfo info = this.contractInfoList.get(i);
            // For a main futures contract the key uses MarketUtils.getMainContractCode instead of
            // the contract number; e.g. exchange "X" with contract "123" gives key "X123".
            if (MarketUtils.isFuture(info)) {
                if (MarketUtils.isMainContract(info)) {
                    contractCodeList.add(info.getExchangeNo() + MarketUtils.getMainContractCode(info));
                } else {
                    contractCodeList.add(info.getExchangeNo() + info.getContractNo());
                }
            } else {
                contractCodeList.add(info.getExchangeNo() + info.getContractNo());
            }
            // A null slot per row keeps the indices aligned; all previous quotes are dropped, so
            // rows show "--" until new quotes arrive.
            marketInfoList.add(null);
        }
        marketListView.notifyDataSetChanged();
    }

    private void initData() {
        // Either feed may come back null, which is why every later use checks for null.
        marketDataFeed = MarketDataFeedFactory.getInstances();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();
        //绑定视图层
        marketListView.setContentBind(new ContentViewBind(), contractInfoList);

        marketListView.setDisplayDataBind(displayDataBind = new DisplayDataBind());
        marketListView.setTitleViewBind(titleViewBind = new TitleViewBind(context));

    }

    /**
     * 顶部标题view 绑定
     */
    private class TitleViewBind implements MarketListView.TitleViewBind {
        private Context context;

        public TitleViewBind(Context context) {
            this.context = context;
        }

        @Override
        public View getTitleView() {
            // Each call inflates a new header and adds its scroll view to osvList; the osv field
            // always points to the most recent one.
            View view = LayoutInflater.from(context).inflate(R.layout.title_trubine, null);
            osv = (ObservableScrollView) view.findViewById(R.id.osv_trubine);
            osv.setScrollViewListener(listener);
            osvList.add(osv);
            return view;
        }
    }

    ObservableScrollView osv;
    /**
     * Remembers the last horizontal offset so rows bound later can be moved to the same position.
     */
    int scrollX = 0;
    /**
     * Collects every header and row scroll view created so far; entries are only ever added.
     */
    List<ObservableScrollView> osvList = new ArrayList<>();

    /**
     * 列表内容 view 绑定
     */
    private class ContentViewBind implements MarketListView.ContentViewBind<ContractInfo> {
        @Override
        public void onCreateViewHolder(ViewHolder holder) {
            // Each new row holder registers its scroll view once, at creation, so the shared
            // listener can move it.
            ObservableScrollView osv2 = (ObservableScrollView) holder.itemView.findViewById(R.id.osv_trubine);
            osv2.setScrollViewListener(listener);
            osvList.add(osv2);
        }

        @Override
        public void onViewBind(ContractInfo dataBean, ViewHolder holder, int position, boolean isPlaceholder) {
            // The quote is looked up by adapter position, the same index used in marketInfoList.
            // While a full refresh is pending the adapter position is -1, so the bound position is
            // used instead. Rows outside the quote list are bound without a quote.
            int index = holder.getAdapterPosition() >= 0 ? holder.getAdapterPosition() : position;
            MarketInfo marketInfo = index >= 0 && index < marketInfoList.size() ? marketInfoList.get(index) : null;
            bindItemView(marketInfo, dataBean, holder, isPlaceholder);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.item_trubine;
        }
    }

    ObservableScrollView.ScrollViewListener listener = new ObservableScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            // Scrolling any one view moves every registered view to the same x and y. For example,
            // swiping a row to x=120 sets scrollX to 120 and scrolls the header and all other rows
            // to 120.
            scrollX = scrollView.getScrollX();
            for (ObservableScrollView osv : osvList) {
                osv.scrollTo(scrollView.getScrollX(), scrollView.getScrollY());
            }
        }
    };

    private void bindItemView(MarketInfo marketInfo, ContractInfo contractInfo, final RecyclerView.ViewHolder holder, boolean isPlaceholder) {

        ObservableScrollView item_osv = (ObservableScrollView) holder.itemView.findViewById(R.id.osv_trubine);
        // A recycled holder may still carry an old offset, so it is moved to the shared scrollX
        // before it is shown.
        if (item_osv.getScrollX() != scrollX) {
            item_osv.scrollTo(scrollX, item_osv.getScrollY());
            LogUtils.d(TAG, "当前view需要滚动  " + holder.getAdapterPosition());
        }

        AutofitTextView nameTv = (AutofitTextView) holder.itemView.findViewById(R.id.tv_table_content_item_left);

        TextView tv_number = (TextView) holder.itemView.findViewById(R.id.tv_info_number);
        TextView tvRightItem0 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item0);
        TextView tvRightItem1 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item1);
        TextView tvRightItem2 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item2);

        TextView tv_hsi_cur_price = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item3);
        TextView tv_zhaogu_multiple = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item4);
        TextView tv_leverage = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item5);
        TextView tv_issue_price = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item6);
        TextView tv_fictitious_oblate_price = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item7);
        TextView tv_expilre_date = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item8);

        //name/number/normalInfo数据绑定
        if (!isPlaceholder) {
            nameTv.setText(contractInfo.getContractName());
            tv_number.setText(contractInfo.getContractNo());
            //从 contractInfo 中去数据
            tv_leverage.setText(contractInfo.getConversionRatio() + "");
            tv_issue_price.setText(contractInfo.getStockStrickPrice() + "");
            tv_fictitious_oblate_price.setText(contractInfo.getCallPrice() + "");
            // Only the first ten characters of the maturity date are shown; a shorter or null
            // value throws here.
            tv_expilre_date.setText(contractInfo.getMaturityDate().substring(0, 10));
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Contracts of type DEFAUTE only show a toast and do not open the detail screen.
                if (MarketUtils.getType(contractInfo) == MarketTpye.DEFAUTE) {
                    ToastUtil.showShort(R.string.error_shangpinweikaifang);
                    return;
                }

                // The whole row list and the clicked index are stored globally for the detail
                // screen; the adapter position is read at click time, so it reflects the row's
                // current place.
                Global.OUT_FUTURES = 2;
                Global.gContractInfoList.clear();
                Global.gContractInfoList.addAll(contractInfoList);
                Global.gContractInfoIndex = holder.getAdapterPosition();
                ActivityUtils.navigateTo(new Intent(context, ContractDetailActivity2.class));
            }
        };
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(contractInfo, v, holder.getAdapterPosition());
                return true;
            }
        };

        //整体点击trading/长按optional
        holder.itemView.setOnClickListener(clickListener);
        // The same listeners are also set on the inner ll_trubine view, so clicks on it act like
        // clicks on the whole row.
        holder.itemView.findViewById(R.id.ll_trubine).setOnClickListener(clickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
        holder.itemView.findViewById(R.id.ll_trubine).setOnLongClickListener(longClickListener);

        // Without HKEX permission the five live columns show "--" and the method returns before
        // any quote is read; the click listeners above are already attached.
        if (!PermissionUtils.havePermission("HKEX", false)) {//无权限
            tvRightItem0.setText("--");
            tvRightItem1.setText("--");
            tvRightItem2.setText("--");
            tv_hsi_cur_price.setText("--");
            tv_zhaogu_multiple.setText("--");
            return;
        }

        // The cast assumes every stored quote is a MarketContract; any other MarketInfo subtype
        // would throw here.
        MarketContract marketContract = (MarketContract) marketInfo;
        if (marketContract != null) {
            tvRightItem0.setText(CommonUtils.isCurrPriceEmpty(marketContract.currPrice) ? "--" : marketContract.currPrice);
            tvRightItem1.setText(marketContract.getStockRose());
            tvRightItem2.setText(marketContract.getStockFallrise());
            // Filled and held amounts go through ArithDecimal.changeUnit with the context; empty
            // values show "--".
            tv_hsi_cur_price.setText(CommonUtils.isCurrPriceEmpty(marketContract.filledNum) ? "--" : ArithDecimal.changeUnit(marketContract.filledNum, context));
            tv_zhaogu_multiple.setText(CommonUtils.isCurrPriceEmpty(marketContract.holdNum) ? "--" : ArithDecimal.changeUnit(marketContract.holdNum, context));

            //计算颜色
            tvRightItem0.setTextColor(marketContract.getColor(marketContract.currPrice));
            tvRightItem1.setTextColor(marketContract.getColor(marketContract.currPrice));
            tvRightItem2.setTextColor(marketContract.getColor(marketContract.currPrice));
        } else {
            tvRightItem0.setText("--");
            tvRightItem1.setText("--");
            tvRightItem2.setText("--");
            tv_hsi_cur_price.setText("--");
            tv_zhaogu_multiple.setText("--");
        }
    }


    /**
     * Long press applies the same DEFAUTE check as a click, then opens the dialog for the
     * contract.
     */
    private void onItemLongClick(ContractInfo contractInfo, View view, int position) {
        if (MarketUtils.getType(contractInfo) == MarketTpye.DEFAUTE) {
            ToastUtil.showShort(R.string.error_shangpinweikaifang);
            return;
        }
        OptionalDialog optionalDialog = OptionalDialog.getInstances(context, contractInfo);
        optionalDialog.show();
    }


    /**
     * 显示条目变化时更新请求
     */
    private class DisplayDataBind implements MarketListView.DisplayDataBind<ContractInfo> {
        @Override
        public void onDisplayDataListChanged(List<ContractInfo> displayList) {
            // The list reference is kept as given, not copied, and the requests are rebuilt at
            // once.
            TurbineViewUtils.this.displayList = displayList;
            LogUtils.d(TAG, "更新需要更新请求条目个数 " + displayList.size());
            sortOutReqParameter();
        }

    }


    /**
     * 整理需要更新的请求
     */
    public void sortOutReqParameter() {
        if (!isBind) return;
        // Both request lists are app-wide globals, so this clears whatever any other screen last
        // put in them.
        Global.reqMarketMyScollList.clear();
        Global.reqStockMarketMyScollList.clear();

        for (int i = 0; i < displayList.size(); i++) {
            ContractInfo contractInfo = displayList.get(i);
            // Futures use MarketUtils.getReqContractCode and all others use getExchange_Contract.
            // For example, three visible rows (one future, two stocks) plus a set contractInfo
            // give one futures and three stock requests.
            if (MarketUtils.isFuture(contractInfo)) {
                String req = MarketUtils.getReqContractCode(contractInfo);
                Global.reqMarketMyScollList.add(req);
            } else {
                String req = contractInfo.getExchange_Contract();
                Global.reqStockMarketMyScollList.add(req);

            }
        }

        if (contractInfo != null) {
            // The extra contract always goes to the stock list, whatever its type.
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
        }
        LogUtils.d(TAG, "------更新行情请求 期货个数---------" + Global.reqMarketMyScollList.size() + " 股票个数" + Global.reqStockMarketMyScollList.size());

        // A feed is asked to request only when its list is non-empty, using the shared interval
        // Global.MARKETTIMEINTERVAL.
        if (marketDataFeed != null && !Global.reqMarketMyScollList.isEmpty()) {
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
        if (stockMarketDataFeed != null && !Global.reqStockMarketMyScollList.isEmpty()) {
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }


    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
    }

    @Override
    public void update(Observable o, Object data) {
        // A quote is wrapped in a message with what=1 so updateItemMarket runs on the Handler's
        // thread; the Integer and TraderTag branches do nothing.
        if (data instanceof MarketInfo) {//行情数据处理
            if (handler != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = data;
                handler.sendMessage(message);
            }
        } else if (data instanceof Integer) {

        } else if (data instanceof TraderTag) {
            TraderTag tag = (TraderTag) data;
            switch (tag.mType) {
                case 204:

                    break;
                default:

                    break;
            }
        }
    }

    private void updateItemMarket(MarketInfo marketInfo) {
        // The key is built from the quote's exchange code and code so it can match the keys built
        // in updateData.
        String code = marketInfo.getExchangeCode() + marketInfo.code;
        // indexOf and lastIndexOf together update the first and last row sharing a key; with one
        // match both find the same row, which is set twice. Any rows between the first and last
        // match keep their old quote.
        int index = contractCodeList.indexOf(code);
        if (index >= 0) {
            marketInfoList.set(index, marketInfo);
            marketListView.notifyItemChanged(index);
            index = contractCodeList.lastIndexOf(code);
            if (index >= 0) {
                marketInfoList.set(index, marketInfo);
                marketListView.notifyItemChanged(index);
            }
        }
    }


    public void updateClean() {
        // Redraws every row from the current lists without changing any data.
        marketListView.notifyDataSetChanged();
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MarketInfo marketInfo = (MarketInfo) msg.obj;
                    // Messages with a null quote are ignored; only what=1 is handled.
                    if (marketInfo == null) return;
                    updateItemMarket(marketInfo);
                    break;

            }
        }
    }

}
