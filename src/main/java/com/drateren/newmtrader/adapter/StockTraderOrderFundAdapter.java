/*
 * Fills one recycler row per account with its fund figures. convert hands each item to initView.
 * initView sizes four columns by UI language and writes each amount through the shared
 * whole-number formatter. It maps the currency code to a localized label and shows available and
 * total funds only on the first row. Exceptions thrown while binding are caught and printed, so a
 * failure stops filling that row and the list carries on.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateren.beans.AccountResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class StockTraderOrderFundAdapter extends CommonAdapter<AccountResponseInfo> {
    /**
     * Pattern "0" prints no fraction digits; with HALF_UP set in the constructor, 12.5 shows as
     * "13" and 12.49 as "12" (DecimalFormat's default HALF_EVEN would print 12.5 as "12").
     */
    private DecimalFormat df = new DecimalFormat("0");
    /**
     * Used only for the language check; currency labels are read through the inherited mContext.
     */
    private Context context;

    public StockTraderOrderFundAdapter(Context context, int layoutId, List<AccountResponseInfo> data) {
        super(context, layoutId, data);
        try {
            // Applied once, so every later df.format call in initView rounds the same way.
            df.setRoundingMode(RoundingMode.HALF_UP);
        } catch (Exception e) {
        }
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, AccountResponseInfo infoo, int p, List<Object> ps) {
        // Payloads are ignored, so each bind, partial updates included, redraws the whole row.
        initView(holder, infoo, p);
    }

    private void initView(ViewHolder holder, AccountResponseInfo infoo, int position) {
        // A null item skips binding entirely, and the recycled view keeps whatever its last bind
        // wrote.
        if (infoo != null) {
            try {

                TextView main_currency = holder.getView(R.id.trader_order_fund_content_totlebalance);//可提资金
                TextView main_Interest = holder.getView(R.id.trader_order_fund_content_monthlyinterest);//月结息
                TextView main_maikong = holder.getView(R.id.trader_order_fund_content_maikong);//买空
                TextView main_maikonginterest = holder.getView(R.id.trader_order_fund_content_maikonginterest);//买空息
                // Width 0 with a weight lets the parent LinearLayout share space in proportion to
                // weight: the Chinese UI gives all four columns weight 3 (12 in total), otherwise
                // 4, 4.5, 4.5 and 3.5 (16.5 in total).
                if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
                    main_currency.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                    main_Interest.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                    main_maikong.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                    main_maikonginterest.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                } else {
                    main_currency.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
                    main_Interest.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4.5f));
                    main_maikong.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4.5f));
                    main_maikonginterest.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.5f));

                }
                holder.setText(R.id.trader_order_fund_content_balance, df.format(infoo.todayBalance2));
                holder.setText(R.id.trader_order_fund_content_maikong, df.format(infoo.SellFreezenMoney));//买空
                holder.setText(R.id.trader_order_fund_content_commission, df.format(infoo.commission));//佣金
                // Matches the server's currency text exactly, and each known value is replaced by
                // a string resource; the three base-currency variants get three separate
                // resources. A null currencyNo throws here, so the catch leaves the deposit,
                // withdrawal and later fields unwritten.
                if (infoo.currencyNo.equals("基币-USD")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_jibi));//基币-USD
                } else if (infoo.currencyNo.equals("基币-NY")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_jibi2));
                } else if (infoo.currencyNo.equals("基币-USD-HKFE")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_jibi3));
                } else if (infoo.currencyNo.equals("人民币")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_renminbi));
                } else if (infoo.currencyNo.equals("美元")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_meiyuan));
                } else if (infoo.currencyNo.equals("韩元")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_hanyuan));
                } else if (infoo.currencyNo.equals("日元")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_riyuan));
                } else if (infoo.currencyNo.equals("马币")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_malaxiyabi));

                } else if (infoo.currencyNo.equals("泰铢")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_taizhu));

                } else if (infoo.currencyNo.equals("港币")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_gangbi));
                } else if (infoo.currencyNo.equals("英镑")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_yingbang));
                } else if (infoo.currencyNo.equals("欧元")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_ouyuan));
                } else if (infoo.currencyNo.equals("澳大利亚元")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_aodaliyayuan));
                } else if (infoo.currencyNo.equals("台币")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_taibi));
                } else if (infoo.currencyNo.equals("新加坡元")) {
                    holder.setText(R.id.trader_order_fund_content_currency, mContext.getString(R.string.bizhong_xinjiapoyuan));
                } else {
                    // Any unmatched currency code is shown as received.
                    holder.setText(R.id.trader_order_fund_content_currency, infoo.currencyNo);//币种

                }

                holder.setText(R.id.trader_order_fund_content_rujin, df.format(infoo.inMoney));//入金
                holder.setText(R.id.trader_order_fund_content_chujin, df.format(infoo.outMoney));//出金
                holder.setText(R.id.trader_order_fund_content_frozenfund, df.format(infoo.freezenMoney));//冻结资金
                holder.setText(R.id.trader_order_fund_content_mortgagevalue, df.format(infoo.FMortgageMoney));//质押金额
                holder.setText(R.id.trader_order_fund_content_creditvolume, df.format(infoo.MarginLimit));//信用额度

                holder.setText(R.id.trader_order_fund_content_monthlyinterest, df.format(infoo.FAccruedDrInt));//月结息
                holder.setText(R.id.trader_order_fund_content_makedeposit, df.format(infoo.SellNeedAddMargin));//补保证金
                holder.setText(R.id.trader_order_fund_content_maikonginterest, df.format(infoo.SellInterest));//买空息

                // Only the first row shows available and total funds. Other rows get null text so
                // a recycled view cannot keep the first row's figures.
                if (position != 0) {
                    holder.setText(R.id.trader_order_fund_content_canuse, null);//可用资金
                    holder.setText(R.id.trader_order_fund_content_totalfund, null);//总资金
                } else {
                    holder.setText(R.id.trader_order_fund_content_canuse, df.format(infoo.canUse));//可用资金
                    holder.setText(R.id.trader_order_fund_content_totalfund, df.format(infoo.totleFund));//总资金
                }
                holder.setText(R.id.trader_order_fund_content_totlebalance, df.format(infoo.FCanCashOut2));//可提资金
                holder.setText(R.id.trader_order_fund_content_group, df.format(infoo.investGroupAll));//所属组


            } catch (Exception e) {
                // Printing only means a failing record leaves its row partly filled without
                // reaching the caller.
                e.printStackTrace();
            }
        }
    }
}
