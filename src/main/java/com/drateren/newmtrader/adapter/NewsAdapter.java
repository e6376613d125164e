/*
 * Lists stored notifications using the item_news layout, with title, relative time and detail
 * text. The title colour depends on the item's isShow flag.
 */
package com.drateren.newmtrader.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.rvadapter.CommonAdapter;
import com.drateren.newmtrader.customview.rvadapter.base.ViewHolder;
import com.drateren.newmtrader.db.bean.NotificationBean;
import com.drateren.newmtrader.utils.DateUtils;

import java.util.List;

public class NewsAdapter extends CommonAdapter<NotificationBean> {

    public NewsAdapter(Context context, List<NotificationBean> datas) {
        super(context, R.layout.item_news, datas);
    }


    @Override
    protected void convert(ViewHolder holder, NotificationBean item, int position, List<Object> payloads) {
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(item.getMsgTitle());
        // DateUtils.getTimeRange turns the stored insert time into display text, using the
        // context.
        holder.setText(R.id.tv_time, DateUtils.getTimeRange(mContext, item.getInsertTime()));
        holder.setText(R.id.tv_content, item.getMsgDetail());
        // Both colour cases are set so that a recycled row never keeps the colour of the previous
        // item.
        if (item.getIsShow()) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.base_newui_text_color_3));
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.base_text_color));
        }
    }
}
