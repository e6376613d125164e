/*
 * Binds one row per held position in a futures order screen, and forwards row taps and
 * long-presses to a registered listener. convert fills the row through initView and then attaches
 * the listeners. initView reads several app-wide values from Global: the contract selected for
 * ordering, tick lengths, currency names and the domestic/global mode. It also reads pending order
 * counts from the TraderDataFeed and stop-profit/stop-loss entries from the shared feed instance.
 * updateSelect redraws every row and scrolls to the row of the selected contract.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.beans.Constants;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeed;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class FuturesTradeOrderHolderAdapter extends CommonAdapter {

    private Context context;
    private List<OrderStatusInfo> list;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private MyRecyclerLinearLayoutManager linearLayoutManager;
    /**
     * May be null; when it is, the closable-quantity cell is not written and keeps whatever text
     * the recycled row last showed.
     */
    private TraderDataFeed traderDataFeed;

    /**
     * The raw List is stored both in the base class and in this.list, so changes made to it by the
     * caller show up at the next bind.
     */
    public FuturesTradeOrderHolderAdapter(Context context, int layoutId, List list, MyRecyclerLinearLayoutManager linearLayoutManager, TraderDataFeed traderDataFeed) {
        super(context, layoutId, list);
        this.list = list;
        this.context = context;
        this.linearLayoutManager = linearLayoutManager;
        this.traderDataFeed = traderDataFeed;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Each bind writes the row content first and then replaces both listeners, so a recycled view
     * never keeps the click target of its old position.
     */
    @Override
    protected void convert(ViewHolder holder, Object item, int position, List list) {
        initView(holder, position);
        viewListener(holder, position);
    }

    /**
     * 组件监听
     */
    private void viewListener(final ViewHolder holder, final int position) {
        // The position captured here is the one from bind time, and the listener must be set
        // before the first tap.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                // Returning true consumes the long-press, so no plain click follows it.
                return true;
            }
        });
    }

    /**
     * 更新选中的item
     */
    public void updateSelect() {
        // Rebinding all rows also moves the highlight colour to the row of the new
        // Global.gContractInfoForOrder.
        notifyDataSetChanged();
        for (int i = 0; i < list.size(); i++) {
            OrderStatusInfo orderStatusInfo = list.get(i);
            // Only the first row with a matching contract number is scrolled to. If no contract is
            // selected or none matches, the list stays where it is.
            if (Global.gContractInfoForOrder != null && orderStatusInfo.contractNo.equals(Global.gContractInfoForOrder.getContractNo())) {
                linearLayoutManager.scrollToPosition(i);
                break;
            }
        }
    }

    private void initView(ViewHolder holder, int position) {
        // A null entry returns before any field is set, so the recycled view keeps the values it
        // showed before.
        OrderStatusInfo info = list.get(position);
        LogUtils.i("initViewinitViewinitViewinitViewinitViewinitView");
        if (info==null){
            return;
        }
        //止盈止损标识
        if (hasSetYingSun(info)){
            // The marker is shown only when hasSetYingSun finds an active entry for this contract
            // and side.
            holder.getView(R.id.iv_zhiyingsun).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.iv_zhiyingsun).setVisibility(View.GONE);
        }

        //小数位
        int dotCount = Global.tickLengthhashMap.get(info.exchangeNo + info.contractNo) == null ? -1 : Global.tickLengthhashMap.get(info.exchangeNo + info.contractNo);
        // The tick-length lookup key is exchangeNo + contractNo, and -1 is used when no tick
        // length is recorded. The count and this flag together pick the number pattern used for
        // the open price.
        int buyShort = 1;
        String dotFormat = CommonUtils.dataFormatPattern(dotCount, buyShort);
        // The selected contract's row is highlighted and every other row is set back to the plain
        // colour. Writing both cases matters because recycled views would otherwise keep an old
        // highlight.
        if (Global.gContractInfoForOrder != null && info.contractNo.equals(Global.gContractInfoForOrder.getContractNo())) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorBlue2));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
        //商品名称
        if (info.contractName == null || CommonUtils.isEmpty(info.contractName)) {
            // The contract number stands in for the name when the name is null or empty.
            holder.setText(R.id.trader_order_hold_contractname, info.contractNo);
        } else {
            holder.setText(R.id.trader_order_hold_contractname, info.contractName);
        }

        //买卖
        if ("买".equals(info.buySale)) {
            // The label is chosen by comparing buySale with the literal buy character, while the
            // figures below are chosen by Constants.TRADE_BUYSALE_BUY. Each check picks its own
            // branch.
            holder.setText(R.id.trader_order_hold_buyorsale, mContext.getString(R.string.orderpage_buy));
        } else {
            holder.setText(R.id.trader_order_hold_buyorsale, mContext.getString(R.string.orderpage_sale));
        }

        //显示的数据
        if (Constants.TRADE_BUYSALE_BUY.equals(info.buySale)) {
            //买订单状态
            holder.setTextColor(R.id.trader_order_hold_buyorsale, 0xffff424a);
            //持仓数量
            holder.setText(R.id.trader_order_hold_holdnum, info.buyHoldNumber);
            //开仓均价
            holder.setText(R.id.trader_order_hold_openprice, CommonUtils.dataFormat(dotFormat, info.buyHoldOpenPrice));
            //保证金
            holder.setText(R.id.trader_order_hold_deposit, CommonUtils.dataFormat("0.00", info.holdMarginBuy));

            //显示国内或者国际的数据
            if (Global.isShowGlobalFutures){
                // In global-futures mode the today-held and closable cells are hidden and left
                // unwritten.
                holder.getView(R.id.trader_order_hold_keping).setVisibility(View.GONE);
                holder.getView(R.id.trader_order_hold_todayhold).setVisibility(View.GONE);

            }else {
                holder.getView(R.id.trader_order_hold_keping).setVisibility(View.VISIBLE);
                holder.getView(R.id.trader_order_hold_todayhold).setVisibility(View.VISIBLE);
                //今持仓
                holder.setText(R.id.trader_order_hold_todayhold, info.todayBuyHoldNumber + "");

                //可平仓=持仓-平仓中委托量
                if (traderDataFeed != null) {
                    // The pending count is looked up by exchangeNo + contractNo + "2" for buy
                    // positions; the sale branch uses suffix "1".
                    int count = traderDataFeed.getGuadanWeituoNum(info.exchangeNo + info.contractNo + "2");
                    // Closable equals held minus pending. For example, buyHoldNumber "5" with 2
                    // pending shows 3.
                    int canpingNumber = DataCastUtil.stringToInt(info.buyHoldNumber) - count;
                    holder.setText(R.id.trader_order_hold_keping, canpingNumber + "");
                }
            }
        } else {
            // This branch mirrors the buy branch but uses the sale-side fields and the "1" key
            // suffix.
            holder.setTextColor(R.id.trader_order_hold_buyorsale, 0xff00aa3b);
            holder.setText(R.id.trader_order_hold_holdnum, info.saleHoldNumber);
            holder.setText(R.id.trader_order_hold_openprice, CommonUtils.dataFormat(dotFormat, info.saleHoldOpenPrice));
            holder.setText(R.id.trader_order_hold_deposit, CommonUtils.dataFormat("0.00", info.holdMarginSale));
            if (Global.isShowGlobalFutures){
                holder.getView(R.id.trader_order_hold_keping).setVisibility(View.GONE);
                holder.getView(R.id.trader_order_hold_todayhold).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.trader_order_hold_keping).setVisibility(View.VISIBLE);
                holder.getView(R.id.trader_order_hold_todayhold).setVisibility(View.VISIBLE);
                holder.setText(R.id.trader_order_hold_todayhold, info.todaySaleHoldNumber + "");
                if (traderDataFeed != null) {
                    int count = traderDataFeed.getGuadanWeituoNum(info.exchangeNo + info.contractNo + "1");
                    int canpingNumber = DataCastUtil.stringToInt(info.saleHoldNumber) - count;
                    holder.setText(R.id.trader_order_hold_keping, canpingNumber + "");
                }
            }
        }



        //浮动盈亏
        holder.setText(R.id.trader_order_hold_floatprofit, CommonUtils.dataFormat("0.00", info.floatProfit + ""));
        // A positive profit uses the same text colour as the buy label and a negative one the
        // colour of the sale label. Exactly zero gets a third colour.
        if (info.floatProfit > 0) {
            holder.setTextColor(R.id.trader_order_hold_floatprofit, 0xffff424a);
        } else if (info.floatProfit < 0) {
            holder.setTextColor(R.id.trader_order_hold_floatprofit, 0xff00aa3b);
        } else {
            holder.setTextColor(R.id.trader_order_hold_floatprofit, 0xff294058);
        }
        //币种
        if (Global.currencyCHSNameMap.containsKey(info.currencyNo)) {
            // A key that is present but maps to null clears the currency text.
            String currencyName = Global.currencyCHSNameMap.get(info.currencyNo);
            if (currencyName == null) {
                holder.setText(R.id.trader_order_hold_currency, null);
            } else if (currencyName.equals("人民币")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_renminbi));
            } else if (currencyName.equals("美元")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_meiyuan));
            } else if (currencyName.equals("韩元")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_hanyuan));
            } else if (currencyName.equals("日币")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_riyuan));
            } else if (currencyName.equals("马币")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_malaxiyabi));
            } else if (currencyName.equals("泰铢")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_taizhu));
            } else if (currencyName.equals("港币")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_gangbi));
            } else if (currencyName.equals("英镑")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_yingbang));
            } else if (currencyName.equals("欧元")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_ouyuan));
            } else if (currencyName.equals("澳大利亚元")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_aodaliyayuan));
            } else if (currencyName.equals("台币")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_taibi));
            } else if (currencyName.equals("新加坡元")) {
                holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_xinjiapoyuan));
            } else {
                // A known Chinese currency name with no localized string falls back to the raw
                // currency code. A code missing from the map also falls back to the code.
                holder.setText(R.id.trader_order_hold_currency, info.currencyNo);
            }
        } else {
            holder.setText(R.id.trader_order_hold_currency, info.currencyNo);
        }
    }

    /**
     * 是否设置有效止盈止损
     */
    private boolean hasSetYingSun(OrderStatusInfo info) {

        // Any exception while reading the shared map, for example a null field, is reported as "no
        // active entry" rather than breaking the bind.
        try {

            // The map comes from the app-wide feed instance obtained with the application context,
            // not from the traderDataFeed field.
            HashMap<String, YingSunListResponseInfo> yingsunListMap = TraderDataFeedFactory.getInstances(context.getApplicationContext()).getYingsunListMap();
            // The map is read while holding its own monitor, so writers that lock on the same map
            // cannot change it during the scan.
            synchronized (yingsunListMap){
                for (YingSunListResponseInfo item : yingsunListMap.values()) {
                    // An entry matches when its contract number is equal and its side code equals
                    // this position's buy/sale name converted by Constants.getBuySaleByName.
                    if (info.contractNo.compareTo(item.contractNo) == 0
                            && Constants.getBuySaleByName(info.buySale).compareTo(item.buySale) == 0) {
                        // Only status "1" counts. The scan returns on the first match, and
                        // non-matching entries keep the loop going.
                        if (item.status.equals("1")) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }
}
