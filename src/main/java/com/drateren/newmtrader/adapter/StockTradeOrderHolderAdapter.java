/*
 * Binds one stock holding to each row of a RecyclerView list and turns row taps into position
 * callbacks. convert runs initView to fill the row, then viewListener to attach the click
 * handlers. Both compute the net quantity as total buy volume minus total sell volume. A row whose
 * commodity number equals the contract in Global.gContractInfoForOrder_stock gets a highlight
 * background, and updateSelect rebinds every row and scrolls the shared layout manager to the
 * first such row. Tick lengths, contract names and currency names are read from maps held on
 * Global.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyRecyclerLinearLayoutManager;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.util.List;

public class StockTradeOrderHolderAdapter extends CommonAdapter<HoldResponseInfoStock> {

    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * The caller's layout manager for the same list, kept so updateSelect can scroll it to the
     * selected holding.
     */
    private MyRecyclerLinearLayoutManager linearLayoutManager;

    /**
     * Must be set before any row is tapped, because the handlers call it without checking for
     * null.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public StockTradeOrderHolderAdapter(Context context, int layoutId, List<HoldResponseInfoStock> datas, MyRecyclerLinearLayoutManager linearLayoutManager) {
        super(context, layoutId, datas);
        this.context = context;
        this.linearLayoutManager = linearLayoutManager;
    }

    /**
     * Runs on every bind, so each rebind attaches new listeners that capture the current position
     * and item in place of the ones from a recycled holder.
     */
    @Override
    protected void convert(ViewHolder holder, final HoldResponseInfoStock infoStock, final int position, List<Object> payloads) {
        initView(holder, infoStock);
        viewListener(holder, position, infoStock);
    }

    private void viewListener(ViewHolder holder, final int position, final HoldResponseInfoStock infoStock) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not one looked up when the tap
                // happens.
                onRecyclerViewItemClickListener.OnRvItemClickListener(position);
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press is forwarded only for an open position. For example, buy 300 and
                // sell 300 gives 0, so nothing is forwarded. Both volumes must parse as integers.
                // Returning true either way consumes the press, so no plain click follows it.
                if ((Integer.parseInt(infoStock.FTotalBuyVol) - Integer.parseInt(infoStock.FTotalSellVol)) != 0) {
                    onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                }
                return true;
            }
        });
    }

    /**
     * Rebinding first lets initView move the highlight to the new selection. The loop stops at the
     * first commodity match. If no contract is selected or none matches, the list is not scrolled.
     */
    public void updateSelect() {
        notifyDataSetChanged();
        for (int i = 0; i < mDatas.size(); i++) {
            HoldResponseInfoStock infoStock = mDatas.get(i);
            if (Global.gContractInfoForOrder_stock != null && infoStock.FCommodityNo.equals(Global.gContractInfoForOrder_stock.getContractNo())) {
                linearLayoutManager.scrollToPosition(i);
                break;
            }
        }
    }

    private void initView(ViewHolder holder, HoldResponseInfoStock holdResponseInfo) {
        if (holdResponseInfo != null) {
            // The key is the exchange number followed by the commodity number, so "A" and "B" give
            // "AB". When the map has no entry, -1 is passed on as the decimal count.
            int decimal = Global.tickLengthhashMap.get(holdResponseInfo.FExchangeNo + "" + holdResponseInfo.FCommodityNo) == null ? -1 : Global.tickLengthhashMap.get(holdResponseInfo.FExchangeNo + "" + holdResponseInfo.FCommodityNo);

            // The pattern built from the decimal count formats the price and profit fields below.
            // Market value uses its own "0" pattern.
            String floatDefault = CommonUtils.dataFormatPattern(decimal, 0);

            // Compares only commodity numbers, so holdings with the same code on different
            // exchanges are highlighted together.
            if (Global.gContractInfoForOrder_stock != null && holdResponseInfo.FCommodityNo.equals(Global.gContractInfoForOrder_stock.getContractNo())) {
                holder.itemView.setBackgroundColor(Color.parseColor("#78b7ff"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // The name falls back in three steps: the record's own name, then the trimmed entry
            // from contractCHSNameMap under exchange plus commodity, then the bare commodity
            // number.
            if (!CommonUtils.isEmpty(holdResponseInfo.FCommodityName)) {
                holder.setText(R.id.trader_order_hold_contractname, holdResponseInfo.FCommodityName);
            } else {
                if (Global.contractCHSNameMap.containsKey(holdResponseInfo.FExchangeNo + holdResponseInfo.FCommodityNo)) {
                    holder.setText(R.id.trader_order_hold_contractname, Global.contractCHSNameMap.get(holdResponseInfo.FExchangeNo + holdResponseInfo.FCommodityNo).trim());
                } else {
                    holder.setText(R.id.trader_order_hold_contractname, holdResponseInfo.FCommodityNo);
                }
            }

            // The value is negative when sells exceed buys. For example, buy 100 and sell 300
            // gives -200.
            int holdNum = (Integer.parseInt(holdResponseInfo.FTotalBuyVol) - Integer.parseInt(holdResponseInfo.FTotalSellVol));
            holder.setText(R.id.trader_order_hold_holdnum, String.valueOf(holdNum));

            // The side label appears only when the net quantity is not zero. With a zero net the
            // label is cleared, whatever FDirect holds.
            if (holdResponseInfo.FDirect.equals("1") && holdNum != 0) {
                holder.setText(R.id.trader_order_hold_buyorsale, context.getString(R.string.orderpage_buy));
                holder.setTextColor(R.id.trader_order_hold_buyorsale, 0xffff424a);
                holder.getView(R.id.tv_maikong).setVisibility(View.GONE);
            } else if (holdResponseInfo.FDirect.equals("2") && holdNum != 0) {
                holder.setText(R.id.trader_order_hold_buyorsale, context.getString(R.string.orderpage_sale));
                holder.setTextColor(R.id.trader_order_hold_buyorsale, 0xff00aa3b);
                // Inside this branch holdNum is never 0, so tv_maikong shows only for a negative
                // net. For example, FDirect "2" with -200 shows it, and with 200 it stays hidden.
                if (holdNum <= 0) {
                    holder.getView(R.id.tv_maikong).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_maikong).setVisibility(View.GONE);
                }
            } else {
                holder.setText(R.id.trader_order_hold_buyorsale, "");
                holder.getView(R.id.tv_maikong).setVisibility(View.GONE);
            }

            // A closed position shows an opening price of zero and the FFlatProfit figure, and an
            // empty FFlatProfit is coloured as 0. An open position shows FHoldPrice and the
            // numeric floatProfit instead.
            if (holdNum == 0) {
                holder.setText(R.id.trader_order_hold_openprice, CommonUtils.dataFormat(floatDefault, "0"));
                holder.setText(R.id.trader_order_hold_floatprofit, CommonUtils.dataFormat(floatDefault, holdResponseInfo.FFlatProfit));
                setFuyinColor(holder, CommonUtils.isEmpty(holdResponseInfo.FFlatProfit) ? 0.00 : Double.parseDouble(holdResponseInfo.FFlatProfit));
            } else {
                holder.setText(R.id.trader_order_hold_openprice, CommonUtils.dataFormat(floatDefault, holdResponseInfo.FHoldPrice));
                holder.setText(R.id.trader_order_hold_floatprofit, CommonUtils.dataFormat(floatDefault, holdResponseInfo.floatProfit + ""));
                setFuyinColor(holder, holdResponseInfo.floatProfit);
            }


            // Widths are set on every bind because recycled views may carry widths from either
            // branch. The dp values (65/75 for Chinese, 110/95 otherwise) are converted to pixels.
            TextView kepingTv = (TextView) holder.getView(R.id.trader_order_hold_keping);
            TextView shizhiTv = (TextView) holder.getView(R.id.trader_order_hold_shizhi);
            if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
                ViewGroup.LayoutParams params = kepingTv.getLayoutParams();
                params.width = DensityUtil.dip2px(mContext, 65);
                kepingTv.setLayoutParams(params);

                ViewGroup.LayoutParams params2 = shizhiTv.getLayoutParams();
                params2.width = DensityUtil.dip2px(mContext, 75);
                shizhiTv.setLayoutParams(params2);
            } else {
                ViewGroup.LayoutParams params = kepingTv.getLayoutParams();
                params.width = DensityUtil.dip2px(mContext, 110);
                kepingTv.setLayoutParams(params);

                ViewGroup.LayoutParams params2 = shizhiTv.getLayoutParams();
                params2.width = DensityUtil.dip2px(mContext, 95);
                shizhiTv.setLayoutParams(params2);
            }

            holder.setText(R.id.trader_order_hold_keping, holdResponseInfo.FCanTradeVol);
            // The market value is formatted with the plain "0" pattern, with no tick-length
            // decimals.
            holder.setText(R.id.trader_order_hold_shizhi, CommonUtils.dataFormat("0", holdResponseInfo.marketValues + ""));

            // The currency code is looked up in currencyCHSNameMap, and twelve known names are
            // mapped to localized string resources. An unlisted name, or a code missing from the
            // map, shows the raw currencyNo.
            if (Global.currencyCHSNameMap.containsKey(holdResponseInfo.currencyNo)) {
                if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("人民币")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_renminbi));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("美元")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_meiyuan));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("韩元")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_hanyuan));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("日元")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_riyuan));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("马币")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_malaxiyabi));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("泰铢")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_taizhu));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("港币")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_gangbi));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("英镑")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_yingbang));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("欧元")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_ouyuan));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("澳大利亚元")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_aodaliyayuan));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("台币")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_taibi));
                } else if (Global.currencyCHSNameMap.get(holdResponseInfo.currencyNo).equals("新加坡元")) {
                    holder.setText(R.id.trader_order_hold_currency, mContext.getString(R.string.bizhong_xinjiapoyuan));
                } else {
                    holder.setText(R.id.trader_order_hold_currency, holdResponseInfo.currencyNo);
                }
            } else {
                holder.setText(R.id.trader_order_hold_currency, holdResponseInfo.currencyNo);
            }

        }
    }


    /**
     * Only the sign picks the colour. Positive uses the buy label colour, negative uses the sell
     * label colour, and exactly zero gets a third colour.
     */
    private void setFuyinColor(ViewHolder holder, double float_profit) {
        if (float_profit > 0.0000) {
            holder.setTextColor(R.id.trader_order_hold_floatprofit, 0xffff424a);
        } else if (float_profit < 0.0000) {
            holder.setTextColor(R.id.trader_order_hold_floatprofit, 0xff00aa3b);
        } else {
            holder.setTextColor(R.id.trader_order_hold_floatprofit, 0xff294058);
        }
    }
}
