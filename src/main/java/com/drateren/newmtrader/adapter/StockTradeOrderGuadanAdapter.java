/*
 * Fills each RecyclerView row for one pending order: contract name, buy or sell label, an extra
 * flag, order price, ordered count, remaining count and order time. convert passes the item to
 * initView, then wires click and long-click handlers that report the row position to the listener
 * set through setOnRecyclerViewItemClickListener. Names fall back through
 * Global.contractCHSNameMap when the order has none.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.List;

public class StockTradeOrderGuadanAdapter extends CommonAdapter<OrderResponseInfo> {
    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * The raw list goes to the superclass, which passes each element to convert as an
     * OrderResponseInfo.
     */
    public StockTradeOrderGuadanAdapter(Context context, int layout, List datas) {
        super(context, layout, datas);
        this.context = context;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(final ViewHolder holder, OrderResponseInfo t, final int position, List payloads) {
        initView(holder, t, position);
        viewListener(holder, position);
    }

    private void viewListener(final ViewHolder holder, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
            }
        });
        // Returning true consumes the long press, so the click handler is not also triggered.
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                return true;
            }
        });

    }

    private void initView(ViewHolder holder, OrderResponseInfo t, final int position) {
        if (t == null) {
            return;
        }
        // The decimal pattern comes from the order's dotNum and is used only for the order price.
        String pricePattern = CommonUtils.dataFormatPattern(t.dotNum, 1);
        //标的名称
        if (!CommonUtils.isEmpty(t.contractName)) {
            // Name fallback order: contractName, then the Global.contractCHSNameMap entry keyed by
            // exchange code + code (trimmed), then the raw code.
            holder.setText(R.id.trader_order_guadan_contractname, t.contractName);
        } else if (Global.contractCHSNameMap.containsKey(t.exchangeCode + t.code)) {
            holder.setText(R.id.trader_order_guadan_contractname, Global.contractCHSNameMap.get(t.exchangeCode + t.code).trim());
        } else {
            holder.setText(R.id.trader_order_guadan_contractname, t.code);
        }
        //买卖方向
        if ("1".equals(t.buySale)) {
            // Only "1" is a buy; every other value is labelled a sell. The flag hidden here is
            // re-decided just below from addReduce.
            holder.setText(R.id.trader_order_guadan_buysale, context.getString(R.string.orderpage_buy));
            holder.setTextColor(R.id.trader_order_guadan_buysale, 0xffff424a);
            holder.getView(R.id.tv_maikong).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.trader_order_guadan_buysale, context.getString(R.string.orderpage_sale));
            holder.setTextColor(R.id.trader_order_guadan_buysale, 0xFF00aa3b);
        }
        //买空卖空
        if ("1".equals(t.addReduce) || "2".equals(t.addReduce)) {
            // The flag shows only for addReduce "1" or "2", comparing from the literal so a null
            // value is simply hidden.
            holder.getView(R.id.tv_maikong).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_maikong).setVisibility(View.GONE);
        }
        //挂单价
        if ("2".equals(t.priceType)) {
            // Price type "2" leaves the price blank even when orderPrice is set; an empty
            // orderPrice is blank too.
            holder.setText(R.id.trader_order_guadan_orderdprice, null);
        } else if (!CommonUtils.isEmpty(t.orderPrice)) {
            holder.setText(R.id.trader_order_guadan_orderdprice, CommonUtils.dataFormat(pricePattern, t.orderPrice));
        } else {
            holder.setText(R.id.trader_order_guadan_orderdprice, null);
        }
        //委托数
        holder.setText(R.id.trader_order_guadan_ordernum, t.orderNumber);
        //挂单数
        try {
            // Remaining is ordered minus filled, with blanks counted as 0, e.g. 500 ordered and
            // 200 filled shows 300. A non-numeric count is caught and clears this field.
            int fFilledNum = !CommonUtils.isEmpty(t.filledNumber) ? Integer.parseInt(t.filledNumber) : 0;
            int fOrderNum = !CommonUtils.isEmpty(t.orderNumber) ? Integer.parseInt(t.orderNumber) : 0;
            holder.setText(R.id.trader_order_guadan_guadannum,  "" + (fOrderNum - fFilledNum));
        } catch (Exception e) {
            e.printStackTrace();
            holder.setText(R.id.trader_order_guadan_guadannum, null);
        }
        //挂单时间
        holder.setText(R.id.trader_order_guadan_guadantime, t.orderTime);

    }
}
