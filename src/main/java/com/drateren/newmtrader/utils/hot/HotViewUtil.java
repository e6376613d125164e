/*
 * Shows a fixed, non-scrolling list of hot contracts inside a MarketListView and keeps each row's
 * price and change current from a futures quote feed and a stock quote feed. updateData copies the
 * incoming contracts into lists that share row indexes (codes, contract infos, quote slots),
 * refreshes and resizes the view, and rebuilds the quote request. startBind registers this object
 * on both feeds and sends the request; stopBind unregisters it, and later rebuilds send nothing.
 * Quotes reach update, pass through a Handler to updateItemMarket, are stored in the matching
 * row's slot and redraw that row. The request code lists live in Global and are cleared on every
 * rebuild.
 */
package com.drateren.newmtrader.utils.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.HotContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.customview.dialog.OptionalDialog;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.MyChooseDao;
import com.drateren.newmtrader.fragment.market.markets.MarketHKStockFragment;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeed;
import com.drateren.newmtrader.socketserver.market.future.interfuture.MarketDataFeedFactory;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeed;
import com.drateren.newmtrader.socketserver.market.stock.interstock.StockMarketDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ThemeChangeUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HotViewUtil implements Observer {
    /**
     * Used for log tags and also compared in sortOutReqParameter, where one specific value adds
     * extra stock requests.
     */
    private String TAG = HotViewUtil.class.getSimpleName();

    private MarketListView marketListView;
    List<HotContractInfo> hotContractInfoList = new ArrayList<>();
    List<ContractInfo> contractInfoList = new ArrayList<>();

    /**
     * contractCodeList and marketInfoList are index-aligned with hotContractInfoList; a row's
     * marketInfoList slot stays null until its first quote arrives.
     */
    List<String> contractCodeList = new ArrayList<>();
    List<MarketInfo> marketInfoList = new ArrayList<>();
    /**
     * Maps a main-contract request code to the row of its contract, so quotes arriving under that
     * code land on the right row. It is cleared whenever the list is replaced.
     */
    HashMap<String, Integer> mainContractPositionMap = new HashMap<>();
    private Context context;

    private MarketDataFeed marketDataFeed;
    private StockMarketDataFeed stockMarketDataFeed;

    private MyChooseDao myChooseDao;
    /**
     * Created at field initialisation, so it is bound to the Looper of the thread that constructs
     * this object, and quotes are applied on that thread.
     */
    private MyHandler handler = new MyHandler();

    private TitleViewBind titleViewBind;
    private DisplayDataBind displayDataBind;

    /**
     * sortOutReqParameter returns early while this is false, so updateData before startBind or
     * after stopBind sends no request.
     */
    private boolean isBind = false;


    public HotViewUtil(MarketListView marketListView, List<HotContractInfo> hotContractInfoList) {
        this.context = marketListView.getContext();
        this.marketListView = marketListView;
        // initData must come first: it sets the feeds and binds that updateData's refresh and
        // request building rely on; the request itself is skipped here because isBind is still
        // false.
        initData();
        updateData(hotContractInfoList);
        myChooseDao = new MyChooseDao(context);
    }

    /**
     * Setting the simple class name of MarketHKStockFragment makes sortOutReqParameter append
     * three fixed stock codes.
     */
    public void setTAG(String tag) {
        TAG = tag;
    }

    public void startBind() {
        LogUtils.d(TAG, "startBind()");
        if (marketDataFeed != null) {
            marketDataFeed.addObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.addObserver(this);
        }
        // Set before sortOutReqParameter, which would otherwise return without requesting
        // anything.
        isBind = true;
        sortOutReqParameter();
    }

    public void stopBind() {
        LogUtils.d(TAG, "stopBind()");
        if (marketDataFeed != null) {
            marketDataFeed.deleteObserver(this);
        }
        if (stockMarketDataFeed != null) {
            stockMarketDataFeed.deleteObserver(this);
        }
        // The Global request lists are left as they are; only this object's observation stops.
        isBind = false;
    }

    /**
     * Replaces the rows in place (the list fields are cleared and refilled, never reassigned) and
     * resets every quote slot to null, so each row shows "--" until a new quote arrives.
     */
    public void updateData(List<HotContractInfo> hotContractInfoList) {
        this.hotContractInfoList.clear();
        this.hotContractInfoList.addAll(hotContractInfoList);
        contractCodeList.clear();
        marketInfoList.clear();
        // Cleared here only, not in sortOutReqParameter, so stale main-contract rows are dropped
        // when the list changes.
        mainContractPositionMap.clear();

        contractInfoList.clear();
        contractInfoList.addAll(MarketUtils.getContractInfoList(this.hotContractInfoList));

        for (int i = 0; i < this.hotContractInfoList.size(); i++) {
            HotContractInfo hotContractInfo = this.hotContractInfoList.get(i);
            contractCodeList.add(hotContractInfo.getStockNo());
            marketInfoList.add(null);
        }

        marketListView.notifyDataSetChanged();

        sortOutReqParameter();
        resetRvHeight();
    }

    private void resetRvHeight() {
        // With no contract infos the previous height is kept.
        if (contractInfoList.size() == 0) return;
        // The list cannot scroll, so it is sized to fit every row: 75 dp per row plus 45 dp plus
        // 10 px; e.g. 4 rows at density 2 gives 4*150 + 90 + 10 = 700 px.
        int itemHeight = DensityUtil.dp2px(75) * contractCodeList.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);//注意这里要用父容器的LayoutParams
        params.height = itemHeight + DensityUtil.dp2px(45) + 10;
        marketListView.setLayoutParams(params);
    }

    private void initData() {
        marketDataFeed = MarketDataFeedFactory.getInstances();
        stockMarketDataFeed = StockMarketDataFeedFactory.getInstances();

        titleViewBind = new TitleViewBind(context);
        marketListView.setTitleViewBind(titleViewBind);
        // Vertical scrolling is turned off inside the list, which is why resetRvHeight makes the
        // view tall enough for all rows.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        marketListView.setLayoutManager(layoutManager);
        // The same list object that updateData refills is handed to the view here.
        marketListView.setContentBind(new ContentViewBind(), hotContractInfoList);
        displayDataBind = new DisplayDataBind();
        marketListView.setDisplayDataBind(displayDataBind);

        //底部：
        if (!Global.futuresLocateList.isEmpty()) {
            marketListView.setBottomDataAndBind(Global.futuresLocateList, new BottomViewBind());
        }
    }

    private class TitleViewBind implements MarketListView.TitleViewBind {
        private TextView title1;
        private TextView title2;
        private TextView title3;

        private Context context;

        public TitleViewBind(Context context) {
            this.context = context;
        }

        @Override
        public View getTitleView() {
            View view = LayoutInflater.from(context).inflate(R.layout.title_hot_list, null);
            title1 = view.findViewById(R.id.tv_title1);
            title2 = view.findViewById(R.id.tv_title2);
            title3 = view.findViewById(R.id.tv_title3);
            return view;
        }
    }

    private class DisplayDataBind implements MarketListView.DisplayDataBind<HotContractInfo> {
        @Override
        public void onDisplayDataListChanged(List<HotContractInfo> dataList) {

        }
    }

    private class ContentViewBind implements MarketListView.ContentViewBind<HotContractInfo> {

        @Override
        public int getContentLayoutId() {
            return R.layout.item_hot_list;
        }

        @Override
        public void onCreateViewHolder(ViewHolder holder) {

        }

        @Override
        public void onViewBind(HotContractInfo hotContractInfo, final ViewHolder viewHolder, int dataPosition, boolean isPayload) {
            // dataPosition indexes the quote slots; the value may be null before the first quote.
            MarketInfo marketInfo = marketInfoList.get(dataPosition);
            bindItemView(marketInfo, hotContractInfo, viewHolder, isPayload);
        }

    }

    private class BottomViewBind implements MarketListView.BottomViewBind<String> {
        @Override
        public void onViewBind(TextView tvMove, String data, int pos) {
            tvMove.setText(data);
            tvMove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the first row whose contract name starts with the tapped label,
                    // e.g. label "AB" matches a name "ABC1"; with no match nothing moves.
                    for (int j = 0; j < hotContractInfoList.size(); j++) {
                        String hotName = hotContractInfoList.get(j).getContractName();
                        if (hotName.startsWith(data)) {
                            LogUtils.d(TAG, "bottom text position = " + j);
                            marketListView.moveToPosition(j);
                            return;
                        }
                    }
                }
            });
        }
    }

    private void bindItemView(MarketInfo data, HotContractInfo hotContractInfo, RecyclerView.ViewHolder viewHolder, boolean isPayload) {
        int curPosition = viewHolder.getAdapterPosition();
        // A null quote casts to null; a non-null quote must be a MarketContract or the cast
        // throws.
        MarketContract marketContract = (MarketContract) data;
        ContractInfo contractInfo = MarketUtils.getContractInfo(hotContractInfo);

        TextView tv_1 = viewHolder.itemView.findViewById(R.id.tv_1);
        TextView tv_code = viewHolder.itemView.findViewById(R.id.tv_code);
        TextView tv_details = viewHolder.itemView.findViewById(R.id.tv_details);
        TextView tv_2 = viewHolder.itemView.findViewById(R.id.tv_2);
        TextView tv_3 = viewHolder.itemView.findViewById(R.id.tv_3);

        tv_code.setText(hotContractInfo.getStockNo());
        tv_details.setText(hotContractInfo.getReason());
        // Reset on every bind because holders are reused, so a row without a quote or permission
        // never keeps another row's values.
        tv_2.setText("--");
        tv_3.setText("--");

        MarketTpye marketTpye = MarketUtils.getType(hotContractInfo);
        // Futures rows show the contract name; all other types show the stock name.
        switch (marketTpye) {
            case FUTURE:
                tv_1.setText(hotContractInfo.getContractName());
                break;
            default:
                tv_1.setText(hotContractInfo.getStockName());
                break;
        }

        //条目点击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen unless the row's entry in contractInfoList exists and is
                // null; the position is read at click time, not at bind time, and the whole list
                // plus that index are copied into Global for the detail screen.
                if (!(contractInfoList.size() > viewHolder.getAdapterPosition()
                        && contractInfoList.get(viewHolder.getAdapterPosition()) == null)) {
                    Global.gContractInfoList.clear();
                    Global.gContractInfoList.addAll(contractInfoList);
                    Global.gContractInfoIndex = viewHolder.getAdapterPosition();

                    ActivityUtils.navigateTo(new Intent(context, ContractDetailActivity2.class));
                }
            }
        });

        //条目长按
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press so it does not also fire the click.
                onItemLongClick(hotContractInfo, view, viewHolder.getAdapterPosition());
                return true;
            }
        });

        // Without contract info or permission the row keeps "--" and both values take the theme's
        // base text color.
        if (contractInfo == null || !PermissionUtils.havePermission(contractInfo)) {
            int notPermissionColor = ThemeChangeUtil.getColor("base_text_color", true);
            tv_2.setTextColor(notPermissionColor);
            tv_3.setTextColor(notPermissionColor);
            return;
        }

        if (contractInfo != null) {
            // No quote yet for this row: the "--" set above stays, with whatever color the view
            // had.
            if (marketContract == null) return;
            tv_2.setText(CommonUtils.isCurrPriceEmpty(marketContract.getCurrPrice()) ? "--" : marketContract.getCurrPrice());
            tv_2.setTextColor(marketContract.getColorByPrice(marketContract.getCurrPrice()));
            tv_3.setTextColor(marketContract.getColorByPrice(marketContract.getCurrPrice()));

            switch (marketTpye) {
                case FUTURE:
                    // The futures precision fields from the contract info are copied onto the
                    // quote before getRose is called on it.
                    marketContract.FDotNum = contractInfo.getFDotNum();
                    marketContract.FLowerTick = contractInfo.getFLowerTick();
                    tv_3.setText(marketContract.getRose());
                    break;
                default:
                    tv_3.setText(marketContract.getStockRose());
                    break;
            }
        }


    }

    private void onItemLongClick(HotContractInfo data, View view, int position2) {
        ContractInfo contractInfo = MarketUtils.getContractInfo(data);
        OptionalDialog.getInstances(view.getContext(), contractInfo).show();
    }


    /**
     * Rebuilds both Global request lists from the current rows and, when bound, asks each feed
     * with a non-empty list to request quotes at Global.MARKETTIMEINTERVAL.
     */
    private void sortOutReqParameter() {
        if (!isBind) return;
        Global.reqMarketMyScollList.clear();
        Global.reqStockMarketMyScollList.clear();
        for (int i = 0, len = hotContractInfoList.size(); i < len; i++) {
            HotContractInfo hotContractInfo = hotContractInfoList.get(i);
            ContractInfo contractInfo = MarketUtils.getContractInfo(hotContractInfo);
            // Rows with no contract info are neither requested nor mapped, so their quotes never
            // arrive through this object.
            if (contractInfo == null) continue;
            MarketTpye.GeneralType type = MarketTpye.generalType(MarketUtils.getType(contractInfo));
            switch (type) {
                case FUTURE:
                    String contractCode = MarketUtils.getReqContractCode(contractInfo);
                    if (MarketUtils.isMainContract(contractInfo)) {
                        String cn = MarketUtils.getMainContractCode(contractInfo);
                        // The row is found by matching the contract number against the stock
                        // numbers in contractCodeList; with no match -1 is stored, which
                        // updateItemMarket ignores.
                        mainContractPositionMap.put(cn, contractCodeList.indexOf(contractInfo.getContractNo()));
                    }
                    Global.reqMarketMyScollList.add(contractCode);
                    break;
                case STOCK:
                    Global.reqStockMarketMyScollList.add(contractInfo.getExchange_Contract());
                    break;

                default:
                    break;
            }
        }
        // These three codes have no row in contractCodeList, so their quotes do not change any row
        // here.
        if (TAG.equals(MarketHKStockFragment.class.getSimpleName())) {
            Global.reqStockMarketMyScollList.add("HKEX,0000100.HK");
            Global.reqStockMarketMyScollList.add("HKEX,0001400.HK");
            Global.reqStockMarketMyScollList.add("HKEX,0001500.HK");
        }
        LogUtils.d(TAG, "----------更新热门合约请求 期货个数--------------" + Global.reqMarketMyScollList.size() + " 股票个数" + Global.reqStockMarketMyScollList.size());

        // An empty list skips the request for that feed, leaving its previous request untouched.
        if (marketDataFeed != null && !Global.reqMarketMyScollList.isEmpty()) {
            marketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
        if (stockMarketDataFeed != null && !Global.reqStockMarketMyScollList.isEmpty()) {
            stockMarketDataFeed.doreqMarket(Global.MARKETTIMEINTERVAL);
        }
    }

    @Override
    public void update(Observable observable, Object obj) {
        if (obj instanceof MarketInfo) {
            if (handler != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = obj;
                handler.sendMessage(message);
            }
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Only what == 1 is handled; other messages are dropped.
            switch (what) {
                case 1:
                    if (msg.obj == null) return;
                    MarketInfo marketInfo = (MarketInfo) msg.obj;
                    if (marketInfo == null) break;
                    updateItemMarket(marketInfo);
                    break;
            }
        }
    }

    /**
     * One quote can update two rows: the row whose code equals the quote's code, found by indexOf,
     * which takes the first of duplicate codes, and the row recorded for that code as a main
     * contract. E.g. a quote for code X with X at index 2 and X mapped to 5 fills slots 2 and 5
     * and redraws both.
     */
    private void updateItemMarket(MarketInfo marketInfo) {
        int position = contractCodeList.indexOf(marketInfo.code);
        if (position >= 0) {
            marketInfoList.set(position, marketInfo);

            marketListView.notifyItemChanged(position);
        }
        if (mainContractPositionMap.containsKey(marketInfo.code)) {
            int first_position = mainContractPositionMap.get(marketInfo.code);
            if (first_position >= 0) {
                marketInfoList.set(first_position, marketInfo);

                marketListView.notifyItemChanged(first_position);
            }
        }
    }

    /**
     * Redraws every row from the stored quotes without clearing them or sending a new request.
     */
    public void updateClean() {
        marketListView.notifyDataSetChanged();
    }
}
