/*
 * Binds each account record into one row of the funds list. The raw currency name is mapped to a
 * localized label, and balance, available funds, margin and profit fields are formatted as text.
 * Amounts use a shared whole-number format with half-up rounding, while margin keeps two decimals.
 * The Global.isShowGlobalFutures flag chooses which profit field fills the unaccounted-profit
 * column and whether the royalty and option-value columns show.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.beans.AccountResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 资金adapter
 */
public class FuturesTradeOrderFundAdapter extends CommonAdapter<AccountResponseInfo> {
    /**
     * Pattern "0" prints whole numbers; with the half-up rounding set in the constructor, 1234.5
     * prints as 1235.
     */
    private DecimalFormat df = new DecimalFormat("0");

    public FuturesTradeOrderFundAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        try {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } catch (Exception e) {
        }
    }

    /**
     * Payloads are ignored; every bind redraws the whole row.
     */
    @Override
    protected void convert(ViewHolder holder, AccountResponseInfo accountResponseInfo, int position, List payloads) {
        initView(holder, accountResponseInfo, position);
    }

    private void initView(final ViewHolder holder, final AccountResponseInfo ari, final int position) {
        // A null record leaves the row as it was from its previous bind.
        if (ari == null)
            return;

        try {
            // Known currency names map to localized strings; any other name is shown exactly as
            // received.
            if (ari.currencyNo.equals("基币-USD"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_jibi));
            else if (ari.currencyNo.equals("基币-NY"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_jibi2));
            else if (ari.currencyNo.equals("基币-USD-HKFE"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_jibi3));
            else if (ari.currencyNo.equals("人民币"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_renminbi));
            else if (ari.currencyNo.equals("美元"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_meiyuan));
            else if (ari.currencyNo.equals("韩元"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_hanyuan));
            else if (ari.currencyNo.equals("日元"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_riyuan));
            else if (ari.currencyNo.equals("马币"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_malaxiyabi));
            else if (ari.currencyNo.equals("泰铢"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_taizhu));
            else if (ari.currencyNo.equals("港币"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_gangbi));
            else if (ari.currencyNo.equals("英镑"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_yingbang));
            else if (ari.currencyNo.equals("欧元"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_ouyuan));
            else if (ari.currencyNo.equals("澳大利亚元"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_aodaliyayuan));
            else if (ari.currencyNo.equals("台币"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_taibi));
            else if (ari.currencyNo.equals("新加坡元"))
                holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_xinjiapoyuan));
            else
                holder.setText(R.id.trader_order_fund_content_currency, ari.currencyNo);

            holder.setText(R.id.trader_order_fund_content_balance, df.format(ari.todayBalance));
            // Only the first row always shows its available funds. Later rows show a blank cell
            // when the value is exactly 0.0, so 0.0 gives a blank at position 2 but "0" at
            // position 0.
            if (position != 0) {
                if (ari.todayCanUse == 0.0)
                    holder.setText(R.id.trader_order_fund_content_canuse, null);
                else holder.setText(R.id.trader_order_fund_content_canuse, df.format(ari.todayCanUse));
            } else
                holder.setText(R.id.trader_order_fund_content_canuse, df.format(ari.todayCanUse));
            // Builds a fresh two-decimal format on each bind, using DecimalFormat's default
            // rounding rather than the half-up mode set on df.
            holder.setText(R.id.trader_order_fund_content_margin, new DecimalFormat("0.00").format(ari.margin));
            holder.setText(R.id.trader_order_fund_content_floatingprofit, df.format(ari.floatingProfit));
            // With the flag set, the column shows unaccountProfit and the royalty and option-value
            // cells are made visible and filled. Without it, the column shows Profit, and those
            // two cells are hidden with their text left unchanged.
            if (Global.isShowGlobalFutures) {
                holder.setText(R.id.trader_order_fund_content_unaccountprofit, df.format(ari.unaccountProfit));
                holder.getView(R.id.trader_order_fund_content_royalty).setVisibility(View.VISIBLE);
                holder.getView(R.id.trader_order_fund_content_optionvalue).setVisibility(View.VISIBLE);
                holder.setText(R.id.trader_order_fund_content_royalty, df.format(ari.royalty));
                holder.setText(R.id.trader_order_fund_content_optionvalue, df.format(ari.optionvalue));
            }
            else {
                holder.setText(R.id.trader_order_fund_content_unaccountprofit, df.format(ari.Profit));
                holder.getView(R.id.trader_order_fund_content_royalty).setVisibility(View.GONE);
                holder.getView(R.id.trader_order_fund_content_optionvalue).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception is logged, ending the bind for this row at the point where it was
            // thrown.
            e.printStackTrace();
        }
    }
}
