/*
 * Shows a drop-down list of trade accounts in a popup whose height follows the number of accounts,
 * and lets entries be deleted from storage and from the list. init inflates the layout, sets width
 * and touch behaviour, and wires a vertical RecyclerView to SelTradeAccountPopAdapter, which gets
 * both the click listener and this window. setList and deleteAccount both push the current list
 * into the adapter and then call setPopHeight, which resizes the window and, if it is showing,
 * applies the new size at once.
 */
package com.drateren.newmtrader.customview.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.SelTradeAccountPopAdapter;
import com.drateren.newmtrader.customview.MyDividerItemDecoration;
import com.drateren.newmtrader.db.bean.TradeAccountBean;
import com.drateren.newmtrader.db.beandao.TradeAccountDao;
import com.drateren.newmtrader.utils.DensityUtil;

import java.util.List;

/**
 * 交易账号选择的popwindow
 */
public class SelTradeAccountPop extends PopupWindow{

    private Context context;
    private RecyclerView rvSearch;
    private SelTradeAccountPopAdapter popAdapter;
    private List<TradeAccountBean> tradeAccountBeanList;
    private SelTradeAccountPopAdapter.IAccountPopClickedListener accountPopClickedListener;

    /**
     * 0 means no width was given; init then uses three fifths of the window width.
     */
    private int popWidth = 0;

    public SelTradeAccountPop(Context context,
                              List<TradeAccountBean> tradeAccountBeanList,
                              SelTradeAccountPopAdapter.IAccountPopClickedListener accountPopClickedListener) {

        this.context = context;
        this.tradeAccountBeanList = tradeAccountBeanList;
        this.accountPopClickedListener = accountPopClickedListener;
        init();
    }

    public SelTradeAccountPop(Context context,
                              List<TradeAccountBean> tradeAccountBeanList,
                              SelTradeAccountPopAdapter.IAccountPopClickedListener accountPopClickedListener,
                              int popWidth) {

        this.context = context;
        this.tradeAccountBeanList = tradeAccountBeanList;
        this.accountPopClickedListener = accountPopClickedListener;
        this.popWidth = popWidth;

        init();
    }

    /**
     * 设置账号选择下拉窗样式
     */
    private void init() {

        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_search_orderpage, null);
        setContentView(contentView);
        //设置宽度
        if (popWidth == 0) {
            // Example: a 1080 px wide window gives 1080 * 3 / 5 = 648 px; integer division drops
            // any fraction.
            popWidth =  DensityUtil.getWindowWidth(context) * 3 / 5;
        }
        setWidth(popWidth);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setTouchable(true);
        // The window does not take focus, so the view behind it keeps input focus, while touches
        // outside are still reported to the window.
        setFocusable(false);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置透明背景
        setBackgroundDrawable(new BitmapDrawable());

        rvSearch = (RecyclerView) contentView.findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSearch.setHasFixedSize(true);
        rvSearch.setItemAnimator(new DefaultItemAnimator());
        rvSearch.addItemDecoration(new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        popAdapter = new SelTradeAccountPopAdapter(context, R.layout.item_pop_seltradeaccount, tradeAccountBeanList);
        popAdapter.setAccountPopClickedListener(accountPopClickedListener);
        // Gives the adapter a reference back to this window, so it can reach this window's public
        // methods.
        popAdapter.setTradeAccountPop(this);
        rvSearch.setAdapter(popAdapter);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Replaces the WRAP_CONTENT height set above whenever the list is non-null.
        setPopHeight();
    }

    public void setList(List<TradeAccountBean> tradeAccountBeanList) {
        // popAdapter is set in init, which every constructor runs, so the branch below runs; a
        // null list reaches the adapter but leaves the height unchanged.
        this.tradeAccountBeanList = tradeAccountBeanList;

        if (popAdapter != null) {
            popAdapter.setDatas(this.tradeAccountBeanList);
            popAdapter.notifyDataSetChanged();

            setPopHeight();
        }
    }

    /**
     * 设置pop高度
     */
    private void setPopHeight() {
        // A null list leaves the height as it was.
        if (tradeAccountBeanList != null) {

            // The height allows 50 dp per account and stops growing past five: 3 accounts give 150
            // dp, 8 give 250 dp, and an empty list gives 0.
            if (tradeAccountBeanList.size() > 5) {
                setHeight(DensityUtil.dip2px(context, 250));
            } else {
                setHeight(DensityUtil.dip2px(context, tradeAccountBeanList.size() * 50));
            }

            // setHeight alone does not resize a window that is already showing; update applies the
            // new size to the visible window.
            if (isShowing()) {
                update(getWidth(), getHeight());
            }
        }
    }

    /**
     * 删除当前账号
     */
    public void deleteAccount(TradeAccountBean tradeAccountBean) {

        if (tradeAccountBeanList == null) return;
        TradeAccountDao tradeAccountDao = new TradeAccountDao(context);

        // The in-memory list changes only when the database delete reports success, so a failed
        // delete leaves the list, adapter and height untouched.
        if (tradeAccountDao.deleteAccount(tradeAccountBean)) {
            //更新列表数据
            for (int i = 0; i < tradeAccountBeanList.size(); i++) {
                // Matches by primary key rather than by object identity and removes only the first
                // match; the break ends the loop before the removal shifts later indexes.
                if (tradeAccountBeanList.get(i).getPrimaryKey().equals(tradeAccountBean.getPrimaryKey())) {
                    // Removes from the list object held in the field, which is the one passed to
                    // the constructor or to setList.
                    tradeAccountBeanList.remove(i);
                    break;
                }
            }

            if (popAdapter != null) {
                popAdapter.setDatas(tradeAccountBeanList);
                popAdapter.notifyDataSetChanged();
                setPopHeight();
            }

        }

    }
}
