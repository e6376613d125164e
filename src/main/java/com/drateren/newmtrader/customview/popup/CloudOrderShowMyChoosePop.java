/*
 * Shows a list of ContractInfo entries in a full-width popup that is 230 dp tall. The list sits in
 * a RecyclerView whose adapter gets the list and order type passed to the constructor. The
 * constructor builds everything through initPop and then initView. After that, updateData swaps
 * the entries in place and the close icon dismisses the popup.
 */
package com.drateren.newmtrader.customview.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.CloudOrderShowMychoosePopAdapter;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.DensityUtil;
import com.drateren.newmtrader.utils.LogUtils;

import java.util.List;

public class CloudOrderShowMyChoosePop extends PopupWindow implements View.OnClickListener {

    private Context context;
    /**
     * The caller's list, which is also handed to the adapter; updateData clears and refills this
     * same object rather than replacing it.
     */
    private List<ContractInfo> mychoosePopList;
    private int cloudOrderType;
    private CloudOrderShowMychoosePopAdapter popAdapter;
    private ImageView ivClose;
    private RecyclerView rvMychoose;


    public CloudOrderShowMyChoosePop(Context context, List<ContractInfo> mychoosePopList, int cloudOrderType) {
        this.context = context;
        this.mychoosePopList = mychoosePopList;
        this.cloudOrderType = cloudOrderType;
        initPop();
    }


    private void initPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cloudorder_mychoose, null);
        setContentView(view);
        initView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dip2px(context, 230));
        setTouchable(true);
        // The popup is not focusable but is outside-touchable with a background drawable set, so a
        // tap outside it closes it without taking focus from the window underneath.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtils.i("showMychoosePop:::::dismiss");
            }
        });
    }


    private void initView(View v) {
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        rvMychoose = (RecyclerView) v.findViewById(R.id.rv_mychoose);
        ActivityUtils.setRecyclerViewHorizontal2(context, rvMychoose, 3, 20);

        // The single click handler below tells views apart by id, and only the close icon is
        // registered.
        ivClose.setOnClickListener(this);

        popAdapter = new CloudOrderShowMychoosePopAdapter(context, R.layout.item_mychoose_conditionorder, mychoosePopList,
                cloudOrderType);
        rvMychoose.setAdapter(popAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    public void updateData(List<ContractInfo> list) {
        // Does nothing if the adapter, the stored list or the new list is null. Otherwise the
        // stored list is emptied and refilled in place and the adapter is told to redraw every
        // item; for example, a new list of 4 contracts leaves exactly those 4 in the stored list.
        if (popAdapter != null && mychoosePopList != null && list != null) {
            mychoosePopList.clear();
            mychoosePopList.addAll(list);
            popAdapter.notifyDataSetChanged();
        }
    }
}
