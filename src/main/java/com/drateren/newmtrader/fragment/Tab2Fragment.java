/*
 * Hosts three trade-login pages (futures, the middle commodity-futures page and stock) in a pager
 * whose page is kept in sync with a row of radio tabs, and shows a header with the current
 * contract or account of the visible page when that account is logged in. Header, login badges and
 * swipe lock are driven by EventBus events and the static flags in Global, with three cached
 * ContractInfo fields remembering the last contract per page. The header is only written for the
 * page currently shown, so every update reads vpLogintrade.getCurrentItem() first. initView must
 * run before setPagerAdapter, because the adapter reads fragmentList.
 */
package com.drateren.newmtrader.fragment;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MyViewPager;
import com.drateren.newmtrader.customview.autotextview.AutofitTextView;
import com.drateren.newmtrader.event.ChangePasswordEvent;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.trade.CFuturesTradeLoginFragment;
import com.drateren.newmtrader.fragment.trade.FuturesTradeLoginFragment2;
import com.drateren.newmtrader.fragment.trade.StockTradeLoginFragment2;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.MenuPointShowUtil;
import com.drateren.newmtrader.utils.market.MarketUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab2Fragment extends BaseFragment {
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.rg_toptab)
    RadioGroup rgToptab;
    @BindView(R.id.iv_login_futures)
    ImageView ivLoginFutures;
    @BindView(R.id.iv_login_cfutures)
    ImageView ivLoginCfutures;
    @BindView(R.id.iv_login_stock)
    ImageView ivLoginStock;
    @BindView(R.id.vp_logintrade)
    MyViewPager vpLogintrade;
    @BindView(R.id.rb_futures_left)
    RadioButton rbFuturesLeft;
    @BindView(R.id.rb_cfutures_middle)
    RadioButton rbCfuturesMiddle;
    @BindView(R.id.rb_stock_right)
    RadioButton rbStockRight;
    @BindView(R.id.ll_contractname)
    LinearLayout llContractname;
    @BindView(R.id.tv_contractname)
    AutofitTextView tvContractname;
    @BindView(R.id.tv_exchangeno)
    TextView tvExchangeno;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_menu_point)
    TextView tvMenuPoint;
    @BindView(R.id.tv_menu_point_warning)
    TextView tvMenuPointWarning;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.rl_toptab)
    RelativeLayout rlToptab;
    @BindView(R.id.tv_futures_title)
    TextView tvFuturesTitle;

    /**
     * Inflated once and reused, so the child pages and the pager adapter survive the fragment's
     * view being destroyed and recreated.
     */
    private View rootView;
    /**
     * Its binding is started when the view is built or reused and stopped in onDestroyView, so the
     * two calls stay paired.
     */
    private MenuPointShowUtil menuPointShowUtil;

    public static Tab2Fragment newInstance() {
        return new Tab2Fragment();
    }

    private LoginTradePagerAdapter pagerAdapter;
    /**
     * Fixed page order: index 0 futures, 1 the middle commodity-futures page, 2 stock; page
     * indexes elsewhere in this class depend on it.
     */
    private List<Fragment> fragmentList;

    @Override
    protected int layoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected boolean lazyLoad() {
        return super.lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call builds everything; later calls reuse rootView, detaching it from its old
        // parent first, because a View with a parent cannot be added to another container.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            initView();
            viewListener();
            setPagerAdapter();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Restarts the binding that onDestroyView stopped, since initView (which first started
            // it) does not run again on reuse.
            if (menuPointShowUtil != null) {
                menuPointShowUtil.startBind();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (menuPointShowUtil != null) {
            menuPointShowUtil.stopBind();
        }
    }

    private void initView() {
        rlActionbar.setVisibility(View.GONE);
        // When Constant.FLAVOR_JINSHANG equals "jinshang", a single title replaces the tab row and
        // swiping is disabled, so only page 0 is reachable unless code selects another page;
        // otherwise tabs show and all three pages are kept alive off-screen (limit 2).
        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            tvFuturesTitle.setVisibility(View.VISIBLE);
            rlToptab.setVisibility(View.GONE);
            vpLogintrade.setSlide(false);
        } else {
            tvFuturesTitle.setVisibility(View.GONE);
            rlToptab.setVisibility(View.VISIBLE);
            vpLogintrade.setSlide(true);
            vpLogintrade.setOffscreenPageLimit(2);
        }
        fragmentList = new ArrayList<>();
        FuturesTradeLoginFragment2 futureFragment = FuturesTradeLoginFragment2.newInstance();
        CFuturesTradeLoginFragment cfutureFragment = CFuturesTradeLoginFragment.newInstance(1);
        StockTradeLoginFragment2 stockFragment = StockTradeLoginFragment2.newInstance();
        fragmentList.add(futureFragment);
        fragmentList.add(cfutureFragment);
        fragmentList.add(stockFragment);

        // Login badges start from the Global flags; later changes arrive through
        // CheckTradeLoginEvent and TradeQuitLogin.
        if (Global.isLogin) {
            ivLoginFutures.setVisibility(View.VISIBLE);
        } else {
            ivLoginFutures.setVisibility(View.GONE);
        }
        if (Global.isChinaFuturesLogin) {
            ivLoginCfutures.setVisibility(View.VISIBLE);
        } else {
            ivLoginCfutures.setVisibility(View.GONE);
        }
        if (Global.isStockLogin) {
            ivLoginStock.setVisibility(View.VISIBLE);
        } else {
            ivLoginStock.setVisibility(View.GONE);
        }

        menuPointShowUtil = new MenuPointShowUtil(getActivity(), tvMenuPoint, tvMenuPointWarning);
        menuPointShowUtil.startBind();
    }

    /**
     * Opens on the page matching the current contract's commodity type: "00" goes to page 0, "01"
     * to page 1, "10" to page 2, and any other type stays on page 0.
     */
    private void setPagerAdapter() {
        pagerAdapter = new LoginTradePagerAdapter(getChildFragmentManager());
        vpLogintrade.setAdapter(pagerAdapter);
        ContractInfo currInfo = null;
        // Only reads the list when gContractInfoIndex is below its size; an empty list leaves
        // currInfo null and the method returns after attaching the adapter.
        if (Global.gContractInfoList.size() > Global.gContractInfoIndex) {
            currInfo = Global.gContractInfoList.get(Global.gContractInfoIndex);
        }
        if (currInfo == null) {
            return;
        }
        if (currInfo.getCommodityType().equals("00")) {
            vpLogintrade.setCurrentItem(0);
        } else if (currInfo.getCommodityType().equals("01")) {
            vpLogintrade.setCurrentItem(1);
        } else if (currInfo.getCommodityType().equals("10")) {
            vpLogintrade.setCurrentItem(2);
        }
    }

    /**
     * Returns the prebuilt pages from fragmentList by position instead of creating new ones.
     */
    public class LoginTradePagerAdapter extends FragmentPagerAdapter {

        private LoginTradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero pages while fragmentList has not been built.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    private void viewListener() {
        vpLogintrade.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Checks the tab matching the new page and, if that page's account is logged in,
            // restores the header from the contract cached for it; a null cache makes
            // setActionbarShow show the account name. Type codes map as page 0 to 1, page 1 to 5,
            // page 2 to 3.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rbFuturesLeft.setChecked(true);
                        if (Global.isLogin) {
                            setActionbarShow(futureCurrInfo, 1);
                        }
                        break;
                    case 1:
                        rbCfuturesMiddle.setChecked(true);
                        if (Global.isChinaFuturesLogin) {
                            setActionbarShow(cFutureCurrInfo, 5);
                        }
                        break;
                    case 2:
                        rbStockRight.setChecked(true);
                        if (Global.isStockLogin) {
                            setActionbarShow(stockCurrInfo, 3);
                        }
                        break;
                }
                // Runs after the header update so its visibility follows the login flag of the
                // page just selected.
                setTopLeftRightShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * rl_back finishes the host activity, each tab selects its page (which in turn fires
     * onPageSelected), and the menu icon opens MainSetActivity with a "pageFrom" extra.
     */
    @OnClick({R.id.rl_back, R.id.rb_futures_left, R.id.rb_cfutures_middle, R.id.rb_stock_right, R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.rb_futures_left:
                vpLogintrade.setCurrentItem(0);
                break;
            case R.id.rb_cfutures_middle:
                vpLogintrade.setCurrentItem(1);
                break;
            case R.id.rb_stock_right:
                vpLogintrade.setCurrentItem(2);
                break;
            case R.id.iv_menu:
                Intent it = new Intent(getActivity(), MainSetActivity.class);
                it.putExtra("pageFrom","ContractDetail");
                ActivityUtils.navigateTo(it);
                break;
        }
    }

    /**
     * Forwards hide and show to the visible page only, cast to BaseFragment; the other pages are
     * not notified.
     */
    @Override
    public void onHide() {
        super.onHide();
        if (pagerAdapter != null) {
            ((BaseFragment) pagerAdapter.getItem(vpLogintrade.getCurrentItem())).onHide();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (pagerAdapter != null) {
            ((BaseFragment) pagerAdapter.getItem(vpLogintrade.getCurrentItem())).onShow();
        }
    }

    /*
     * 以下是【EventBus】事件注册
     * */

    private ContractInfo futureCurrInfo;
    /**
     * With futureCurrInfo above, holds the last contract accepted for each page by
     * onEventMainThread2, null when rejected or not yet set.
     */
    private ContractInfo stockCurrInfo;
    private ContractInfo cFutureCurrInfo;

    /**
     * For each logged-in account, badges are shown and the header is offered that account's order
     * contract; because setActionbarShow ignores types not matching the current page, at most one
     * of the three calls changes the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckTradeLoginEvent event) {
        if (event.isFuturesLogin()) {
            ivLoginFutures.setVisibility(View.VISIBLE);
            setActionbarShow(Global.gContractInfoForOrder, 1);
        } else {
            ivLoginFutures.setVisibility(View.GONE);
        }
        if (event.isStockLogin()) {
            ivLoginStock.setVisibility(View.VISIBLE);
            setActionbarShow(Global.gContractInfoForOrder_stock, 3);
        } else {
            ivLoginStock.setVisibility(View.GONE);
        }
        if (event.isChinaFuturesLogin()) {
            ivLoginCfutures.setVisibility(View.VISIBLE);
            setActionbarShow(Global.gContractInfoForOrder_cf, 5);
        } else {
            ivLoginCfutures.setVisibility(View.GONE);
        }
    }

    /**
     * clickType 1, 3 and 5 stand for pages 0, 2 and 1. A contract is dropped to null unless its
     * commodity type matches the page ("00", "10", "01") and both exchange and contract numbers
     * are non-empty; e.g. clickType 3 with type "00" stores null, so the stock page shows the
     * stock account. The result is cached for onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusUtil.ClickOrderPageEvent event) {
        ContractInfo contractInfo = event.getContractInfo();
        if (event.getClickType() == 1) {
            if (contractInfo != null) {
                if (!contractInfo.getCommodityType().equals("00")
                        || CommonUtils.isEmpty(contractInfo.getExchangeNo())
                        || CommonUtils.isEmpty(contractInfo.getContractNo())) {
                    contractInfo = null;
                }
            }
            setActionbarShow(contractInfo, 1);
            futureCurrInfo = contractInfo;
        } else if (event.getClickType() == 3) {
            if (contractInfo != null) {
                if (!contractInfo.getCommodityType().equals("10")
                        || CommonUtils.isEmpty(contractInfo.getExchangeNo())
                        || CommonUtils.isEmpty(contractInfo.getContractNo())) {
                    contractInfo = null;
                }
            }
            setActionbarShow(contractInfo, 3);
            stockCurrInfo = contractInfo;
        } else if (event.getClickType() == 5) {
            if (contractInfo != null) {
                if (!contractInfo.getCommodityType().equals("01")
                        || CommonUtils.isEmpty(contractInfo.getExchangeNo())
                        || CommonUtils.isEmpty(contractInfo.getContractNo())) {
                    contractInfo = null;
                }
            }
            setActionbarShow(contractInfo, 5);
            cFutureCurrInfo = contractInfo;
        }
        setTopLeftRightShow();
    }

    /**
     * Trade types here use another mapping: 0 futures, 1 stock, 2 the middle page. The header is
     * hidden whichever page is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread3(EventBusUtil.TradeQuitLogin event) {
        if (event.getTradeType() == 0) {
            ivLoginFutures.setVisibility(View.GONE);
        } else if (event.getTradeType() == 1) {
            ivLoginStock.setVisibility(View.GONE);
        } else if (event.getTradeType() == 2) {
            ivLoginCfutures.setVisibility(View.GONE);
        }
        llContractname.setVisibility(View.GONE);
    }

    /**
     * Jumps to the page whose password changed; for the stock case the stock login badge is also
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread4(ChangePasswordEvent event) {
        if (event.getUpdatePasswordType() == 0) {//期货
            vpLogintrade.setCurrentItem(0);
        } else if (event.getUpdatePasswordType() == 1) {//股票
            ivLoginStock.setVisibility(View.GONE);
            vpLogintrade.setCurrentItem(2);
        } else if (event.getUpdatePasswordType() == 2) {//商品
            vpLogintrade.setCurrentItem(1);
        }
    }

    /**
     * While the order window is shown, swiping and all three tabs are disabled so the page cannot
     * change underneath it; they are re-enabled when it closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread5(EventBusUtil.CheckOrderWindowsShow event) {
        if (event.getisWindowsShow()) {
            vpLogintrade.setSlide(false);
            rbFuturesLeft.setClickable(false);
            rbStockRight.setClickable(false);
            rbCfuturesMiddle.setClickable(false);
        } else {
            vpLogintrade.setSlide(true);
            rbFuturesLeft.setClickable(true);
            rbStockRight.setClickable(true);
            rbCfuturesMiddle.setClickable(true);
        }
    }

    /**
     * Writes the header only when type matches the current page (1 with page 0, 5 with page 1, 3
     * with page 2); a mismatch does nothing. A null contract shows the page's account name with
     * the exchange text hidden.
     */
    private void setActionbarShow(ContractInfo contractInfo, int type) {
        int currType = vpLogintrade.getCurrentItem();
        if (contractInfo == null) {//合约实体为空
            if (type == 1 && currType == 0) {//期货账号显示
                tvContractname.setText(Global.userAccount);
                tvExchangeno.setVisibility(View.GONE);
            } else if (type == 3 && currType == 2) {//股票账号显示
                tvContractname.setText(Global.stockUserAccount);
                tvExchangeno.setVisibility(View.GONE);
            } else if (type == 5 && currType == 1) {//商品配资账号显示
                tvContractname.setText(Global.cfUserAccount);
                tvExchangeno.setVisibility(View.GONE);
            }
        } else {//合约实体不为空
            if (currType == 0 && type == 1
                    || currType == 2 && type == 3
                    || currType == 1 && type == 5) {//对应页面合约信息显示
                // For a main contract on pages 0 and 1, the name comes from the Global order
                // contract of that page instead of the passed contract, when that order contract
                // exists.
                if (type == 1 && MarketUtils.isMainContract(contractInfo)
                        && Global.gContractInfoForOrder != null) {//对应期货的页面且主力合约
                    tvContractname.setText(Global.gContractInfoForOrder.getContractName());
                } else if (type == 5 && MarketUtils.isMainContract(contractInfo)
                        && Global.gContractInfoForOrder_cf != null) {//对应商品配资的页面且主力合约
                    tvContractname.setText(Global.gContractInfoForOrder_cf.getContractName());
                } else {//其他合约
                    tvContractname.setText(contractInfo.getContractName());
                }
                tvExchangeno.setText(contractInfo.getExchangeNo());
                // On the stock page the exchange text is replaced by the part of the contract
                // number after its last dot, e.g. "ABC.XY" gives "XY"; with no dot lastIndexOf is
                // -1 and substring(0) shows the whole number.
                if (currType == 2) {
                    int index = contractInfo.getContractNo().lastIndexOf(".");
                    tvExchangeno.setText(contractInfo.getContractNo().substring(index + 1));
                }
                tvExchangeno.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The header is visible only while the current page's account is logged in; page indexes
     * outside 0 to 2 leave it unchanged.
     */
    private void setTopLeftRightShow() {
        if (vpLogintrade.getCurrentItem() == 0) {
            llContractname.setVisibility(Global.isLogin ? View.VISIBLE : View.GONE);
        } else if (vpLogintrade.getCurrentItem() == 1) {
            llContractname.setVisibility(Global.isChinaFuturesLogin ? View.VISIBLE : View.GONE);
        } else if (vpLogintrade.getCurrentItem() == 2) {
            llContractname.setVisibility(Global.isStockLogin ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume because network events may have been delivered while the
        // fragment was not visible.
        updateViewUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent event) {
        updateViewUI();
    }

    private void updateViewUI() {
        // rl_title is null once the views are unbound, and a network event can still arrive then,
        // so the check avoids a NullPointerException.
        if (rl_title != null) {
            // Normal title color needs both bad-network flags false and all seven connection flags
            // true; any single failure turns the title to the warning color.
            if (!Global.gIsNetBad && !Global.gIsNetDisconnect
                    && Global.isMarketDataConnect && Global.isChartsDataConnect
                    && Global.isStockMarketDataConnect && Global.isStockChartsDataConnect
                    && Global.isChinaFuturesTradeDataConnect
                    && Global.isTradeDataConnect && Global.isStockTradeDataConnect) {
                rl_title.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
            } else {
                rl_title.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
            }
        }
    }

    /**
     * Exposes the pager so callers can read or change the selected page.
     */
    public ViewPager getViewPager() {
        return vpLogintrade;
    }
}
