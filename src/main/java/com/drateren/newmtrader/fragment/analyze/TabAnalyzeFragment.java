/*
 * Hosts two trade pages, futures at index 0 and stock at index 1, in a pager that page changes
 * drive through a radio group. The creation arguments pick the starting page and whether the inner
 * title bar or the action bar header is shown. A radio tap switches pages only if the matching
 * account is logged in; otherwise it opens the login activity and reverts the radio. The login
 * result, or a CheckTradeLoginEvent, then updates the page and login indicators. onShow and onHide
 * are passed on to whichever page is current.
 */
package com.drateren.newmtrader.fragment.analyze;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MyViewPager;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabAnalyzeFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in setView.
     */
    private static String IS_FUTURES = "isFutures";

    private static String TYPE = "type";

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rb_futures_left)
    RadioButton rbFuturesLeft;
    @BindView(R.id.rb_stock_right)
    RadioButton rbStockRight;
    @BindView(R.id.rg_toptab)
    RadioGroup rgToptab;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.iv_login_futures)
    ImageView ivLoginFutures;
    @BindView(R.id.iv_login_stock)
    ImageView ivLoginStock;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.vp_logintrade)
    MyViewPager vpLogintrade;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;

    private FuturesTradeFragment futuresTradeLoginFragment;
    private StockTradeFragment stockTradeLoginFragment;

    private List<Fragment> fragmentList;

    private LoginTradePagerAdapter pagerAdapter;

    /**
     * Request code shared by both login launches; onActivityResult tells futures from stock by the
     * returned extra, not by this code.
     */
    private int RESULT = 1;


    /**
     * The arguments are required: setView reads them with getArguments() without a null check, so
     * the fragment must be created through this method.
     */
    public static TabAnalyzeFragment newInstance(boolean isFutures, int type) {
        TabAnalyzeFragment tab2Fragment = new TabAnalyzeFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_FUTURES, isFutures);
        args.putInt(TYPE, type);
        tab2Fragment.setArguments(args);
        return tab2Fragment;
    }

    @Override
    protected boolean lazyLoad() {
        return super.lazyLoad();
    }

    /**
     * The order matters: the steps after super.onCreateView read the bound view fields; initView
     * fills fragmentList, which the adapter reads; and setView selects a page only once the
     * adapter is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initData();
        setPagerAdapter();
        viewListener();
        setView();
        return view;
    }

    /**
     * Type 0 shows the inner title with its back arrow; any other value shows the action bar, sets
     * its title and checks the matching radio. For example, isFutures=false and type=2 gives the
     * action bar titled mainset_show2, page 1 and the stock radio checked.
     */
    private void setView() {
        boolean isFutures = getArguments().getBoolean(IS_FUTURES);
        int type = getArguments().getInt(TYPE);
        // This branch leaves the radios unchecked directly; only the page listener set in
        // viewListener can sync them when the page actually changes.
        if (type == 0) {
            rlTitle.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.VISIBLE);
            rlActionbar.setVisibility(View.GONE);
            if (isFutures) {//期货交易
                vpLogintrade.setCurrentItem(0);
            } else {
                vpLogintrade.setCurrentItem(1);
            }
        } else {
            rlTitle.setVisibility(View.GONE);
            rlActionbar.setVisibility(View.VISIBLE);
            ivActionbarLeft.setVisibility(View.VISIBLE);
            if (isFutures) {//期货交易
                tvActionbarTitle.setText(getString(R.string.mainset_show1));
                vpLogintrade.setCurrentItem(0);
                rbFuturesLeft.setChecked(true);
            } else {
                tvActionbarTitle.setText(getString(R.string.mainset_show2));
                vpLogintrade.setCurrentItem(1);
                rbStockRight.setChecked(true);
            }
        }
    }

    /**
     * Fragment order fixes page numbers: index 0 is futures and index 1 is stock, which every
     * setCurrentItem call and onPageSelected rely on.
     */
    private void initView() {
        rlMenu.setVisibility(View.GONE);
        fragmentList = new ArrayList<>();
        futuresTradeLoginFragment = FuturesTradeFragment.getInstance();
        stockTradeLoginFragment = StockTradeFragment.getInstance();
        fragmentList.add(futuresTradeLoginFragment);
        fragmentList.add(stockTradeLoginFragment);
        // The indicators start from the global login flags; CheckTradeLoginEvent updates them
        // later.
        if (Global.isLogin) {
            ivLoginFutures.setVisibility(View.VISIBLE);
        } else {
            ivLoginFutures.setVisibility(View.GONE);
        }
        if (Global.isStockLogin) {
            ivLoginStock.setVisibility(View.VISIBLE);
        } else {
            ivLoginStock.setVisibility(View.GONE);
        }
    }

    private void setPagerAdapter() {
        vpLogintrade.setSlide(false);
        // The child fragment manager makes the two pages children of this fragment, so they follow
        // its lifecycle.
        pagerAdapter = new LoginTradePagerAdapter(getChildFragmentManager());
        vpLogintrade.setAdapter(pagerAdapter);
    }

    private void viewListener() {
        vpLogintrade.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rbFuturesLeft.setChecked(true);
                        break;
                    case 1:
                        rbStockRight.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @OnClick({R.id.iv_actionbar_left,
            R.id.iv_left,
            R.id.rb_futures_left,
            R.id.rb_stock_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_left:
            // Both back buttons close the whole host activity rather than popping this fragment.
            case R.id.iv_actionbar_left:
                getActivity().finish();
                break;
            case R.id.rb_futures_left:
            case R.id.rb_stock_right:
                if (view.getId() == R.id.rb_futures_left) {
                    // Not logged in: it sets the global order contract, opens the login screen
                    // with loginType 0 and checks the stock radio instead, so the futures radio
                    // does not stay checked before login succeeds.
                    if (!Global.isLogin) {
                        Global.gContractInfoForOrder = new ContractInfo("00");
                        Intent intent = new Intent(getActivity(), TraderLoginActivity.class);
                        intent.putExtra("isFlashOrder", true);
                        intent.putExtra("loginType", 0);
                        startActivityForResult(intent, RESULT);
                        rbStockRight.setChecked(true);
                    } else {
                        vpLogintrade.setCurrentItem(0);
                    }
                } else if (view.getId() == R.id.rb_stock_right) {
                    // Stock mirror of the futures case: loginType 1, the stock contract global,
                    // and the futures radio checked while login is pending.
                    if (!Global.isStockLogin) {
                        Global.gContractInfoForOrder_stock = new ContractInfo("10");
                        Intent intent = new Intent(getActivity(), TraderLoginActivity.class);
                        intent.putExtra("isFlashOrder", true);
                        intent.putExtra("loginType", 1);
                        startActivityForResult(intent, RESULT);
                        rbFuturesLeft.setChecked(true);
                    } else {
                        vpLogintrade.setCurrentItem(1);
                    }
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //进入交易登入界面的返回结果
        if (requestCode == RESULT) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                boolean isFutures = data.getBooleanExtra("isFuturesLogin", false);
                if (isFutures) {
                    if (Global.isLogin) {
                        rbFuturesLeft.setChecked(true);
                        vpLogintrade.setCurrentItem(0);
                    }
                } else {
                    if (Global.isStockLogin) {
                        rbStockRight.setChecked(true);
                        vpLogintrade.setCurrentItem(1);
                    }
                }
            }
        }
    }

    /**
     * Forwards to the current page's fragment, which must be a BaseFragment for the cast; the null
     * check skips forwarding before onCreateView has built the adapter.
     */
    @Override
    public void onHide() {
        super.onHide();
        if (pagerAdapter != null) {
            BaseFragment touchFragment = (BaseFragment) pagerAdapter.getItem(vpLogintrade.getCurrentItem());
            touchFragment.onHide();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (pagerAdapter != null) {
            BaseFragment touchFragment = (BaseFragment) pagerAdapter.getItem(vpLogintrade.getCurrentItem());
            touchFragment.onShow();
        }
    }

    /**
     * Delivered on the main thread, so the indicator views can be changed directly; it uses the
     * event's flags, not the global ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckTradeLoginEvent event) {
        if (event.isFuturesLogin()) {
            ivLoginFutures.setVisibility(View.VISIBLE);
        } else {
            ivLoginFutures.setVisibility(View.GONE);
        }
        if (event.isStockLogin()) {
            ivLoginStock.setVisibility(View.VISIBLE);
        } else {
            ivLoginStock.setVisibility(View.GONE);
        }
    }

    private void initData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_tab2;
    }

    /**
     * Returns the prebuilt instances from fragmentList rather than creating new fragments, so
     * onShow and onHide reach the same objects the pager shows.
     */
    public class LoginTradePagerAdapter extends FragmentPagerAdapter {

        public LoginTradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages while fragmentList has not been built yet.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

}
