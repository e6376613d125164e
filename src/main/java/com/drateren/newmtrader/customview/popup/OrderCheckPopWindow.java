/*
 * Shows a small popup offering three price choices and passes the chosen one to a callback. init
 * builds the view and wires each of the three text views to close the window first and then call
 * the matching method of IOrderCheckPopClick. The callback may be null, in which case a tap only
 * closes the window. The window is 36 dp high and as wide as its content.
 */
package com.drateren.newmtrader.customview.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.utils.DensityUtil;

class OrderCheckPopWindow extends PopupWindow {

    private IOrderCheckPopClick iOrderCheckPopClick;

    private Context context;

    OrderCheckPopWindow(Context context, IOrderCheckPopClick iOrderCheckPopClick) {
        this.context = context;
        this.iOrderCheckPopClick = iOrderCheckPopClick;

        init();
    }

    private void init() {

        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_ordercheck, null);
        setContentView(contentView);

        //设置宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置高度
        setHeight(DensityUtil.dip2px(context, 36));

        // The layout must provide all three ids; a missing one leaves a null view, and setting its
        // click listener below then throws.
        TextView tv_duipanjia = (TextView)contentView.findViewById(R.id.tv_duipanjia);
        TextView tv_paiduijia = (TextView)contentView.findViewById(R.id.tv_paiduijia);
        TextView tv_zuixinjia = (TextView)contentView.findViewById(R.id.tv_zuixinjia);

        //设置可触
        setFocusable(true);
        setTouchable(true);
        //设置非pop区域不可触
        setOutsideTouchable(false);
        //设置透明背景
        setBackgroundDrawable(new ColorDrawable());

        tv_duipanjia.setOnClickListener(view -> {
            // Dismissing comes first, so the window is closed before the callback runs, even if
            // the callback throws.
            dismiss();
            if (iOrderCheckPopClick != null) {
                iOrderCheckPopClick.onClickDuipanjia();
            }
        });

        tv_paiduijia.setOnClickListener(view -> {
            dismiss();
            if (iOrderCheckPopClick != null) {
                iOrderCheckPopClick.onClickPaiduijia();
            }
        });

        tv_zuixinjia.setOnClickListener(view -> {
            dismiss();
            if (iOrderCheckPopClick != null) {
                iOrderCheckPopClick.onClickZuixinjia();
            }
        });
    }

    /**
     * 回调接口
     */
    public interface IOrderCheckPopClick {
        //对盘价
        void onClickDuipanjia();

        //排队价
        void onClickPaiduijia();

        //最新价
        void onClickZuixinjia();
    }
}
