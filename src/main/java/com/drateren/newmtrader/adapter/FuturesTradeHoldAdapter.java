/*
 * Fills one RecyclerView row per held position from a list of OrderStatusInfo. Each bind runs
 * initView and then viewListener. initView first works out the price decimal places, then sets the
 * name, the currency/contract label, the floating profit with its percent and colour, and the
 * direction-specific margin, quantity, open price and current price. The decimal places come from
 * FuturesDao using the key exchangeNo+contractNo, then from OptionsDao, then a default of 4. Rows
 * are read by index from statusInfoList, which is the same list handed to the base adapter.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drateren.beans.Constants;
import com.drateren.beans.OrderStatusInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.FuturesDao;
import com.drateren.newmtrader.db.beandao.OptionsDao;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.PermissionUtils;

import java.util.List;

public class FuturesTradeHoldAdapter extends CommonAdapter {

    /**
     * Same list reference passed to super, so changes the caller makes to it are seen here on the
     * next bind.
     */
    private List<OrderStatusInfo> statusInfoList;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private FuturesDao futuresDao;
    private OptionsDao optionsDao;
    /**
     * Recomputed for each row bound, so between binds it holds the value of the row bound last.
     */
    private int dotNum;

    //行点击
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        // Must be set before any row can be clicked, because the click lambda calls it without a
        // check.
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public FuturesTradeHoldAdapter(Context mContext, int mLayoutId, List<OrderStatusInfo> mDatas) {
        super(mContext, mLayoutId, mDatas);
        this.statusInfoList = mDatas;
        futuresDao = new FuturesDao(mContext);
        optionsDao = new OptionsDao(mContext);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position, List payloads) {
        // Content is bound before the click listener. Both use the position given for this bind.
        initView(viewHolder, position);
        viewListener(viewHolder, position);
    }

    private void viewListener(ViewHolder viewHolder, int position) {
        // The lambda captures the position at bind time, so the row must be rebound if its index
        // changes.
        viewHolder.getConvertView().setOnClickListener(v -> onRecyclerViewItemClickListener.OnRvItemClickListener(position));
    }


    private void initView(ViewHolder viewHolder, int position) {

        // Skips positions past the end of the list. For example, with size 3 and position 3, the
        // check 3 < 4 returns and the row keeps its old content.
        if (statusInfoList.size() < position + 1) return;

        OrderStatusInfo orderStatusInfo = statusInfoList.get(position);
        // The key is the two codes joined, e.g. "X" + "Y" gives "XY". A result of -1 is taken as
        // not found, which leads to the options table and then the default.
        dotNum = futuresDao.getDotNumByKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo); // 小数位
        if (dotNum == -1) {
            dotNum = optionsDao.getDotNumByKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo);
        }
        if (dotNum == -1) {
            dotNum = 4;
        }

        //合约名称
        if (!CommonUtils.isEmpty(orderStatusInfo.contractName)) {
            //合约名称不为空
            viewHolder.setText(R.id.tv_name, orderStatusInfo.contractName);
        } else {
            //合约名称为空
            if (Global.contractCHSNameMap.containsKey(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo)) {
                // Name precedence: contractName first, then the global name map, then the bare
                // contractNo.
                viewHolder.setText(R.id.tv_name, Global.contractCHSNameMap.get(orderStatusInfo.exchangeNo + orderStatusInfo.contractNo));
            } else {
                viewHolder.setText(R.id.tv_name, orderStatusInfo.contractNo);
            }
        }


        //币种/合约号
        StringBuilder sb = new StringBuilder();
        // The currency prefix is added only when the currency is in the map. Otherwise the label
        // is just contractNo, and with a match it is "<currency>/<contractNo>".
        if (Global.currencyCHSNameMap.containsKey(orderStatusInfo.currencyNo)) {
            sb.append(Global.currencyCHSNameMap.get(orderStatusInfo.currencyNo)).append("/");
        }
        viewHolder.setText(R.id.tv_number, sb.append(orderStatusInfo.contractNo).toString());

        //浮动盈亏
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        // Reads back the name set above. If it equals contractNo, the profit and percent are shown
        // as zero with the neutral colour instead of the real values.
        String name = tv_name.getText().toString();
        if (name.equals(orderStatusInfo.contractNo)) {
            viewHolder.setText(R.id.tv_floatprofit, "0");
            viewHolder.setText(R.id.tv_profitpercent, "0%");
            setFuyingColor(viewHolder, 0.000d);
        } else {
            // Concatenating with "" turns floatProfit into text for dataFormat.
            viewHolder.setText(R.id.tv_floatprofit, CommonUtils.dataFormat("0", orderStatusInfo.floatProfit + ""));
            //浮动盈亏百分比保留两位小数
            viewHolder.setText(R.id.tv_profitpercent, ArithDecimal.formatDouNum(orderStatusInfo.profitPercent, 2) + "%");

            setFuyingColor(viewHolder, orderStatusInfo.floatProfit);
        }


        //买入操作
        if (Constants.TRADE_BUYSALE_BUY.equals(orderStatusInfo.buySale)) {
            viewHolder.setText(R.id.tv_buysale, mContext.getString(R.string.orderpage_buy2));
            viewHolder.setBackgroundRes(R.id.tv_buysale, R.drawable.bg_futureslogin_buyred);

            //保证金保留两位小数
            viewHolder.setText(R.id.tv_deposit, ArithDecimal.formatDouNum(orderStatusInfo.holdMarginBuy, 2));
            viewHolder.setText(R.id.tv_count, orderStatusInfo.buyHoldNumber);
            // An empty open price shows "--" instead of a formatted number.
            viewHolder.setText(R.id.tv_cost, orderStatusInfo.buyHoldOpenPrice.equals("") ? "--" : ArithDecimal.formatDouNum(orderStatusInfo.buyHoldOpenPrice, Integer.valueOf(dotNum)));

            // The current price is shown when the exchange is not under strict permission, or when
            // it is and permission is held. Otherwise "--" is shown.
            if (!PermissionUtils.isStrictPermission(orderStatusInfo.exchangeNo)) {
                viewHolder.setText(R.id.tv_currprice, ArithDecimal.formatDouNum(orderStatusInfo.currPrice, dotNum));
            } else if (PermissionUtils.havePermission(orderStatusInfo.exchangeNo, true)) {
                viewHolder.setText(R.id.tv_currprice, ArithDecimal.formatDouNum(orderStatusInfo.currPrice, dotNum));
            } else {
                viewHolder.setText(R.id.tv_currprice, "--");
            }
        } else {
            // Mirrors the buy branch but reads the sale-side margin, quantity and open price and
            // uses the sell label and background.
            viewHolder.setText(R.id.tv_buysale, mContext.getString(R.string.orderpage_sale2));
            viewHolder.setBackgroundRes(R.id.tv_buysale, R.drawable.bg_futureslogin_salegreen);

            viewHolder.setText(R.id.tv_deposit, ArithDecimal.formatDouNum(orderStatusInfo.holdMarginSale, 2));
            viewHolder.setText(R.id.tv_count, orderStatusInfo.saleHoldNumber);
            viewHolder.setText(R.id.tv_cost, orderStatusInfo.saleHoldOpenPrice.equals("") ? "--" : ArithDecimal.formatDouNum(orderStatusInfo.saleHoldOpenPrice, Integer.valueOf(dotNum)));

            if (!PermissionUtils.isStrictPermission(orderStatusInfo.exchangeNo)) {
                viewHolder.setText(R.id.tv_currprice, ArithDecimal.formatDouNum(orderStatusInfo.currPrice, dotNum));
            } else if (PermissionUtils.havePermission(orderStatusInfo.exchangeNo, true)) {
                viewHolder.setText(R.id.tv_currprice, ArithDecimal.formatDouNum(orderStatusInfo.currPrice, dotNum));
            } else {
                viewHolder.setText(R.id.tv_currprice, "--");
            }
        }

    }


    //正负数颜色
    public void setFuyingColor(ViewHolder mDealHolder, double fuying) {
        // Only the sign is used: positive and negative each get their global colour, and exactly
        // zero gets the fixed colour below.
        if (fuying > 0.000) {
            mDealHolder.setTextColor(R.id.tv_floatprofit, Global.gMarketPriceRed);
            mDealHolder.setTextColor(R.id.tv_profitpercent, Global.gMarketPriceRed);
        } else if (fuying < 0.000) {
            mDealHolder.setTextColor(R.id.tv_floatprofit, Global.gMarketPriceGreen);
            mDealHolder.setTextColor(R.id.tv_profitpercent, Global.gMarketPriceGreen);
        } else {
            mDealHolder.setTextColor(R.id.tv_floatprofit, 0xFF294058);
            mDealHolder.setTextColor(R.id.tv_profitpercent, 0xFF294058);
        }
    }
}
