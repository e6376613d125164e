/*
 * Binds one order record to each RecyclerView row, showing contract name, status, side, price,
 * quantities and time. convert fills the row through initView, then attaches tap and long-press
 * handlers that report the bound position. Unlike the holding list, a long press is forwarded for
 * every row. All field binding sits in one try block, so an exception stops binding of the
 * remaining fields for that row, and it is only printed.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.beans.OrderResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.util.List;

public class StockTraderOrderEntrustAdapter extends CommonAdapter<OrderResponseInfo> {

    /**
     * Must be set before rows are tapped, because both handlers call it directly.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    private Context context;

    /**
     * The context is also kept locally and used for the buy and sell strings. Other strings and dp
     * conversions go through mContext.
     */
    public StockTraderOrderEntrustAdapter(Context context, int layoutId, List<OrderResponseInfo> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final OrderResponseInfo orderResponseInfo, final int position, List<Object> payloads) {
        initView(holder, orderResponseInfo);
        viewListener(holder, position);
    }

    /**
     * Listeners are replaced on each bind, so they always report the position of the current data.
     */
    private void viewListener(ViewHolder holder, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Forwarded without any condition. Returning true consumes the press, so a plain
                // click does not follow it.
                onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                return true;
            }
        });
    }

    private void initView(ViewHolder holder, OrderResponseInfo orderResponseInfo) {
        if (orderResponseInfo != null) {
            // Decimal places come from the order's own dotNum rather than the global tick-length
            // map.
            String floatDefault = CommonUtils.dataFormatPattern(orderResponseInfo.dotNum, 0);
            try {
                // The name falls back from contractName, to the trimmed contractCHSNameMap entry
                // keyed by exchange code plus code, to the bare code.
                if (!CommonUtils.isEmpty(orderResponseInfo.contractName)) {
                    holder.setText(R.id.trader_order_entrust_content_contract, orderResponseInfo.contractName);
                } else {
                    if (Global.contractCHSNameMap.containsKey(orderResponseInfo.exchangeCode + orderResponseInfo.code)) {
                        holder.setText(R.id.trader_order_entrust_content_contract, Global.contractCHSNameMap.get(orderResponseInfo.exchangeCode + orderResponseInfo.code).trim());
                    } else {
                        holder.setText(R.id.trader_order_entrust_content_contract, orderResponseInfo.code);
                    }
                }

                // The status column width is reset on every bind: 105 dp for Chinese, 140 dp
                // otherwise, converted to pixels.
                TextView zhiyingsunTv = (TextView) holder.getView(R.id.trader_order_entrust_content_state);
                if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
                    ViewGroup.LayoutParams params2 = zhiyingsunTv.getLayoutParams();
                    params2.width = DensityUtil.dip2px(mContext, 105);
                    zhiyingsunTv.setLayoutParams(params2);
                } else {
                    ViewGroup.LayoutParams params2 = zhiyingsunTv.getLayoutParams();
                    params2.width = DensityUtil.dip2px(mContext, 140);
                    zhiyingsunTv.setLayoutParams(params2);
                }

                // Ten known state strings map to status resources. An empty state, any unlisted
                // value, and one listed state all fall back to the status1 resource.
                if (CommonUtils.isEmpty(orderResponseInfo.orderState)) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status1));
                } else if (orderResponseInfo.orderState.equals("已排队")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status10));
                } else if (orderResponseInfo.orderState.equals("部分成交")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status11));
                } else if (orderResponseInfo.orderState.equals("完全成交")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status12));
                } else if (orderResponseInfo.orderState.equals("已撤余单")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status13));
                } else if (orderResponseInfo.orderState.equals("已撤单")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status14));
                } else if (orderResponseInfo.orderState.equals("指令失败")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status15));
                } else if (orderResponseInfo.orderState.equals("已请求")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status1));
                } else if (orderResponseInfo.orderState.equals("待送出")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status21));
                } else if (orderResponseInfo.orderState.equals("待更改")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status22));
                } else if (orderResponseInfo.orderState.equals("待撤单")) {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status23));
                } else {
                    holder.setText(R.id.trader_order_entrust_content_state, mContext.getString(R.string.orderpage_zhiyingsun_status1));
                }


                // The literal-first equals handles a null buySale. Any value other than "1",
                // including null, is shown as a sale.
                if ("1".equals(orderResponseInfo.buySale)) {
                    holder.setText(R.id.trader_order_entrust_content_deal, context.getString(R.string.orderpage_buy));
                    holder.setTextColor(R.id.trader_order_entrust_content_deal, 0xffff424a);
                    holder.getView(R.id.tv_maikong).setVisibility(View.GONE);
                } else {
                    holder.setText(R.id.trader_order_entrust_content_deal, context.getString(R.string.orderpage_sale));
                    holder.setTextColor(R.id.trader_order_entrust_content_deal, 0xff00aa3b);
                }


                // This decides tv_maikong's final visibility after the side block, so it overrides
                // the hide for buys. An addReduce of "1" or "2" shows it on either side. A null
                // addReduce hides it like any other value.
                if ("1".equals(orderResponseInfo.addReduce) || "2".equals(orderResponseInfo.addReduce)) {
                    holder.getView(R.id.tv_maikong).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_maikong).setVisibility(View.GONE);
                }


                // For priceType "2" the price cell is cleared. Every other type formats orderPrice
                // with the dotNum pattern.
                if ("2".equals(orderResponseInfo.priceType)) {
                    holder.setText(R.id.trader_order_entrust_content_orderprice, null);
                } else {
                    holder.setText(R.id.trader_order_entrust_content_orderprice, CommonUtils.dataFormat(floatDefault, orderResponseInfo.orderPrice));
                }
                // Order and filled quantities and the order time are shown as the raw strings from
                // the record.
                holder.setText(R.id.trader_order_entrust_content_ordernum, orderResponseInfo.orderNumber);
                holder.setText(R.id.trader_order_entrust_content_fillednum, orderResponseInfo.filledNumber);
                holder.setText(R.id.trader_order_entrust_content_ordertime, orderResponseInfo.orderTime);

            } catch (Exception e) {
                // The exception is only logged, and nothing is reported back to the caller.
                e.printStackTrace();
            }
        }
    }
}
