/*
 * Fills one RecyclerView row per filled trade (FilledResponseInfo). It shows the contract, the
 * buy/sell direction with its colour, the filled quantity, the time or commission, the price, an
 * open/close label and the currency. Prices are formatted with a pattern built from the tick
 * length found in Global.tickLengthhashMap under exchangeCode+code. Several global flags decide
 * what appears: isShowMingXi picks time or commission, canShowShanghaiEnergy controls whether the
 * open/close label is visible, and currencyCHSNameMap gates the currency lookup. Click and long
 * click are both passed on to the listener with the row position. All binding sits in one
 * try/catch that only prints the stack trace, so a failure leaves that row partly filled.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateren.beans.FilledResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;
import com.drateren.newmtrader.utils.trade.TradeUtil;

import java.util.List;

/**
 * Uses the typed CommonAdapter, so convert receives each FilledResponseInfo directly.
 */
public class FuturesTradeOrderDealAdapter extends CommonAdapter<FilledResponseInfo> {

    /**
     * Kept apart from the base class's mContext. It is used for the language check and the
     * open/close strings.
     */
    private Context context;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    //行点击
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Takes a raw List that goes straight to super, so its elements must be FilledResponseInfo or
     * convert will fail when casting.
     */
    public FuturesTradeOrderDealAdapter(Context context, int mLayoutId, List mDatas) {
        super(context, mLayoutId, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, FilledResponseInfo filledResponseInfo, int position, List payloads) {
        initView(viewHolder, filledResponseInfo, position);
        viewListener(viewHolder, position);
    }

    private void viewListener(ViewHolder viewHolder, int position) {
        // The listener must be set before a click arrives, because both lambdas call it without a
        // check.
        viewHolder.getConvertView().setOnClickListener(v -> onRecyclerViewItemClickListener.OnRvItemClickListener(position));

        viewHolder.getConvertView().setOnLongClickListener(v -> {
            onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
            // Returning true marks the long press as consumed, so the plain click listener does
            // not also fire.
            return true;
        });
    }


    private void initView(ViewHolder viewHolder, FilledResponseInfo filledResponseInfo, int position) {

        // Any exception stops binding the rest of the row's fields and is only printed.
        try {
            if (filledResponseInfo != null) {
                //拼接小数位
                int tickLen = (Global.tickLengthhashMap.get(filledResponseInfo.exchangeCode + filledResponseInfo.code) == null) ? -1 : Global.tickLengthhashMap.get(filledResponseInfo.exchangeCode + filledResponseInfo.code);
                String dotNumStr = CommonUtils.dataFormatPattern(tickLen, 1);

                //合约名称
                if (CommonUtils.isEmpty(filledResponseInfo.contractName)) {
                    //合约名称为空
                    viewHolder.setText(R.id.trader_order_deal_content_contract, filledResponseInfo.code);
                } else {
                    // Unlike the holdings adapter, there is no fallback to the global name map: an
                    // empty name shows the code directly.
                    viewHolder.setText(R.id.trader_order_deal_content_contract, filledResponseInfo.contractName);
                }

                //买卖
                if ("1".equals(filledResponseInfo.buySale)) {
                    // Only "1" counts as buy, and every other value, including null, is shown as
                    // sell. Each side has its own fixed colour.
                    viewHolder.setText(R.id.trader_order_deal_content_deal, mContext.getString(R.string.orderpage_buy));
                    viewHolder.setTextColor(R.id.trader_order_deal_content_deal, 0xFFFF424A);
                } else {
                    viewHolder.setText(R.id.trader_order_deal_content_deal, mContext.getString(R.string.orderpage_sale));
                    viewHolder.setTextColor(R.id.trader_order_deal_content_deal, 0xFF00AA3B);
                }

                //手数
                viewHolder.setText(R.id.trader_order_deal_content_fillednum, filledResponseInfo.filledNumber);

                //开平显示判断
                TextView tv_kaiping = viewHolder.getView(R.id.trader_order_deal_content_kaiping);
                // The width is set on every bind because row views are reused. It is 56dp for
                // Chinese and 140dp otherwise.
                if (AppLanguageUtils.judgeCurrentSystemLanguageIsCN(context)) {
                    //是中文
                    //改变控件大小
                    ViewGroup.LayoutParams params = tv_kaiping.getLayoutParams();
                    //控件的宽强制设成56dp
                    params.width = DensityUtil.dip2px(mContext, 56);
                    tv_kaiping.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = tv_kaiping.getLayoutParams();
                    //控件的宽强制设成140dp
                    params.width = DensityUtil.dip2px(mContext, 140);
                    tv_kaiping.setLayoutParams(params);
                }

                //判断是否显示佣金
                if (Global.isShowMingXi) {
                    // When isShowMingXi is true, the time column shows filledTime. Otherwise the
                    // same view shows the commission, formatted with a pattern derived from the
                    // commission value itself.
                    viewHolder.setText(R.id.trader_order_deal_content_filledtime, filledResponseInfo.filledTime);
                    viewHolder.setText(R.id.trader_order_deal_content_filledprice, CommonUtils.dataFormat(dotNumStr, filledResponseInfo.filledPrice));
                } else {
                    String dotNumStr2 = ArithDecimal.getCommsionDotnumPattern(filledResponseInfo.commsion);
                    viewHolder.setText(R.id.trader_order_deal_content_filledtime, CommonUtils.dataFormat(dotNumStr2, filledResponseInfo.commsion));
                    // The price is formatted with the tick-length pattern in both branches.
                    viewHolder.setText(R.id.trader_order_deal_content_filledprice, CommonUtils.dataFormat(dotNumStr, filledResponseInfo.filledPrice));
                }

                //开平显示判断
                if (TradeUtil.isChinaExchangeNo(filledResponseInfo.exchangeCode)) {
                    // Codes "1" to "4" map to the open, close, close-today and close-previous
                    // labels. Any other code sets no text, so a reused view keeps its earlier
                    // label.
                    if (filledResponseInfo.addReduce.equals("1")) { //1：开仓
                        viewHolder.setText(R.id.trader_order_deal_content_kaiping, context.getString(R.string.orderpage_kaiping_open));
                    } else if (filledResponseInfo.addReduce.equals("2")) {//2：平仓
                        viewHolder.setText(R.id.trader_order_deal_content_kaiping, context.getString(R.string.orderpage_kaiping_close));
                    } else if (filledResponseInfo.addReduce.equals("3")) {//3：平今仓
                        viewHolder.setText(R.id.trader_order_deal_content_kaiping, context.getString(R.string.orderpage_kaiping_closetoday));
                    } else if (filledResponseInfo.addReduce.equals("4")) {//4：平老仓
                        viewHolder.setText(R.id.trader_order_deal_content_kaiping, context.getString(R.string.orderpage_kaiping_closeyestoday));
                    }
                } else {
                    // Exchanges the check does not accept get empty open/close text.
                    viewHolder.setText(R.id.trader_order_deal_content_kaiping, null);
                }

                //开平显示权限
                if (Global.canShowShanghaiEnergy) {
                    // Visibility depends only on the global flag, separately from the text chosen
                    // above.
                    viewHolder.getView(R.id.trader_order_deal_content_kaiping).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.trader_order_deal_content_kaiping).setVisibility(View.GONE);
                }

                //币种
                if (Global.currencyCHSNameMap.containsKey(filledResponseInfo.currencyNo)) {
                    // Compared only when the currency is a key of the global map. Each listed name
                    // is swapped for its string resource, and unmatched names are shown unchanged.
                    if (filledResponseInfo.currencyNo.equals("人民币")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_renminbi));
                    } else if (filledResponseInfo.currencyNo.equals("美元")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_meiyuan));
                    } else if (filledResponseInfo.currencyNo.equals("日币")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_riyuan));
                    } else if (filledResponseInfo.currencyNo.equals("泰铢")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_taizhu));
                    } else if (filledResponseInfo.currencyNo.equals("马币")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_malaxiyabi));
                    } else if (filledResponseInfo.currencyNo.equals("港币")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_gangbi));
                    } else if (filledResponseInfo.currencyNo.equals("英镑")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_yingbang));
                    } else if (filledResponseInfo.currencyNo.equals("欧元")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_ouyuan));
                    } else if (filledResponseInfo.currencyNo.equals("澳大利亚元")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_aodaliyayuan));
                    } else if (filledResponseInfo.currencyNo.equals("韩元")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_hanyuan));
                    } else if (filledResponseInfo.currencyNo.equals("台币")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_taibi));
                    } else if (filledResponseInfo.currencyNo.equals("新加坡元")) {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, mContext.getString(R.string.bizhong_xinjiapoyuan));
                    } else {
                        viewHolder.setText(R.id.trader_order_deal_content_currency, filledResponseInfo.currencyNo);
                    }
                } else {
                    // Currencies not in the map are shown as their raw currencyNo.
                    viewHolder.setText(R.id.trader_order_deal_content_currency, filledResponseInfo.currencyNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
