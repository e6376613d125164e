/*
 * Binds each YingSunListResponseInfo row of a RecyclerView list to its item views and reports long
 * presses by row position. For every bound row, convert first fills the texts and colours through
 * initView and then attaches the long-press handler through viewListener. Prices are formatted
 * with a decimal pattern chosen per contract from the shared Global.tickLengthhashMap, so rows for
 * different contracts can show different precision.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.beans.YingSunListResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.listener.OnRecyclerViewItemClickListener;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.List;

public class YingsunNotTriggerAdapter extends CommonAdapter<YingSunListResponseInfo> {

    /**
     * Must be non-null, since every long press calls it without a check.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Used only by getString; if it is null, every label lookup yields an empty string.
     */
    private Context context;

    public YingsunNotTriggerAdapter(Context context, int layoutId, List datas, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        super(context, layoutId, datas);
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, YingSunListResponseInfo quoteBean, int position, List datas) {
        initView(holder, quoteBean);
        viewListener(holder, position);
    }

    /**
     * A fresh handler is set on each bind and replaces the one from the view's previous row, so a
     * recycled view reports the position it was last bound with. Returning true consumes the
     * press, so no ordinary click follows it.
     */
    private void viewListener(ViewHolder holder, final int position){
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onRecyclerViewItemClickListener.OnRvItemLongClickListener(position);
                return true;
            }
        });
    }

    /**
     * A null row returns at once and leaves the recycled views showing whatever they held before.
     */
    private void initView(ViewHolder holder, YingSunListResponseInfo yingSunListResponseInfo) {
        if (yingSunListResponseInfo == null) return;
        // -1 is passed to dataFormatPattern when no tick length is stored for the contract. The
        // map key is exchangeNo followed directly by contractNo, so "AB" and "C1" give the key
        // "ABC1".
        int dotL = -1;
        if (Global.tickLengthhashMap.get(yingSunListResponseInfo.exchangeNo+yingSunListResponseInfo.contractNo) != null) {
            dotL = Global.tickLengthhashMap.get(yingSunListResponseInfo.exchangeNo+yingSunListResponseInfo.contractNo).intValue();
        }
        String format = CommonUtils.dataFormatPattern(dotL, 1);

        try {
            // Falls back to contractNo when contractName is empty, so the contract cell is never
            // left blank by a missing name.
            if (CommonUtils.isEmpty(yingSunListResponseInfo.contractName)) {
                holder.setText(R.id.tv_yingsun_not_trigger_content_contract, yingSunListResponseInfo.contractNo);
            } else {
                holder.setText(R.id.tv_yingsun_not_trigger_content_contract, yingSunListResponseInfo.contractName);
            }

            // Only the string "1" counts as buy and is shown in red. Any other value, null
            // included, is shown as sale in green.
            if ("1".equals(yingSunListResponseInfo.buySale)) {
                holder.setTextColor(R.id.tv_yingsun_not_trigger_content_deal, 0xffff424a);
                holder.setText(R.id.tv_yingsun_not_trigger_content_deal, getString(R.string.orderpage_buy));
            } else {
                holder.setTextColor(R.id.tv_yingsun_not_trigger_content_deal, 0xff00aa3b);
                holder.setText(R.id.tv_yingsun_not_trigger_content_deal, getString(R.string.orderpage_sale));
            }

            // orderType "1" selects the xianjia label and any other value selects shijia; the same
            // test hides the dot fields below.
            holder.setText(R.id.tv_yingsun_not_trigger_content_type, "1".equals(yingSunListResponseInfo.orderType)?getString(R.string.orderpage_xianjia):getString(R.string.orderpage_shijia));
            holder.setText(R.id.tv_yingsun_not_trigger_content_ordernum, yingSunListResponseInfo.orderQuantity);

            // 止损
            holder.setText(R.id.tv_yingsun_not_trigger_content_zhisun_triggerprice, CommonUtils.dataFormat(format, yingSunListResponseInfo.stopLossPrice));
            // For orders whose type is not "1", an empty string is written rather than skipping
            // the call, so a recycled view does not keep the previous row's dot value.
            holder.setText(R.id.tv_yingsun_not_trigger_content_zhisun_dot, "1".equals(yingSunListResponseInfo.orderType)?yingSunListResponseInfo.stopLossDot:"");

            // 止盈
            holder.setText(R.id.tv_yingsun_not_trigger_content_zhiying_triggerprice, CommonUtils.dataFormat(format, yingSunListResponseInfo.stopProfitPrice));
            holder.setText(R.id.tv_yingsun_not_trigger_content_zhiying_dot, "1".equals(yingSunListResponseInfo.orderType)?yingSunListResponseInfo.stopProfitDot:"");

            // 有效期
            holder.setText(R.id.tv_yingsun_not_trigger_content_validdate, "1".equals(yingSunListResponseInfo.isPermanent)?getString(R.string.orderpage_tradorder_validtime_forever):getString(R.string.orderpage_tradorder_validtime_today));
        } catch (Exception e) {
            // Any exception raised while filling the views is only printed. Views not yet reached
            // keep their old contents from the recycled row.
            e.printStackTrace();
        }
    }

    /**
     * Resolves a label through the stored context and returns "" instead when that context is
     * null.
     */
    private String getString(int resId) {
        if (context != null) {
            return context.getString(resId);
        }
        return "";
    }
}
