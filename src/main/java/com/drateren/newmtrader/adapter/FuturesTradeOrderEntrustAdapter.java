/*
 * Binds each order record into one row of the entrust list. Raw state, side, price-type, validity
 * and open/close codes become localized strings, and prices are formatted with a per-contract
 * pattern. Taps and long presses are forwarded by position to a listener. For each bound row,
 * convert runs initView and then viewListener, and the listener is supplied separately through the
 * setter. Price formatting depends on the shared Global tick-length map, while colors and column
 * visibility depend on other Global fields.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.List;

/**
 * 委托adapter
 */
public class FuturesTradeOrderEntrustAdapter extends CommonAdapter<OrderResponseInfo> {
    /**
     * Receives row clicks and long clicks. It must be set through the setter before any row is
     * tapped, because the handlers call it with no null check.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;


    /**
     * Kept to query the system language and to load the open/close strings; state and side strings
     * are loaded through the base class's mContext instead.
     */
    private Context context;
    public FuturesTradeOrderEntrustAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Fills the row first and then rebinds the click handlers, so a recycled view gets handlers
     * for its new position. Payloads are ignored, and every bind redraws the whole row.
     */
    @Override
    protected void convert(ViewHolder holder, OrderResponseInfo orderResponseInfo, int position, List payloads) {
        initView(holder, orderResponseInfo, position);
        viewListener(holder, position);
    }

    /**
     * The position is captured when the row is bound, so both handlers report that bound index
     * rather than looking it up at click time.
     */
    private void viewListener(ViewHolder holder, int position) {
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
                // Returning true consumes the long press, so the view does not go on to treat it
                // as a plain click.
                return true;
            }
        });
    }

    /**
     * A null record leaves the row as it was from its previous bind.
     */
    private void initView(ViewHolder holder, OrderResponseInfo ori, int position) {
        if (ori == null)
            return;

        // The tick length is looked up by exchange code concatenated with contract code, and a
        // missing entry becomes "-1". The result becomes the decimal pattern for the order,
        // trigger and average prices. The map value must read as an integer, because the parse
        // below runs before the try block.
        String fm = Global.tickLengthhashMap.get(ori.exchangeCode + ori.code) == null ? "-1" :
                Global.tickLengthhashMap.get(ori.exchangeCode + ori.code)+"";
        String pricePattern = CommonUtils.dataFormatPattern(Integer.parseInt(fm), 1);
        try {
            // Falls back to the contract code when the name is null or empty.
            if (ori.contractName != null && !CommonUtils.isEmpty(ori.contractName))
                holder.setText(R.id.trader_order_entrust_content_contract, ori.contractName);
            else holder.setText(R.id.trader_order_entrust_content_contract, ori.code);

            // The view gets zero width and is sized only by its weight in the LinearLayout. That
            // weight is 2.0 for Chinese and 3.5 for any other language.
            TextView tv = holder.getView(R.id.trader_order_entrust_content_state);
            if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
                tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f)); //权重
            } else {
                tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.5f)); //权重
            }

            // Maps the raw state text to a localized string. An empty state, the requested state
            // and any unrecognized state all fall back to the same status1 string. The empty check
            // runs before any equals call on orderState.
            if (CommonUtils.isEmpty(ori.orderState)) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status1));
            } else if (ori.orderState.equals("已排队")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status10));
            } else if (ori.orderState.equals("部分成交")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status11));
            } else if (ori.orderState.equals("完全成交")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status12));
            } else if (ori.orderState.equals("已撤余单")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status13));
            } else if (ori.orderState.equals("已撤单")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status14));
            } else if (ori.orderState.equals("指令失败")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status15));
            } else if (ori.orderState.equals("已请求")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status1));
            } else if (ori.orderState.equals("资金不足")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status20));
            } else if (ori.orderState.equals("待送出")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status21));
            } else if (ori.orderState.equals("待更改")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status22));
            } else if (ori.orderState.equals("待撤单")) {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status23));
            } else {
                holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status1));
            }

            // Side code "1" shows the buy label in the global red color. Any other value, null
            // included, shows the sell label in the global green color.
            if ("1".equals(ori.buySale)) {
                holder.setTextColor(R.id.trader_order_entrust_content_buysale, Global.gMarketPriceRed);
                holder.setText(R.id.trader_order_entrust_content_buysale, mContext.getString(R.string.orderpage_buy));
            } else {
                holder.setTextColor(R.id.trader_order_entrust_content_buysale, Global.gMarketPriceGreen);
                holder.setText(R.id.trader_order_entrust_content_buysale, mContext.getString(R.string.orderpage_sale));
            }

            // The order price shows only for price types "1" and "3", and the trigger price only
            // for "3" and "4", so type "3" fills both columns. Other types set the column to null,
            // which clears text left by a recycled row.
            if ("1".equals(ori.priceType) || "3".equals(ori.priceType))
                holder.setText(R.id.trader_order_entrust_content_orderprice, CommonUtils.dataFormat(pricePattern, ori.orderPrice));
            else
                holder.setText(R.id.trader_order_entrust_content_orderprice, null);

            if ("3".equals(ori.priceType) || "4".equals(ori.priceType))
                holder.setText(R.id.trader_order_entrust_content_triggerprice, CommonUtils.dataFormat(pricePattern, ori.triggerPrice));
            else
                holder.setText(R.id.trader_order_entrust_content_triggerprice, null);

            holder.setText(R.id.trader_order_entrust_content_ordernum, ori.orderNumber);
            holder.setText(R.id.trader_order_entrust_content_fillednum, ori.filledNumber);
            // Cleared first so a recycled row never keeps an earlier average. It is then filled
            // only when the filled price parses above zero, so "0" or an empty value leaves it
            // blank.
            holder.setText(R.id.trader_order_entrust_content_averageprice, "");
            if (!CommonUtils.isEmpty(ori.filledPrice) && Double.parseDouble(ori.filledPrice) > 0) {
                holder.setText(R.id.trader_order_entrust_content_averageprice, CommonUtils.dataFormat(pricePattern, ori.filledPrice + ""));
            }
            // Validity code "1" shows the today label; every other value, null included, shows the
            // long-lived label.
            if ("1".equals(ori.validDate))
                holder.setText(R.id.trader_order_entrust_content_validtime, mContext.getString(R.string.orderpage_tradorder_validtime_today));
            else
                holder.setText(R.id.trader_order_entrust_content_validtime, mContext.getString(R.string.orderpage_tradorder_validtime_forever));
            holder.setText(R.id.trader_order_entrust_content_ordertime, ori.orderTime);

            // Same weight switch as the state column, but 1.5 for Chinese and 4 otherwise.
            TextView tv2 = holder.getView(R.id.trader_order_entrust_content_kaiping);
            if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
                tv2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f)); //权重
            } else {
                tv2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4f)); //权重
            }

            // Open/close labels apply only to exchanges TradeUtil treats as Chinese, where codes 1
            // to 4 map to open, close, close today and close yesterday. Other exchanges get the
            // column cleared.
            if (TradeUtil.isChinaExchangeNo(ori.exchangeCode)) {
                if (ori.addReduce.equals("1"))
                    holder.setText(R.id.trader_order_entrust_content_kaiping, context.getString(R.string.orderpage_kaiping_open));
                else if (ori.addReduce.equals("2"))
                    holder.setText(R.id.trader_order_entrust_content_kaiping, context.getString(R.string.orderpage_kaiping_close));
                else if (ori.addReduce.equals("3"))
                    holder.setText(R.id.trader_order_entrust_content_kaiping, context.getString(R.string.orderpage_kaiping_closetoday));
                else if (ori.addReduce.equals("4"))
                    holder.setText(R.id.trader_order_entrust_content_kaiping, context.getString(R.string.orderpage_kaiping_closeyestoday));
            } else
                holder.setText(R.id.trader_order_entrust_content_kaiping, null);

            // Column visibility depends only on the global flag, whatever the exchange.
            if (Global.canShowShanghaiEnergy) {
                holder.getView(R.id.trader_order_entrust_content_kaiping).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.trader_order_entrust_content_kaiping).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure part-way, such as a non-numeric filled price, is logged and ends the bind
            // for this row at that point.
            e.printStackTrace();
        }
    }
}
