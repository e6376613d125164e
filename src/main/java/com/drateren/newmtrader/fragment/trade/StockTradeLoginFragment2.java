/*
 * Hosts either a login page or a trading page in the fl_tab2_stock container and swaps between
 * them as the stock login state changes. index records the page shown; initView seeds it from
 * Global.isStockLogin. The two EventBus handlers, which run on the main thread, update index and
 * call setShowFragment only when the page must change. Each child page is created on first use,
 * then hidden or shown, and onDestroyView removes both so the next view starts with new ones.
 */
package com.drateren.newmtrader.fragment.trade;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockTradeLoginFragment2 extends BaseFragment {

    @BindView(R.id.fl_tab2_stock)
    FrameLayout flTab2Stock;
    private StockTab2LoginFragment tab2LoginFragment;
    private StockTab2TradeFragment tab2TradeFragment;
    private FragmentManager fragmentManager;
    /**
     * Only 0 (login page) or 1 (trade page) is ever stored here.
     */
    private int index = 0;

    public static StockTradeLoginFragment2 newInstance() {
        StockTradeLoginFragment2 stockTradeLoginFragment2 = new StockTradeLoginFragment2();
        return stockTradeLoginFragment2;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_stock_trade_login_fragment2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs on every new view, so after onDestroyView has dropped the pages, a fresh one
        // matching the current login state is added.
        initView();
        return view;
    }

    private void initView() {
        fragmentManager = getChildFragmentManager();
        index = Global.isStockLogin ? 1 : 0;
        setShowFragment(index);
    }

    /**
     * Hides both pages, then adds the chosen one on first use or shows it again. For example,
     * index 0 with an existing login page shows it and calls initIPData2 on it, while a first
     * visit only adds it.
     */
    private void setShowFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);

        switch (index) {
            case 0:
                if (null == tab2LoginFragment) {
                    tab2LoginFragment = StockTab2LoginFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_tab2_stock, tab2LoginFragment);
                } else {
                    fragmentTransaction.show(tab2LoginFragment);
                    tab2LoginFragment.initIPData2();
                }
                break;
            case 1:
                if (null == tab2TradeFragment) {
                    tab2TradeFragment = StockTab2TradeFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_tab2_stock, tab2TradeFragment);
                } else {
                    fragmentTransaction.show(tab2TradeFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets an event-driven switch go through even after the host's
        // state is saved, at the cost of losing that switch if the state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (null != tab2LoginFragment)
            ft.hide(tab2LoginFragment);
        if (null != tab2TradeFragment)
            ft.hide(tab2TradeFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainThreadEvent(CheckTradeLoginEvent event) {
        // A transaction runs only when the state changes; a repeated event for the page already
        // shown does nothing, including the initIPData2 call.
        if (event.isStockLogin() && index != 1) {
            index = 1;
            setShowFragment(index);
        } else if (!event.isStockLogin() && index != 0) {
            index = 0;
            setShowFragment(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainThreadEvent2(EventBusUtil.TradeQuitLogin event) {
        // Only trade type 1 sends this host back to the login page; other types, or already being
        // on login, leave it unchanged.
        if (event.getTradeType() == 1 && index != 0) {
            index = 0;
            setShowFragment(index);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child manager outlives the view, so the old pages are removed from it before the
        // references are dropped.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (null != tab2LoginFragment)
            fragmentTransaction.remove(tab2LoginFragment);
        if (null != tab2TradeFragment)
            fragmentTransaction.remove(tab2TradeFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Nulled so that the next view's setShowFragment creates new pages instead of showing the
        // removed ones.
        tab2LoginFragment = null;
        tab2TradeFragment = null;
    }
}
