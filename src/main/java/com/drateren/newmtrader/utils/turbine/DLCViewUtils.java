/*
 * Drives a MarketListView that shows live quotes for a list of contracts. It keeps three lists in
 * step by index: the contracts, a lookup key per contract, and the latest quote per contract.
 * startBind registers with the stock market data feed and asks for quotes for the rows currently
 * on screen. Each quote that arrives is passed through a Handler, matched to a row by its key, and
 * that row is redrawn. The title and all rows share one horizontal scroll offset, so their columns
 * stay lined up.
 */
package com.drateren.newmtrader.utils.turbine;

import android.annotation.SuppressLint;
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
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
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

public class DLCViewUtils implements Observer {
    private String TAG = DLCViewUtils.class.getSimpleName();
    /**
     * The same list instance is handed to setContentBind, so it is cleared and refilled in place
     * rather than replaced. Index i here, in contractCodeList and in marketInfoList all refer to
     * the same contract.
     */
    List<ContractInfo> contractInfoList = new ArrayList<>();

    /*用来存储合约code的数组，用于合约数组对比*/
    List<String> contractCodeList = new ArrayList<>();
    /**
     * Latest quote per contract; entries stay null until the first update for that contract, and
     * bindItemView shows "--" for null.
     */
    List<MarketInfo> marketInfoList = new ArrayList<>();

    private MarketListView marketListView;
    private Context context;

    private StockMarketDataFeed stockMarketDataFeed; //行情数据接口

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs this
     * object, so quote updates are handled on that thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Gates sortOutReqParameter so that display list changes made while unbound send no market
     * request.
     */
    private boolean isBind = false; //是否绑定了

    public DLCViewUtils(MarketListView marketListView, List<ContractInfo> list) {
        context = marketListView.getContext();
        this.marketListView = marketListView;
        // The binders and the data feed are set up before updateData loads the list and calls
        // notifyDataSetChanged.
        initData();
        updateData(list);
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /*绑定请求行情*/
    public void startBind() {
        LogUtils.d(TAG, "startBind()");
        // If the factory returned null, the bind flag is still set, but no observer is registered
        // and no request is sent.
        if (stockMarketDataFeed!=null)
            stockMarketDataFeed.addObserver(this);

        isBind = true;
        // Sends a request at once for whatever rows are currently displayed.
        sortOutReqParameter();
    }

    /*解绑定请求行情*/
    public void stopBind() {
        LogUtils.d(TAG, "stopBind()");
        if (stockMarketDataFeed!=null)
            stockMarketDataFeed.deleteObserver(this);

        // Updates already posted to the handler are still applied after unbinding, because pending
        // messages are not removed.
        isBind = false;
    }

    /*数据更新*/
    public void updateData(List<ContractInfo> list) {
        // Builds each key from exchange plus code, e.g. exchange "A" and contract "B01" give
        // "AB01". For main future contracts the code comes from getMainContractCode instead of the
        // contract number. All quotes are reset, so every row shows "--" until new data arrives.
        contractInfoList.clear();
        contractInfoList.addAll(list);

        /*转换数据到code list*/
        contractCodeList.clear();
        marketInfoList.clear();
        for (int i=0; i<contractInfoList.size(); i++) {
            ContractInfo contractInfo = contractInfoList.get(i);
            if (MarketUtils.isFuture(contractInfo)) {
                if (MarketUtils.isMainContract(contractInfo)) {
                    contractCodeList.add(contractInfo.getExchangeNo() + MarketUtils.getMainContractCode(contractInfo));
                } else {
                    contractCodeList.add(contractInfo.getExchangeNo() + contractInfo.getContractNo());
                }
            } else {
                contractCodeList.add(contractInfo.getExchangeNo() + contractInfo.getContractNo());
            }
            // The null placeholder keeps marketInfoList the same size as the contract list, so set
            // in updateItemMarket and get in onViewBind stay in range.
            marketInfoList.add(null);
        }

        marketListView.notifyDataSetChanged();
    }

    /*初始化表格数据*/
    private void initData() {
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();

        marketListView.setTitleViewBind(new TitleViewBind(context));
        // The view is given contractInfoList itself, which is why updateData only mutates it.
        marketListView.setContentBind(new ContentViewBind(), contractInfoList);
        marketListView.setDisplayDataBind(new DisplayDataBind());
    }

    /*绑定item数据*/
    private void bindItemView(MarketInfo marketInfo, ContractInfo contractInfo, RecyclerView.ViewHolder holder, boolean isPartialUpdate) {
        /*横向滚动位置对齐*/
        ObservableScrollView osv = (ObservableScrollView) holder.itemView.findViewById(R.id.osv_trubine);
        // Recycled rows may keep an old offset, so each bound row is moved to the shared scrollX.
        if (osv.getScrollX() != scrollX) {
            osv.scrollTo(scrollX, osv.getScrollY());
            LogUtils.d(TAG, "当前view需要滚动  " + holder.getAdapterPosition());
        }

        AutofitTextView left = (AutofitTextView) holder.itemView.findViewById(R.id.tv_table_content_item_left);
        TextView tvNumber = (TextView) holder.itemView.findViewById(R.id.tv_info_number);

        TextView tvright0 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item0);
        TextView tvright1 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item1);
        TextView tvright2 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item2);
        TextView tvright3 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item3);
        TextView tvright4 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item4);
        TextView tvright5 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item5);
        TextView tvright6 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item6);
        TextView tvright7 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item7);
        TextView tvright8 = (TextView) holder.itemView.findViewById(R.id.tv_table_content_right_item8);

        /*非局部刷新时设置合约名称和编号*/
        if (!isPartialUpdate) {
            left.setText(contractInfo.getContractName()); //合约名称
            tvNumber.setText(contractInfo.getContractNo()); //合约编号
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*未开放的品种,无法进行跳转*/
                if (MarketUtils.getType(contractInfo) == MarketTpye.DEFAUTE) {
                    ToastUtil.showShort(R.string.error_shangpinweikaifang);
                    return;
                }
                Global.OUT_FUTURES = 2;
                Global.gContractInfoList.clear();
                Global.gContractInfoList.addAll(DLCViewUtils.this.contractInfoList);
                // The position is read when the click happens, not when the row is bound, so it
                // matches the row after the list has moved. The list and position go through
                // Global, because the Intent carries no extras.
                Global.gContractInfoIndex = holder.getAdapterPosition();
                ActivityUtils.navigateTo(new Intent(context, ContractDetailActivity2.class));
            }
        };

        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(contractInfo, v, holder.getAdapterPosition());
                return true;
            }
        };

        holder.itemView.setOnClickListener(onClickListener);
        // Set on both the row and its inner ll_trubine view, so a tap or long press on either one
        // reaches the same handlers.
        holder.itemView.findViewById(R.id.ll_trubine).setOnClickListener(onClickListener);

        holder.itemView.setOnLongClickListener(onLongClickListener);
        holder.itemView.findViewById(R.id.ll_trubine).setOnLongClickListener(onLongClickListener);

        // Without the "SGXQ" permission, all nine columns show "--" and the quote is never read.
        if (!PermissionUtils.havePermission("SGXQ", false)) {
            /*无权限,数值显示--*/
            tvright0.setText("--");
            tvright1.setText("--");
            tvright2.setText("--");
            tvright3.setText("--");
            tvright4.setText("--");
            tvright5.setText("--");
            tvright6.setText("--");
            tvright7.setText("--");
            tvright8.setText("--");
            return;
        }

        // Quotes stored in marketInfoList must be MarketContract instances for this cast to
        // succeed.
        MarketContract contract = (MarketContract) marketInfo;

        if (contract!=null) {
            // An empty price, volume or open interest shows "--". Volume and open interest are
            // converted with changeUnit; the high, low, open and previous close columns go through
            // getShowString.
            tvright0.setText((CommonUtils.isCurrPriceEmpty(contract.currPrice)) ? "--" : contract.currPrice);
            tvright1.setText(contract.getStockRose());
            tvright2.setText(contract.getStockFallrise());
            tvright3.setText((CommonUtils.isCurrPriceEmpty(contract.filledNum)) ? "--" : ArithDecimal.changeUnit(contract.filledNum, context));
            tvright4.setText((CommonUtils.isCurrPriceEmpty(contract.holdNum)) ? "--" : ArithDecimal.changeUnit(contract.holdNum, context));
            tvright5.setText(ArithDecimal.getShowString(contract.high));
            tvright6.setText(ArithDecimal.getShowString(contract.low));
            tvright7.setText(ArithDecimal.getShowString(contract.open));
            tvright8.setText(ArithDecimal.getShowString(contract.oldClose));

            /*按现价设置文字颜色*/
            tvright0.setTextColor(contract.getColor(contract.currPrice));
            tvright1.setTextColor(contract.getColor(contract.currPrice));
            tvright2.setTextColor(contract.getColor(contract.currPrice));
        } else {
            tvright0.setText("--");
            tvright1.setText("--");
            tvright2.setText("--");
            tvright3.setText("--");
            tvright4.setText("--");
            tvright5.setText("--");
            tvright6.setText("--");
            tvright7.setText("--");
            tvright8.setText("--");
        }
    }

    /*长按弹出自选框*/
    private void onItemLongClick(ContractInfo contract, View v, int position) {
        // Contracts of the DEFAUTE type show a toast and get no optional dialog, matching the
        // click handler.
        if (MarketUtils.getType(contract) == MarketTpye.DEFAUTE) {
            ToastUtil.showShort(R.string.error_shangpinweikaifang);
            return;
        }
        OptionalDialog.getInstances(context, contract).show();
    }

    //同步数据，用于更新合约
    private void sortOutReqParameter() {
        if (!isBind) return;
        // The shared global request list is rebuilt from the displayed rows only, so quotes are
        // requested just for what is on screen. If it is empty, no request is sent.
        Global.reqStockMarketMyScollList.clear(); //先请求数组清空
        /*重新放入新的合约*/
        for (int i=0; i<displayList.size(); i++) {
            ContractInfo contractInfo = displayList.get(i);
            Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract()); //批量行情
        }
        LogUtils.d(TAG, "更新行情请求  股票个数" + Global.reqStockMarketMyScollList.size()); //请求个数
        if (stockMarketDataFeed != null && !Global.reqStockMarketMyScollList.isEmpty()) {
            // The refresh interval comes from Global.MARKETTIMEINTERVAL.
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    /**
     * Replaced, not copied, by onDisplayDataListChanged; holds the rows the view currently reports
     * as displayed.
     */
    List<ContractInfo> displayList = new ArrayList<>();
    /**
     * Last horizontal offset. Newly bound rows are aligned to it.
     */
    int scrollX = 0;
    /**
     * Collects every title and row scroll view created, so a scroll on one can be copied to all of
     * them.
     */
    List<ObservableScrollView> osvList = new ArrayList<>();


    /*监听行情更新*/
    @Override
    public void update(Observable o, Object arg) {
        // Only MarketInfo arguments are forwarded; what = 1 marks them as quote updates for
        // MyHandler.
        if (arg instanceof MarketInfo && handler != null) {
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = arg;
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                MarketInfo item = (MarketInfo) msg.obj;
                if (item == null) {
                    return;
                }

                updateItemMarket(item);
            }
        }
    }

    private void updateItemMarket(MarketInfo marketInfo) {
        // The key must be built the same way as in updateData. indexOf returns the first match, so
        // if two contracts share a key, only the first row is updated; a quote for an unknown key
        // is dropped.
        String key = marketInfo.getExchangeCode() + marketInfo.code;
        int index = contractCodeList.indexOf(key);
        if (index >= 0) {
            marketInfoList.set(index, marketInfo);
            // Redraws only that row, which reaches onViewBind as a partial update.
            marketListView.notifyItemChanged(index);
        }
    }

    private class DisplayDataBind implements MarketListView.DisplayDataBind<ContractInfo> {

        @Override
        public void onDisplayDataListChanged(List<ContractInfo> datas) {
            // Each change in the visible rows rebuilds the request, but only while bound.
            displayList = datas;
            LogUtils.d(TAG, "更新需要更新请求条目个数 " + displayList.size());
            sortOutReqParameter();
        }
    }

    /**
     * Refers to the most recently inflated title scroll view.
     */
    ObservableScrollView osv;

    private class TitleViewBind implements MarketListView.TitleViewBind {
        private Context context;
        TitleViewBind(Context context) {
            this.context = context;
        }

        @Override
        public View getTitleView() {
            // Inflated with no parent; each call adds one more scroll view to osvList.
            View view = LayoutInflater.from(context).inflate(R.layout.title_dlc,null);
            osv = (ObservableScrollView) view.findViewById(R.id.osv_trubine);
            osv.setScrollViewListener(listener);
            osvList.add(osv);
            return view;
        }
    }

    private class ContentViewBind implements MarketListView.ContentViewBind<ContractInfo> {

        @Override
        public void onCreateViewHolder(ViewHolder holder) {
            /*初始化时设置滚动监听，以此来跟进其他的滚动位置*/
            ObservableScrollView osv = (ObservableScrollView) holder.itemView.findViewById(R.id.osv_trubine);
            // Every row uses the same listener, so scrolling any row moves the title and all other
            // rows.
            osv.setScrollViewListener(listener);
            osvList.add(osv);
        }

        @Override
        public void onViewBind(ContractInfo data, ViewHolder holder, int position, boolean isPartialUpdate) {
            // The quote is looked up by adapter position, which matches the index in
            // marketInfoList.
            MarketInfo marketInfo = marketInfoList.get(holder.getAdapterPosition());
            bindItemView(marketInfo, data, holder, isPartialUpdate);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.item_dlc;
        }
    }


    /*横向滚动监听传递*/
    ObservableScrollView.ScrollViewListener listener = new ObservableScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            // The offset is saved first, so rows bound later line up. Then every registered scroll
            // view is moved to this view's position.
            scrollX = scrollView.getScrollX();
            for (ObservableScrollView osv : osvList) {
                osv.scrollTo(scrollView.getScrollX(),scrollView.getScrollY());
            }
        }
    };

    /**
     * Rebinds every row without changing the contract list or the stored quotes.
     */
    public void updateClean() {
        /*更新*/
        marketListView.notifyDataSetChanged();
    }

}
