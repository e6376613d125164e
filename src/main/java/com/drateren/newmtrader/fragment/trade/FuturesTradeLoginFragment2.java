/*
 * Container for the futures trade tab that shows either FutureTab2LoginFragment or
 * FutureTab2TradeFragment in fl_tab2_futures, one at a time. The first choice comes from
 * Global.isLogin. After that, CheckTradeLoginEvent and TradeQuitLogin switch between them, and
 * index records which child is showing so a repeated event does nothing. Children are created
 * lazily and toggled with hide and show, and they are removed when this fragment's view is
 * destroyed.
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
import com.drateren.newmtrader.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuturesTradeLoginFragment2 extends BaseFragment {

    @BindView(R.id.fl_tab2_futures)
    FrameLayout flTab2Futures;
    private FragmentManager fragmentManager;
    private FutureTab2LoginFragment tab2LoginFragment;
    private FutureTab2TradeFragment tab2TradeFragment;
    /**
     * 0 means the login child and 1 means the trade child; it must match what setShowFragment last
     * showed.
     */
    private int index = 0;

    public static FuturesTradeLoginFragment2 newInstance() {
        return new FuturesTradeLoginFragment2();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_futures_trade_login_fragment2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unlike the trade fragment, this view is not cached, so each view creation picks the
        // child again from the login flag.
        initView();
        return view;
    }


    private void initView() {
        fragmentManager = this.getChildFragmentManager();
        index = Global.isLogin ? 1 : 0;
        setShowFragment(index);
    }

    private void setShowFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (null == tab2LoginFragment) {
                    tab2LoginFragment = FutureTab2LoginFragment.newInstance();
                    transaction.add(R.id.fl_tab2_futures, tab2LoginFragment);
                } else {
                    transaction.show(tab2LoginFragment);
                    // A login child that already exists gets initIPData2 when it is shown again; a
                    // newly added one does not.
                    tab2LoginFragment.initIPData2();
                }
                break;
            case 1:
                if (null == tab2TradeFragment) {
                    tab2TradeFragment = FutureTab2TradeFragment.newInstance();
                    transaction.add(R.id.fl_tab2_futures, tab2TradeFragment);
                } else {
                    transaction.show(tab2TradeFragment);
                }
                break;
        }

        // Commits even after state has been saved, at the risk of losing this switch if the state
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (tab2LoginFragment != null) {
            transaction.hide(tab2LoginFragment);
        }
        if (tab2TradeFragment != null) {
            transaction.hide(tab2TradeFragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes and forgets both children, so the next onCreateView creates new instances
        // instead of showing stale ones.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tab2LoginFragment != null) {
            transaction.remove(tab2LoginFragment);
        }
        if (tab2TradeFragment != null) {
            transaction.remove(tab2TradeFragment);
        }
        transaction.commitAllowingStateLoss();
        tab2LoginFragment = null;
        tab2TradeFragment = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainThreadEvent(CheckTradeLoginEvent event) {
        LogUtils.i("getMainThreadEvent...........");
        // Switches only when the login state differs from the child being shown, so the same event
        // sent twice does not rebuild the transaction.
        if (event.isFuturesLogin() && index != 1) {
            index = 1;
            setShowFragment(index);
        } else if (!event.isFuturesLogin() && index != 0) {
            index = 0;
            setShowFragment(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainThreadEvent2(EventBusUtil.TradeQuitLogin event) {
        // Only trade type 0 sends the tab back to the login child, and only when it is not already
        // there.
        if (event.getTradeType() == 0) {
            if (index != 0) {
                index = 0;
                setShowFragment(index);
            }
        }
    }

}
