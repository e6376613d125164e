/*
 * Hosts one of two child fragments in a single frame: a login pane or a trading pane. The pane is
 * first chosen from the global China futures login flag when the view is built, then switched by
 * EventBus events for login checks and trade logout. Each switch runs one child transaction that
 * hides whichever children exist, then shows the chosen one or creates and adds it under a fixed
 * tag. The tags let a rebuilt view find existing children instead of adding duplicates. A
 * successful login inside either login activity finishes that activity with result -1 instead of
 * switching panes.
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
import com.drateren.newmtrader.activity.TradeLoginCFActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 国内期货交易登录
 */

public class CFuturesTradeLoginFragment extends BaseFragment {

    @BindView(R.id.fl_tab2_futures)
    FrameLayout flTab2Futures;


    /**
     * Either may be null until its pane is first shown; both are found again through the tags
     * "tab2Login" and "tab2Trade".
     */
    private CFutureTab2LoginFragment tab2LoginFragment;
    private CFutureTab2TradeFragment tab2TradeFragment;


    /**
     * 0 selects the login pane and 1 the trading pane; any other value hides both children and
     * shows none, since setShowFragment has no case for it.
     */
    private int index = 0;
    private FragmentManager fragmentManager;
    private int fromWhere;

    /**
     * fromWhere goes into the argument bundle rather than a field so it is still there when the
     * framework recreates the fragment through the no-argument constructor.
     */
    public static CFuturesTradeLoginFragment newInstance(int fromWhere) {

        Bundle args = new Bundle();
        args.putInt("fromWhere", fromWhere);

        CFuturesTradeLoginFragment fragment = new CFuturesTradeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return view;
    }

    private void initView() {
        // Requires creation through newInstance; without arguments, getArguments returns null and
        // this line throws NullPointerException.
        fromWhere = getArguments().getInt("fromWhere");
        fragmentManager = getChildFragmentManager();
        // After recreation the child manager can still hold children added earlier, and finding
        // them by tag lets setShowFragment show them rather than add a second copy.
        tab2LoginFragment = (CFutureTab2LoginFragment) fragmentManager.findFragmentByTag("tab2Login");
        tab2TradeFragment = (CFutureTab2TradeFragment) fragmentManager.findFragmentByTag("tab2Trade");
        index = Global.isChinaFuturesLogin ? 1 : 0;
        setShowFragment(index);
    }


    /**
     * For example, with i = 1 and no trade fragment yet, any login pane is hidden, a trade
     * fragment is created with two null arguments, added under "tab2Trade", and committed.
     */
    private void setShowFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (tab2LoginFragment == null) {
                    tab2LoginFragment = CFutureTab2LoginFragment.newInstance();
                    transaction.add(R.id.fl_tab2_futures, tab2LoginFragment, "tab2Login");
                } else {
                    transaction.show(tab2LoginFragment);
                }
                break;

            case 1:
                if (tab2TradeFragment == null) {
                    tab2TradeFragment = CFutureTab2TradeFragment.newInstance(null,null);
                    transaction.add(R.id.fl_tab2_futures, tab2TradeFragment, "tab2Trade");
                } else {
                    transaction.show(tab2TradeFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the host's state has been saved,
        // such as when an event arrives while it is stopped; such a change may be lost on restore.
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
    protected int layoutId() {
        return R.layout.fragment_futures_trade_login_fragment2;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both fields are cleared here; initView recovers any children still held by the child
        // manager by tag, so only missing ones are created and added.
        tab2LoginFragment = null;
        tab2TradeFragment = null;

    }


    /**
     * Delivered on the main thread, where fragment transactions may be started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainThreadEvent(CheckTradeLoginEvent event) {
        LogUtils.i("getMainThreadEvent......CF.....");
        if (event.isChinaFuturesLogin()) { //是否登录了国内期货账户
            //由其他页面进入登录页面，登录成功返回至其他交易页面
            if (getActivity() instanceof TradeLoginCFActivity
                    || getActivity() instanceof TraderLoginActivity) {
                getActivity().setResult(-1);
                getActivity().finish();
                return;
            } else {
                index = 1;
            }
        } else {
            index = 0;
        }
        setShowFragment(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainThreadEvent2(EventBusUtil.TradeQuitLogin event) {
        // Only trade type 2 sends this screen back to the login pane; events with other types are
        // ignored.
        if (event.getTradeType() == 2){
            index = 0;
            setShowFragment(index);
        }
    }

}
