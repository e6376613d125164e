/*
 * Fills each RecyclerView row for one held stock position: name, currency-prefixed code, net
 * volume, direction badge, market value, cost, current price, profit and profit percentage.
 * convert takes the item from the adapter's own list by position and passes it to initView to fill
 * the row. It then attaches a click handler that reports that position to the listener set through
 * setOnRecyclerViewItemClickListener. The number of decimals comes from a tick-size entry found
 * through StockDao, then TurbineDao, and the shared Global maps. setFuyingColor colours the profit
 * and percentage fields.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drateren.beans.HoldResponseInfoStock;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ExcComUpperTick;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.beandao.StockDao;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.db.beandao.UpperTickDao;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.ArithDecimal;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.UpperTickUtil;

import java.util.List;

public class StockTradeHoldAdapter extends CommonAdapter {
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * The same list object handed to the superclass; rows are read from here by position, so
     * changes to it show up on the next bind.
     */
    private List<HoldResponseInfoStock> chiCangList;
    private StockDao stockDao;
    private UpperTickDao upperTickDao;
    private Context context;

    private TurbineDao turbineDao;
    public StockTradeHoldAdapter(final Context context, int  layoutId, List<HoldResponseInfoStock> datas) {
        super(context, layoutId, datas);
        this.chiCangList = datas;

        // mContext is the superclass's context; the three DAOs are built once per adapter and
        // reused for every row.
        stockDao = new StockDao(mContext);
        turbineDao = new TurbineDao(mContext);
        upperTickDao = new UpperTickDao(mContext);
        this.context = context;

    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    protected void convert(final ViewHolder holder, Object t, final int position, List payloads) {

        // The item argument is ignored, and the row is taken from chiCangList at this position.
        initView(holder, position, chiCangList);
        viewListener(holder, position);
    }

    private void viewListener(final ViewHolder holder, final int position) {

        // The position is captured when the row is bound and is passed unchanged to the listener
        // on click.
        holder.getConvertView().setOnClickListener(
                (view) -> onRecyclerViewItemClickListener.OnRvItemClickListener(position)
        );
    }

    private void initView(ViewHolder order_viewHolder, int position, List<HoldResponseInfoStock> list) {
        final HoldResponseInfoStock chicangBeans = list.get(position);

        // Name fallback order: the position's own commodity name, then Global.contractCHSNameMap
        // keyed by exchange number + commodity number, then the bare commodity number.
        if (!CommonUtils.isEmpty(chicangBeans.FCommodityName)) {
            order_viewHolder.setText(R.id.tv_name, chicangBeans.FCommodityName);
        } else if (Global.contractCHSNameMap.containsKey(chicangBeans.FExchangeNo + chicangBeans.FCommodityNo)) {
            order_viewHolder.setText(R.id.tv_name, Global.contractCHSNameMap.get(chicangBeans.FExchangeNo + chicangBeans.FCommodityNo));
        }else {
            order_viewHolder.setText(R.id.tv_name, chicangBeans.FCommodityNo);
        }

        order_viewHolder.setText(R.id.tv_number, (Global.currencyCHSNameMap.containsKey(chicangBeans.currencyNo) ? Global.currencyCHSNameMap.get(chicangBeans.currencyNo) + "/" : "")
                + chicangBeans.FCommodityNo);
        // Net volume is total bought minus total sold, e.g. 300 bought and 100 sold gives 200; 0
        // means the position is flat.
        int buySale = Integer.parseInt(chicangBeans.FTotalBuyVol) - Integer.parseInt(chicangBeans.FTotalSellVol);
        order_viewHolder.setText(R.id.tv_count, ArithDecimal.changeUnit(String.valueOf(buySale), context));


        String direct = chicangBeans.FDirect;
        // Direction "1" shows a buy badge on a red background and "2" a sell badge on green; a
        // zero net volume hides the badge whatever the direction.
        if (direct.equals("1") && buySale != 0) {
            order_viewHolder.getView(R.id.tv_buysale).setVisibility(View.VISIBLE);
            order_viewHolder.setText(R.id.tv_buysale, context.getString(R.string.orderpage_buy2));
            order_viewHolder.setBackgroundRes(R.id.tv_buysale, R.drawable.bg_futureslogin_buyred);
        } else if (direct.equals("2") && buySale != 0) {
            order_viewHolder.getView(R.id.tv_buysale).setVisibility(View.VISIBLE);
            order_viewHolder.setText(R.id.tv_buysale, context.getString(R.string.orderpage_sale2));
            order_viewHolder.setBackgroundRes(R.id.tv_buysale, R.drawable.bg_futureslogin_salegreen);
        } else {
            order_viewHolder.getView(R.id.tv_buysale).setVisibility(View.GONE);
            order_viewHolder.setText(R.id.tv_buysale, "--");
        }
        // The extra flag is shown only for direction "2" with net volume zero or below, e.g. 0
        // bought and 100 sold gives -100.
        if (direct.equals("2") && buySale <= 0) {
            order_viewHolder.getView(R.id.tv_maikong).setVisibility(View.VISIBLE);
        } else {
            order_viewHolder.getView(R.id.tv_maikong).setVisibility(View.GONE);
        }

        order_viewHolder.setText(R.id.tv_deposit, ArithDecimal.formatDouNum(chicangBeans.marketValues, 0));
        // The fields below need tick data; without this DAO the row keeps only name, code, volume,
        // direction and market value.
        if (upperTickDao == null) {
            return;
        }
        try {
            String upperTickCode = null;
            // The tick code is looked up by exchange number + commodity number, first in the stock
            // table and, if that gives null, in the turbine table.
            if (stockDao != null) {
                upperTickCode = stockDao.getUpperTickCodeByPrimaryKey(chicangBeans.FExchangeNo + chicangBeans.FCommodityNo);
            }
            if (upperTickCode == null) {
                upperTickCode = turbineDao.getUpperTickCodeByPrimaryKey(chicangBeans.FExchangeNo + chicangBeans.FCommodityNo);
            }
            ExcComUpperTick upperTick;
            // Default precision of 4 decimals, kept when no tick entry matches the current price.
            int fDotNum = 4;
            // A cached tick list for this code in Global.excListMap is searched by current price;
            // otherwise UpperTickUtil resolves the entry from the code and price directly.
            if (Global.excListMap.containsKey(upperTickCode)) {
                upperTick = UpperTickUtil.getExcComUpperTickByList(Global.excListMap.get(upperTickCode), chicangBeans.currPrice);
            } else {
                upperTick = UpperTickUtil.getExcByPrice(upperTickCode, chicangBeans.currPrice);
            }
            if (upperTick != null) {
                fDotNum = upperTick.getFDotNum();
            }

            order_viewHolder.setText(R.id.tv_cost, CommonUtils.isEmpty(chicangBeans.FHoldPrice) ? "--" : "" + ArithDecimal.formatDouNum(Double.parseDouble(chicangBeans.FHoldPrice), fDotNum));


            //当委托数量为0，浮赢为平仓盈亏
            double percentProfit = 0;
            // If the shown name equals the commodity number, floating profit is shown as "0" with
            // the neutral colour.
            if (((TextView) order_viewHolder.getView(R.id.tv_name)).getText().toString().equals(chicangBeans.FCommodityNo)) {
                order_viewHolder.setText(R.id.tv_floatprofit, "0");
                setFuyingColor(order_viewHolder, 0);//收益率颜色
            } else if (buySale == 0) {
                order_viewHolder.setText(R.id.tv_floatprofit, CommonUtils.isEmpty(chicangBeans.FFlatProfit) ? "--" : ArithDecimal.formatDouNum(chicangBeans.FFlatProfit, fDotNum));
                setFuyingColor(order_viewHolder, CommonUtils.isEmpty(chicangBeans.FFlatProfit) ? 0 : Double.parseDouble(chicangBeans.FFlatProfit));//收益率颜色
            } else {
                // An open position shows its floating profit with two decimals, and its sign picks
                // the colour.
                order_viewHolder.setText(R.id.tv_floatprofit, CommonUtils.dataFormat("0.00", "" + chicangBeans.floatProfit));
                setFuyingColor(order_viewHolder, chicangBeans.floatProfit);//收益率颜色
            }


            // Reset both fields first because row views are reused; branches below that have no
            // data leave "--".
            order_viewHolder.setText(R.id.tv_currprice, "--");
            order_viewHolder.setText(R.id.tv_profitpercent, "--");
            //最新价
            if (chicangBeans.currPrice != 0) {
                // Without permission for this exchange the price stays "--", but the percentage is
                // still computed.
                if (!PermissionUtils.havePermission(chicangBeans.FExchangeNo, false)) {
                    order_viewHolder.setText(R.id.tv_currprice, "--");
                } else {
                    order_viewHolder.setText(R.id.tv_currprice, "" + ArithDecimal.formatDouNum(chicangBeans.currPrice, fDotNum));
                }
                if (buySale != 0) {
                    // Buy: (current - cost) / cost * 100, e.g. cost 10 and current 11 gives 10%.
                    // Sell: (cost - current) / cost * 100, so the same prices give -10%.
                    if (CommonUtils.isEmpty(chicangBeans.FHoldPrice) || chicangBeans.floatProfit == 0) {
                        order_viewHolder.setText(R.id.tv_profitpercent, "0" + "%");
                    } else {
                        if (chicangBeans.FDirect.equals("1")) {//买
                            percentProfit = ArithDecimal.div((chicangBeans.currPrice - Double.parseDouble(chicangBeans.FHoldPrice)), Double.parseDouble(chicangBeans.FHoldPrice)) * 100;
                        } else if (chicangBeans.FDirect.equals("2")) {//卖
                            percentProfit = ArithDecimal.div((Double.parseDouble(chicangBeans.FHoldPrice) - chicangBeans.currPrice), Double.parseDouble(chicangBeans.FHoldPrice)) * 100;
                        }
                        order_viewHolder.setText(R.id.tv_profitpercent, ArithDecimal.formatDouNum(percentProfit, 2) + "%");
                    }
                } else {
                    order_viewHolder.setText(R.id.tv_profitpercent,"" + "0%");
                }
            } else {//使用昨收价
                // With no live price, the previous close from Global.oldCloseMap is used, keyed by
                // commodity number only; with no entry both fields stay "--".
                if(Global.oldCloseMap.containsKey(chicangBeans.FCommodityNo)) {//是否有昨收价
                    String oldPrice = Global.oldCloseMap.get(chicangBeans.FCommodityNo);
                    if (!PermissionUtils.havePermission(chicangBeans.FExchangeNo, false)) {
                        order_viewHolder.setText(R.id.tv_currprice, "--");
                    } else if(oldPrice != null) {
                        order_viewHolder.setText(R.id.tv_currprice, "" + ArithDecimal.formatDouNum(oldPrice, fDotNum));
                    }
                    if (buySale != 0) {
                        // Unlike the live-price branch, a zero floating profit does not force 0%
                        // here; an empty previous close leaves percentProfit at 0.
                        if (CommonUtils.isEmpty(chicangBeans.FHoldPrice)) {
                            order_viewHolder.setText(R.id.tv_profitpercent, "0" + "%");
                        } else {
                            if(!CommonUtils.isEmpty(oldPrice)) {
                                if (chicangBeans.FDirect.equals("1")) {//买
                                    percentProfit = ArithDecimal.div((Double.parseDouble(oldPrice) - Double.parseDouble(chicangBeans.FHoldPrice)), Double.parseDouble(chicangBeans.FHoldPrice)) * 100;
                                } else if (chicangBeans.FDirect.equals("2")) {//卖
                                    percentProfit = ArithDecimal.div((Double.parseDouble(chicangBeans.FHoldPrice) - Double.parseDouble(oldPrice)), Double.parseDouble(chicangBeans.FHoldPrice)) * 100;
                                }
                            }
                            order_viewHolder.setText(R.id.tv_profitpercent, ArithDecimal.formatDouNum(percentProfit, 2) + "%");
                        }
                    } else {
                        order_viewHolder.setText(R.id.tv_profitpercent,"" + "0%");
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    //颜色设置  收益率
    private void setFuyingColor(ViewHolder order_viewHolder, double price) {
        // The sign of the profit amount, not the percentage, colours both fields: positive red,
        // negative green, zero a fixed neutral colour.
        if (price > 0) {
            order_viewHolder.setTextColor(R.id.tv_floatprofit, Global.gMarketPriceRed);
            order_viewHolder.setTextColor(R.id.tv_profitpercent, Global.gMarketPriceRed);
        } else if (price < 0) {
            order_viewHolder.setTextColor(R.id.tv_floatprofit, Global.gMarketPriceGreen);
            order_viewHolder.setTextColor(R.id.tv_profitpercent, Global.gMarketPriceGreen);
        } else {
            order_viewHolder.setTextColor(R.id.tv_floatprofit, 0xFF294058);
            order_viewHolder.setTextColor(R.id.tv_profitpercent, 0xFF294058);
        }
    }



}
