/*
 * Binds each order record into one row of the pending-order list and forwards taps and long
 * presses by position to a listener. Each row shows contract name, side, order price, order count,
 * the count still pending, time and an open/close label. The name falls back from the record to
 * the global contract-name map to the code. Prices use a pattern built from the global tick-length
 * map. convert fills the row first, then attaches handlers bound to that row's position.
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
 * 挂单adapter
 */
public class FuturesTradeOrderGuadanAdapter extends CommonAdapter<OrderResponseInfo> {
    /**
     * Must be set before any row is tapped, because the click and long-click handlers call it
     * directly.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    private Context context;

    public FuturesTradeOrderGuadanAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Payloads are ignored; each bind redraws the whole row and replaces its handlers with ones
     * for the new position.
     */
    @Override
    protected void convert(ViewHolder holder, OrderResponseInfo ori, int position, List payloads) {
        initView(holder, ori, position);
        viewListener(holder, position);
    }

    /**
     * The position is fixed when the row is bound, so a handler reports the index the row had at
     * bind time.
     */
    private void viewListener(ViewHolder holder, int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
            }
        }
        );

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
    }

    private void initView(ViewHolder holder, OrderResponseInfo ori, int position) {
        // A null record leaves the row as it was from its previous bind.
        if (ori == null)
            return;

        // Tick length is keyed by exchange plus contract code, with "-1" when absent. The value
        // must parse as an integer, because this code has no surrounding try.
        String fm = Global.tickLengthhashMap.get(ori.exchangeCode + ori.code) == null ? "-1" :
                Global.tickLengthhashMap.get(ori.exchangeCode + ori.code)+"";
        String pricePattern = CommonUtils.dataFormatPattern(Integer.parseInt(fm), 1);
        // Name order is the record's own name, then the trimmed entry from the global
        // contract-name map, then the raw code.
        if (!CommonUtils.isEmpty(ori.contractName))
            holder.setText(R.id.trader_order_guadan_contractname, ori.contractName);
        else if (Global.contractCHSNameMap.containsKey(ori.exchangeCode + ori.code))
            holder.setText(R.id.trader_order_guadan_contractname, Global.contractCHSNameMap.get(ori.exchangeCode + ori.code).trim());
        else
            holder.setText(R.id.trader_order_guadan_contractname, ori.code);

        // Side "1" shows buy and any other value shows sell. Each uses a fixed ARGB color, whereas
        // the entrust list uses the Global colors.
        if ("1".equals(ori.buySale)) {
            holder.setText(R.id.trader_order_guadan_buysale, mContext.getString(R.string.orderpage_buy));
            holder.setTextColor(R.id.trader_order_guadan_buysale, 0xFFFF424A);
        } else {
            holder.setText(R.id.trader_order_guadan_buysale, mContext.getString(R.string.orderpage_sale));
            holder.setTextColor(R.id.trader_order_guadan_buysale, 0xFF00AA3B);
        }

        // Price types "1", "3" and "7" show the formatted order price when one is present; every
        // other type clears the column.
        if ("1".equals(ori.priceType) || "3".equals(ori.priceType) || "7".equals(ori.priceType)) {
            if (!CommonUtils.isEmpty(ori.orderPrice))
                holder.setText(R.id.trader_order_guadan_orderdprice, CommonUtils.dataFormat(pricePattern, ori.orderPrice));
        } else {
            holder.setText(R.id.trader_order_guadan_orderdprice, null);
        }

        holder.setText(R.id.trader_order_guadan_ordernum, ori.orderNumber);
        try {
            // Pending count is order count minus filled count, each taken as 0 when empty, so "10"
            // and "3" give "7". A non-integer count is caught here so the rest of the row still
            // binds.
            int fillNum = 0;
            if (!CommonUtils.isEmpty(ori.filledNumber))
                fillNum = Integer.parseInt(ori.filledNumber);
            int orderNum = 0;
            if (!CommonUtils.isEmpty(ori.orderNumber))
                orderNum = Integer.parseInt(ori.orderNumber);
            holder.setText(R.id.trader_order_guadan_guadannum, "" + (orderNum - fillNum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.setText(R.id.trader_order_guadan_guadantime, ori.orderTime);

        TextView tv = holder.getView(R.id.trader_order_guadan_kaiping);
        // Zero width with weight 1.5 for Chinese and 4 otherwise, the same weights as the entrust
        // list's open/close column.
        if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f)); //权重
        } else {
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4f)); //权重
        }

        // Only exchanges TradeUtil treats as Chinese get a label, with codes 1 to 4 for open,
        // close, close today and close yesterday. Other exchanges clear the column.
        if (TradeUtil.isChinaExchangeNo(ori.exchangeCode)) {
            if (ori.addReduce.equals("1"))
                holder.setText(R.id.trader_order_guadan_kaiping, context.getString(R.string.orderpage_kaiping_open));
            else if (ori.addReduce.equals("2"))
                holder.setText(R.id.trader_order_guadan_kaiping, context.getString(R.string.orderpage_kaiping_close));
            else if (ori.addReduce.equals("3"))
                holder.setText(R.id.trader_order_guadan_kaiping, context.getString(R.string.orderpage_kaiping_closetoday));
            else if (ori.addReduce.equals("4"))
                holder.setText(R.id.trader_order_guadan_kaiping, context.getString(R.string.orderpage_kaiping_closeyestoday));
        } else
            holder.setText(R.id.trader_order_guadan_kaiping, null);

        // Visibility follows the global flag only, whatever the row's exchange.
        if (Global.canShowShanghaiEnergy) {
            holder.getView(R.id.trader_order_guadan_kaiping).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.trader_order_guadan_kaiping).setVisibility(View.GONE);
        }
    }
}
