/*
 * Binds rows of a price ladder from PointDataBean: the price, buy and sell counts with their
 * guadan amounts, and four flag views. Taps on the four count cells are passed with the row's bean
 * to an optional IPointOrderItemClick listener.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.view.View;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.PointDataBean;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.utils.CommonUtils;

import java.util.List;

public class FuturePointOrderAdapter extends CommonAdapter<PointDataBean> {

    /**
     * Used only to read the colors for the price text.
     */
    private Context context;
    /**
     * Optional; while it is null, taps on the count cells are ignored.
     */
    private IPointOrderItemClick iPointOrderItemClick;

    public FuturePointOrderAdapter(Context context, int layoutId, List<PointDataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    public void setIPointOrderItemClick(IPointOrderItemClick iPointOrderItemClick) {
        this.iPointOrderItemClick = iPointOrderItemClick;
    }

    @Override
    protected void convert(ViewHolder holder, final PointDataBean item, int position, List<Object> payloads) {
        // An empty price shows "--", while empty counts below show an empty string.
        holder.setText(R.id.tv_price, CommonUtils.isCurrPriceEmpty(item.getPrice()) ? "--" : item.getPrice());
        // The row flagged as the current price gets red text; every other row gets the base color
        // back, which recycled holders need.
        if (item.isCurrPrice()) {
            holder.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.colorRed));
        } else {
            holder.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.base_text_color));
        }
        holder.setText(R.id.tv_buy_num, CommonUtils.isCurrPriceEmpty(item.getBuyCount()) ? "" : item.getBuyCount());
        holder.setText(R.id.tv_buy_guadan, CommonUtils.isCurrPriceEmpty(item.getBuyGuadan()) ? "" : item.getBuyGuadan());
        holder.setText(R.id.tv_sale_num, CommonUtils.isCurrPriceEmpty(item.getSaleCount()) ? "" : item.getSaleCount());
        holder.setText(R.id.tv_sale_guadan, CommonUtils.isCurrPriceEmpty(item.getSaleGuadan()) ? "" : item.getSaleGuadan());

        // Each flag is shown from its own boolean and set to GONE otherwise, so hidden flags take
        // no space.
        holder.getView(R.id.tv_zhisunflag_xianjia_buy).setVisibility(item.isBuyXianjiaZhisun() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_zhisunflag_shijia_buy).setVisibility(item.isBuyShijiaZhisun() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_zhisunflag_xianjia_sale).setVisibility(item.isSaleXianjiaZhisun() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_zhisunflag_shijia_sale).setVisibility(item.isSaleShijiaZhisun() ? View.VISIBLE : View.GONE);

        // The lambda reads the listener field when tapped, not when bound, so a listener set after
        // binding still receives taps.
        holder.getView(R.id.tv_buy_guadan).setOnClickListener(view -> {
            if (iPointOrderItemClick != null) {
                iPointOrderItemClick.onBuyGuadanClick(item);
            }
        });

        holder.getView(R.id.tv_buy_num).setOnClickListener(view -> {
            if (iPointOrderItemClick != null) {
                iPointOrderItemClick.onBuyNumClick(item);
            }
        });

        holder.getView(R.id.tv_sale_num).setOnClickListener(view -> {
            if (iPointOrderItemClick != null) {
                iPointOrderItemClick.onSaleNumClick(item);
            }
        });

        holder.getView(R.id.tv_sale_guadan).setOnClickListener(view -> {
            if (iPointOrderItemClick != null) {
                iPointOrderItemClick.onSaleGuadanClick(item);
            }
        });
    }

    /**
     * Each callback receives the bean of the row whose cell was tapped.
     */
    public interface IPointOrderItemClick {
        /**
         * Buy guadan click.
         *
         * @param point the point
         */
        void onBuyGuadanClick(PointDataBean point);

        /**
         * Sale guadan click.
         *
         * @param point the point
         */
        void onSaleGuadanClick(PointDataBean point);

        /**
         * Buy num click.
         *
         * @param point the point
         */
        void onBuyNumClick(PointDataBean point);

        /**
         * Sale num click.
         *
         * @param point the point
         */
        void onSaleNumClick(PointDataBean point);
    }
}
