/*
 * Builds a non-focusable popup that lists ContractInfo search results in a vertical RecyclerView
 * through OrderSearchPopAdapter. The width is fixed at construction from the window width, while
 * the height starts at 0, so nothing shows until a caller sets it. Results are refreshed through
 * the adapter returned by getPopAdapter.
 */
package com.drateren.newmtrader.customview.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.OrderSearchPopAdapter;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.utils.DensityUtil;

import java.util.List;

public class TradeSearchPopup extends PopupWindow {

    private Context context;
    private List<ContractInfo> searchPopList;
    private OrderSearchPopAdapter searchPopAdapter;
    private int popWidth;

    public TradeSearchPopup(Context context, List<ContractInfo> searchPopList) {
        this.context = context;
        this.searchPopList = searchPopList;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_search_orderpage, null);
        // Three fifths of the window width minus 30dp: for a 1080-pixel window where dip2px gives
        // 90 for 30dp, 1080 * 3 / 5 = 648 and 648 - 90 = 558. Multiplying before dividing keeps
        // integer precision.
        popWidth = DensityUtil.getWindowWidth(context) * 3 / 5 - DensityUtil.dip2px(context,
                30.0F);

        setContentView(view);
        setWidth(popWidth);
        setHeight(0);
        setTouchable(true);
        // Not focusable, so the keyboard and input focus stay with the window underneath while the
        // list is shown.
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's views as usual.
                return false;
            }
        });
        // The popup is resized, not covered, when the soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new BitmapDrawable());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        // Content changes do not change the RecyclerView's own size, so updates can skip resizing
        // it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(context,
                1));
        // The list given to the constructor is handed straight to the adapter; callers refresh
        // results through getPopAdapter.
        searchPopAdapter = new OrderSearchPopAdapter(context, R.layout.item_popsearch_orderpage,
                searchPopList);
        recyclerView.setAdapter(searchPopAdapter);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public int getPopWidth() {
        return popWidth;
    }

    public OrderSearchPopAdapter getPopAdapter() {
        return searchPopAdapter;
    }

}
