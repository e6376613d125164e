/*
 * Fills each RecyclerView row for one filled trade: contract name, buy or sell label, an extra
 * flag, filled quantity, time or commission, price and currency. Global.isShowMingXi_Stock
 * switches between showing each fill's time and price and showing commission with price divided by
 * quantity. The currency name is looked up by exchange code in a Global cache. On a miss it falls
 * back to StockDao and then TurbineDao, and any name found is written back to that cache. Click
 * and long-click on a row report its position to the listener set through
 * setOnRecyclerViewItemClickListener.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.beans.FilledResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DataCastUtil;

import java.util.List;

public class StockTradeOrderDealAdapter extends CommonAdapter<FilledResponseInfo> {

    private Context context;
    private TurbineDao turbineDao;

    private StockDao stockDao;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;


    /**
     * The raw list goes to the superclass, which passes each element to convert as a
     * FilledResponseInfo.
     */
    public StockTradeOrderDealAdapter(Context context, int layout, List datas) {
        super(context, layout, datas);
        this.context = context;
        // The DAOs are used only for currency names that the Global cache does not yet hold.
        stockDao = new StockDao(context);
        turbineDao = new TurbineDao(context);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }


    @Override
    protected void convert(final ViewHolder holder, FilledResponseInfo t, final int position, List payloads) {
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

        // Returning true consumes the long press, so an ordinary click is not reported for the
        // same gesture.
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                return true;
            }
        });

    }

    private void initView(ViewHolder order_viewHolder, FilledResponseInfo t, int positon) {
        if (t == null) {
            return;
        }
        try {
            // The price pattern is built from the row's own dotNum and is used for the price
            // column in both display modes.
            String pricePattern = CommonUtils.dataFormatPattern(t.dotNum, 1);
            if (CommonUtils.isEmpty(t.contractName)) {
                order_viewHolder.setText(R.id.trader_order_deal_content_contract, t.code);
            } else {
                order_viewHolder.setText(R.id.trader_order_deal_content_contract, t.contractName);
            }
            // Only "1" counts as buy, in red; any other value, including null, is shown as a sell
            // in green.
            if ("1".equals(t.buySale)) {
                order_viewHolder.setText(R.id.trader_order_deal_content_deal, context.getString(R.string.orderpage_buy));
                order_viewHolder.setTextColor(R.id.trader_order_deal_content_deal, 0xffff424a);
                order_viewHolder.getView(R.id.tv_maikong).setVisibility(View.GONE);
            } else {
                order_viewHolder.setText(R.id.trader_order_deal_content_deal, context.getString(R.string.orderpage_sale));
                order_viewHolder.setTextColor(R.id.trader_order_deal_content_deal, 0xff00aa3b);
            }

            //买空卖空
            if (t.addReduce.equals("1") || t.addReduce.equals("2")) {
                // The flag is visible only when addReduce is "1" or "2"; this decides its final
                // visibility, overriding what the buy branch set.
                order_viewHolder.getView(R.id.tv_maikong).setVisibility(View.VISIBLE);
            } else {
                order_viewHolder.getView(R.id.tv_maikong).setVisibility(View.GONE);
            }
            order_viewHolder.setText(R.id.trader_order_deal_content_fillednum, t.filledNumber);
            // When the flag is on, the time and price columns show the fill's own time and price.
            if (Global.isShowMingXi_Stock) {
                order_viewHolder.setText(R.id.trader_order_deal_content_filledtime, t.filledTime);
                order_viewHolder.setText(R.id.trader_order_deal_content_filledprice, CommonUtils.dataFormat(pricePattern, t.filledPrice));
            } else {
                // When the flag is off, the time column shows commission with a digit pattern
                // derived from the commission value itself.
                String digitFormat = ArithDecimal.getCommsionDotnumPattern(t.commsion);
                order_viewHolder.setText(R.id.trader_order_deal_content_filledtime, CommonUtils.dataFormat(digitFormat, t.commsion));
                // The price column here shows filledPrice divided by filledNumber, e.g. "5000" and
                // "500" give 10, formatted with the dotNum pattern.
                double filledPrice = ArithDecimal.div(DataCastUtil.stringToDouble(t.filledPrice), DataCastUtil.stringToDouble(t.filledNumber));
                order_viewHolder.setText(R.id.trader_order_deal_content_filledprice, CommonUtils.dataFormat(pricePattern, String.valueOf(filledPrice)));
            }

            String currencyName = null;
            // Cache miss: try the stock table, then the turbine table; only non-null names are
            // cached, so an unknown exchange is looked up again on every bind.
            if (!Global.currencyCHSNameByExCodeMap.containsKey(t.exchangeCode)) {
                if (stockDao != null) {
                    currencyName = stockDao.getCurrencyNameByExNo(t.exchangeCode);
                    if (currencyName == null && turbineDao != null) {
                        currencyName = turbineDao.getCurrencyNameByExNo(t.exchangeCode);
                    }
                    if (currencyName != null) {
                        Global.currencyCHSNameByExCodeMap.put(t.exchangeCode, currencyName);
                    }
                }
            }else {
                currencyName = Global.currencyCHSNameByExCodeMap.get(t.exchangeCode);
            }

            // Known currency names are swapped for localized string resources; any other name is
            // shown as stored, and an empty one shows "--".
            if (!CommonUtils.isEmpty(currencyName)) {
                if (currencyName.equals("\u4eba\u6c11\u5e01")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_renminbi));
                } else if (currencyName.equals("\u7f8e\u5143")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_meiyuan));
                } else if (currencyName.equals("\u65e5\u5e01")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_riyuan));
                } else if (currencyName.equals("\u6cf0\u94e2")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_taizhu));
                } else if (currencyName.equals("\u9a6c\u5e01")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_malaxiyabi));
                } else if (currencyName.equals("\u6e2f\u5e01")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_gangbi));
                } else if (currencyName.equals("\u82f1\u9551")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_yingbang));
                } else if (currencyName.equals("\u6b27\u5143")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_ouyuan));
                } else if (currencyName.equals("\u6fb3\u5927\u5229\u4e9a\u5143")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_aodaliyayuan));
                } else if (currencyName.equals("\u97e9\u5143")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_hanyuan));
                } else if (currencyName.equals("\u53f0\u5e01")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_taibi));
                } else if (currencyName.equals("\u65b0\u52a0\u5761\u5143")) {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_xinjiapoyuan));
                } else {
                    order_viewHolder.setText(R.id.trader_order_deal_content_currency, currencyName);
                }
            }else {
                order_viewHolder.setText(R.id.trader_order_deal_content_currency, "--");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
