/*
 * Lists brokers from TradeIpBean entries by name; tapping one hands the chosen bean back to
 * CfSelCompanyActivity as an OK result and closes that activity.
 */
package com.drateren.newmtrader.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.CfSelCompanyActivity;
import com.drateren.newmtrader.db.bean.TradeIpBean;

import java.util.List;

/**
 *  列表展示
 *
 */
public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    protected Context mContext;
    private List<TradeIpBean> mDatas;

    public CompanyListAdapter(Context context, List<TradeIpBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<TradeIpBean> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list reference; the caller has to notify the adapter for rows to refresh.
     * Returns this so calls can be chained.
     */
    public CompanyListAdapter setDatas(List<TradeIpBean> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_company_name, parent,
                false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click listener below captures this row's bean.
        final TradeIpBean info = mDatas.get(position);
        holder.tvName.setText(info.getBrokerName());

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itt = new Intent();
                Bundle bundle = new Bundle();
                // The bean is put in a Bundle under "tradeIpBean" and that Bundle is put in the
                // intent under the same key, so the receiver reads the Bundle extra first.
                bundle.putSerializable("tradeIpBean", info);
                itt.putExtra("tradeIpBean", bundle);
                // When the adapter's context is any other kind of Context, the tap does nothing.
                if (mContext instanceof CfSelCompanyActivity) {
                    ((CfSelCompanyActivity) mContext).setResult(Activity.RESULT_OK, itt);
                    ((CfSelCompanyActivity) mContext).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tvName;
        View content;

        /**
         * Only tv_name and content are looked up here.
         */
        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            content = view.findViewById(R.id.content);
        }
    }
}
