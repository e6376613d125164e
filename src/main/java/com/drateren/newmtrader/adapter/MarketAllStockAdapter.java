/*
 * Lists stocks of one market with name, code, last price and change. It reads quotes from
 * Global.contractMarketMap, and prices appear only when the user holds the permission matching
 * stockType. It caches the holder of each bound position, so updateItemMarket can refresh a single
 * row when a quote arrives. Tapping a row puts the whole list and the tapped index into globals
 * and opens the contract detail screen.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.drateren.beans.MarketInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.ContractDetailActivity2;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.beans.MarketContract;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.MarketTpye;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.ToastUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.HashMap;
import java.util.List;

public class MarketAllStockAdapter extends CommonAdapter<ContractInfo> {

    private Context context;
    private List<ContractInfo> infoList;
    /**
     * Values 1 to 5 select the permission check, one market each. Any other value always shows
     * "--".
     */
    private int stockType;

    /**
     * Maps position to the holder last bound there. An entry can go stale after recycling, which
     * is why updateItemMarket checks getAdapterPosition.
     */
    private HashMap<Integer, ViewHolder> holderMap;

    public MarketAllStockAdapter(Context context, int layoutId, List<ContractInfo> datas, int stockType) {
        super(context, layoutId, datas);
        this.holderMap = new HashMap<>();
        this.context = context;
        this.infoList = datas;
        this.stockType = stockType;
    }


    @Override
    protected void convert(ViewHolder holder, ContractInfo info, int position, List payloads) {
        holderMap.put(position, holder);
        holder.setText(R.id.tv_name, info.getContractName());
        // The code shown is the contract number up to its first '.'. For example, "ABC.X" shows
        // "ABC".
        holder.setText(R.id.tv_code, info.getContractNo().substring(0, info.getContractNo().indexOf(".")));
        //无权限处理
        if ((stockType == 1 && PermissionUtils.haveHKStockPermission())
                || (stockType == 2 && PermissionUtils.haveUSStockPermission())
                || (stockType == 3 && PermissionUtils.haveKRStockPermission())
                || (stockType == 4 && PermissionUtils.haveSGStockPermission())
                || (stockType == 5 && PermissionUtils.haveAUStockPermission())) {
            // The quote key is exchangeNo + contractNo. Without a cached quote, or without
            // permission, both cells show "--" in black.
            if (Global.contractMarketMap.containsKey(info.getExchangeNo() + info.getContractNo())) {
                MarketContract marketContract = (MarketContract) Global.contractMarketMap.get(info.getExchangeNo() + info.getContractNo());
                // An empty current price, as judged by CommonUtils.isCurrPriceEmpty, is shown as
                // "--". The change colour is derived from the same current price.
                holder.setText(R.id.tv_currprice, CommonUtils.isCurrPriceEmpty(marketContract.currPrice) ? "--" : marketContract.currPrice);
                holder.setText(R.id.tv_fill, marketContract.getStockRose());
                holder.setTextColor(R.id.tv_fill, marketContract.getColor(marketContract.currPrice));
                LogUtils.i("allstockadapter", "code:" + info.getContractNo() + "rose:" + marketContract.getStockRose());

            } else {
                holder.setText(R.id.tv_currprice, "--");
                holder.setText(R.id.tv_fill, "--");
                holder.setTextColor(R.id.tv_fill, Color.BLACK);
            }
        } else {
            holder.setText(R.id.tv_currprice, "--");
            holder.setText(R.id.tv_fill, "--");
            holder.setTextColor(R.id.tv_fill, Color.BLACK);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contracts whose market type is DEFAUTE show a "not open" toast and never reach
                // the detail screen.
                if (MarketUtils.getType(info) == MarketTpye.DEFAUTE) {
                    ToastUtil.showShort(R.string.error_shangpinweikaifang);
                    return;
                }

                Global.OUT_FUTURES = 2;
                // The shared list is replaced in place by this adapter's full list.
                // MarketInfoAdapter builds its pages from this list.
                Global.gContractInfoList.clear();
                Global.gContractInfoList.addAll(infoList);
                // The index is read at click time from getAdapterPosition, not from the bind-time
                // position, so it follows later inserts and removals.
                Global.gContractInfoIndex = holder.getAdapterPosition();
                Intent intent = new Intent(context, ContractDetailActivity2.class);
                ActivityUtils.navigateTo(intent);
            }
        });

    }


    /**
     * 更新item
     */
    public void updateItemMarket(int position, MarketInfo marketContract) {
        ViewHolder holder = holderMap.get(position);
        // The refresh is skipped when no holder is cached or when the cached holder is now bound
        // to a different position.
        if (holder == null || holder.getAdapterPosition() != position) {
            return;
        }
        if ((stockType == 1 && PermissionUtils.haveHKStockPermission())
                || (stockType == 2 && PermissionUtils.haveUSStockPermission())
                || (stockType == 3 && PermissionUtils.haveKRStockPermission())
                || (stockType == 4 && PermissionUtils.haveSGStockPermission())
                || (stockType == 5 && PermissionUtils.haveAUStockPermission())) {
            // The caller must pass a MarketContract; any other MarketInfo type throws
            // ClassCastException here.
            MarketContract contract = (MarketContract) marketContract;
            holder.setText(R.id.tv_currprice, CommonUtils.isCurrPriceEmpty(contract.currPrice) ? "--" : contract.currPrice);
            holder.setText(R.id.tv_fill, contract.getStockRose());
            holder.setTextColor(R.id.tv_fill, contract.getColor(contract.currPrice));
        } else {
            holder.setText(R.id.tv_currprice, "--");
            holder.setText(R.id.tv_fill, "--");
            holder.setTextColor(R.id.tv_fill, Color.BLACK);
        }
        // This asks for a rebind, and convert then rewrites the row from Global.contractMarketMap.
        // The values set above are replaced unless that map holds the same quote.
        notifyItemChanged(position);
    }
}
