/*
 * Runs a three-page market screen in a swipeable pager: page 0 is the watch list, page 1 the
 * market list and page 2 the holdings page, which needs a trade login. Page changes, taps and
 * EventBus events all feed shared flags on Global, such as the page indexes, the login states and
 * fast-order mode, and the fragment applies those flags to its views. Opening holdings, or turning
 * fast-order mode on, with no account logged in goes through TraderLoginActivity first, and
 * onActivityResult completes the action once a login exists. onResume recolours the title bar for
 * the connection state and re-applies fast-order mode.
 */
package com.drateren.newmtrader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MainActivity;
import com.drateren.newmtrader.activity.MainSetActivity;
import com.drateren.newmtrader.activity.OpenAccountActivity;
import com.drateren.newmtrader.activity.SearchActivity;
import com.drateren.newmtrader.activity.TraderLoginActivity;
import com.drateren.newmtrader.adapter.MarketViewPagerAdapter;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MyViewPager;
import com.drateren.newmtrader.customview.popup.FastOrderWindow;
import com.drateren.newmtrader.event.CheckTradeLoginEvent;
import com.drateren.newmtrader.event.EventBusUtil;
import com.drateren.newmtrader.fragment.market.MarketFragment;
import com.drateren.newmtrader.fragment.market.MyChooseFragment;
import com.drateren.newmtrader.utils.ActivityUtils;
import com.drateren.newmtrader.utils.MenuPointShowUtil;
import com.drateren.newmtrader.utils.SharePrefUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tab1Fragment extends BaseFragment {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.ll_edit)
    View llEdit;

    @BindView(R.id.rb_mychoose_left)
    RadioButton rbMychooseLeft;
    @BindView(R.id.rb_market_right)
    RadioButton rbMarketRight;
    @BindView(R.id.rb_chicang)
    RadioButton rbChiCang;

    @BindView(R.id.rg_toptab)
    RadioGroup rgToptab;

    @BindView(R.id.vp_market)
    MyViewPager vpMarket;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_notice_openaccount)
    LinearLayout llNoticeOpenaccount;
    @BindView(R.id.btn_notice_openaccount)
    Button btnNoticeOpenaccount;
    @BindView(R.id.iv_notice_close)
    ImageView ivNoticeClose;

    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.tv_menu_point)
    TextView tvMenuPoint;
    @BindView(R.id.tv_menu_point_warning)
    TextView tvMenuPointWarn;
    @BindView(R.id.iv_fastorder)
    ImageView ivFastOrder;

    /**
     * Created once per view in initView. onPageSelected casts the items at positions 0 and 1 to
     * MyChooseFragment and MarketFragment, so the adapter must keep those types at those
     * positions.
     */
    private MarketViewPagerAdapter pageAdapter;

    /**
     * Request code for the login started from the fast-order button. When that login returns,
     * onActivityResult toggles fast-order mode if any login now exists.
     */
    private final int REQUESTCODE_TRADELOGIN = 1;
    /**
     * Request code for the login started from the holdings tab. When that login returns, the pager
     * moves to page 2 only if a login exists; otherwise it goes back to the last list page.
     */
    private final int REQUESTCODE_TRADELOGIN2 = 2;//跳转持仓

    /**
     * Created the first time fast-order mode turns on and reused after that. It is released and
     * set to null in onDestroy.
     */
    private FastOrderWindow fastOrderWindow;

    /**
     * Started in initView and stopped in onDestroyView, so its binding lasts as long as the view.
     */
    private MenuPointShowUtil menuPointShowUtil;

    public Tab1Fragment() {
        super();
    }

    public static Tab1Fragment newInstance() {
        Tab1Fragment fragment = new Tab1Fragment();
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_tab1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {

        pageAdapter = new MarketViewPagerAdapter(getFragmentManager());
        vpMarket.setAdapter(pageAdapter);
        // A limit of 2 keeps all three pages alive from any position. For example, from page 0
        // both page 1 and page 2 are within two pages.
        vpMarket.setOffscreenPageLimit(2);
        vpMarket.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // gShowFragmentIndex always follows the visible page. gLastShowFragmentIndex
                // records only pages 0 and 1, so going from 1 to 2 leaves it at 1, which is the
                // list page the code falls back to.
                Global.gShowFragmentIndex = position;
                if (position == 0) {
                    Global.gLastShowFragmentIndex = 0;
                    rbMychooseLeft.setChecked(true);
                    llEdit.setVisibility(View.VISIBLE);
                    // searchSortFlag is copied from the inner page of the selected list page.
                    // Selecting page 2 leaves it unchanged.
                    Global.searchSortFlag = ((MyChooseFragment) pageAdapter.getItem(position)).getCurrentPageItem();
                    ivFastOrder.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    Global.gLastShowFragmentIndex = 1;
                    rbMarketRight.setChecked(true);
                    llEdit.setVisibility(View.INVISIBLE);
                    Global.searchSortFlag = ((MarketFragment) pageAdapter.getItem(position)).getCurrentPageItem();
                    ivFastOrder.setVisibility(View.INVISIBLE);
                } else if (position == 2) {
                    rbChiCang.setChecked(true);
                    llEdit.setVisibility(View.INVISIBLE);
                    ivFastOrder.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //如果开户提示框是开启的
        if (Global.notice_openAccount && "jinshang".equals(Constant.FLAVOR_ZHIDA)) {
            llNoticeOpenaccount.setVisibility(View.VISIBLE);
        } else {
            llNoticeOpenaccount.setVisibility(View.GONE);
        }

        menuPointShowUtil = new MenuPointShowUtil(getActivity(), tvMenuPoint, tvMenuPointWarn);
        menuPointShowUtil.startBind();

    }

    @OnClick({R.id.rb_mychoose_left, R.id.rb_market_right, R.id.rb_chicang, R.id.iv_search, R.id.ll_edit,
            R.id.btn_notice_openaccount, R.id.iv_notice_close, R.id.iv_menu, R.id.iv_fastorder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_mychoose_left:
                //跳转
                vpMarket.setCurrentItem(0);

                break;
            case R.id.rb_market_right:
                //跳转
                vpMarket.setCurrentItem(1);
                break;
            case R.id.rb_chicang:

                //没有Login 要Login然后进入持仓
                if (!Global.isLogin && !Global.isStockLogin && !Global.isChinaFuturesLogin) {
                    boolean chinaShow = !"jinshang".equals(Constant.FLAVOR_JINSHANG);

                    Intent intent = new Intent(getActivity(), TraderLoginActivity.class);
                    intent.putExtra("showType", chinaShow ? 1 : 0);
                    startActivityForResult(intent, REQUESTCODE_TRADELOGIN2);
                } else {
                    vpMarket.setCurrentItem(2);
                }

                break;
            //编辑
            case R.id.ll_edit:
                ((MainActivity) getActivity()).openDrawerLayout();

                break;
            case R.id.iv_search:
                ActivityUtils.navigateTo(SearchActivity.class);
                break;
            //开户
            case R.id.btn_notice_openaccount:
                // Opening the account screen also dismisses the notice and saves that choice, just
                // as the close button does.
                ActivityUtils.navigateTo(new Intent(getActivity(), OpenAccountActivity.class));
                closeNotice();
                break;
            //关闭开户提示
            case R.id.iv_notice_close:
                closeNotice();
                break;
            case R.id.iv_fastorder:

                boolean chinaShow = !"jinshang".equals(Constant.FLAVOR_JINSHANG);

                // Turning fast-order off is always allowed. Turning it on with no login opens the
                // login screen and returns without toggling, so onActivityResult does the toggle
                // later.
                if (!Global.isFastOrderMode && !Global.isLogin && !Global.isStockLogin && !Global.isChinaFuturesLogin) {
                    Intent intent = new Intent(getActivity(), TraderLoginActivity.class);
                    intent.putExtra("showType", chinaShow ? 1 : 0);
                    startActivityForResult(intent, REQUESTCODE_TRADELOGIN);
                    return;
                }

                Global.isFastOrderMode = !Global.isFastOrderMode;

                isFastOrderMode();

                break;
            case R.id.iv_menu:
                Intent intentMenu = new Intent(getContext(), MainSetActivity.class);
                startActivity(intentMenu);
                break;
            default:
                break;
        }
    }

    /**
     * Applies Global.isFastOrderMode to the views. When the mode is on, search and the menu are
     * hidden, the edit, market and holdings controls stop responding and swiping is disabled, so
     * the watch-list tab is the only tab button that still works. The whole state is applied on
     * every call, so callers can invoke it whether or not the flag changed.
     */
    private void isFastOrderMode() {
        if (Global.isFastOrderMode) {
            ivSearch.setVisibility(View.GONE);
            rlMenu.setVisibility(View.GONE);
            llEdit.setClickable(false);
            rbMarketRight.setClickable(false);
            rbChiCang.setClickable(false);
            //ViewPager不能滑屏
            vpMarket.setSlide(false);

            if (fastOrderWindow == null) {
                fastOrderWindow = new FastOrderWindow(getBaseActvity());
            }
            fastOrderWindow.showWindow();

        } else {

            ivSearch.setVisibility(View.VISIBLE);
            rlMenu.setVisibility(View.VISIBLE);
            llEdit.setClickable(true);
            rbMarketRight.setClickable(true);
            rbChiCang.setClickable(true);
            //ViewPager可以滑屏
            vpMarket.setSlide(true);

            // The window is null if fast-order mode has never been on. It is hidden only when it
            // is currently showing.
            if (fastOrderWindow != null) {
                if (fastOrderWindow.getIsShow()) {
                    fastOrderWindow.hidePopupWindow();
                }
            }
        }
    }

    /**
     * Used by both notice buttons and by the login event. It hides the notice, clears the flag in
     * memory and saves false under the preference key.
     */
    private void closeNotice() {
        llNoticeOpenaccount.setVisibility(View.GONE);
        Global.notice_openAccount = false;
        SharePrefUtil.put(getContext(), "notice_optionaccount", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckTradeLoginEvent event) {

        // Any one of the three logins closes the notice. The check on notice_openAccount avoids a
        // repeated preference write once the notice is already closed.
        if (event.isFuturesLogin() || event.isStockLogin() || event.isChinaFuturesLogin()) {
            if (Global.notice_openAccount) {
                closeNotice();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        updateViewUI();

        // Fast-order mode cannot stay on while page 1 or 2 is showing, so the flag is cleared
        // before it is applied. On page 0 the stored flag is kept.
        if (vpMarket.getCurrentItem() == 1 || vpMarket.getCurrentItem() == 2) {
            Global.isFastOrderMode = false;
        }
        isFastOrderMode();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The window lasts longer than the view and is released only here. Setting it to null
        // makes a later isFastOrderMode call build a new one.
        if (fastOrderWindow != null) {
            if (fastOrderWindow.getIsShow()) {
                fastOrderWindow.hidePopupWindow();
            }
            fastOrderWindow.onDestroy();
            fastOrderWindow = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (menuPointShowUtil != null) {
            // Pairs with startBind in initView. The null check covers a view that was destroyed
            // before initView ran.
            menuPointShowUtil.stopBind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNetworkStateUI(EventBusUtil.NetworkMonitorEvent event) {
        updateViewUI();
    }

    /**
     * Uses the warning colour if the network is bad or disconnected, or if any of the seven data
     * connections is down; otherwise it uses the normal bar colour. rl_title is null when the
     * bindings are not in place, and then nothing changes.
     */
    private void updateViewUI() {
        if (rl_title != null) {
            if (Global.gIsNetBad || Global.gIsNetDisconnect || !Global.isMarketDataConnect
                    || !Global.isChartsDataConnect || !Global.isStockMarketDataConnect || !Global.isStockChartsDataConnect || !Global.isChinaFuturesTradeDataConnect || !Global.isTradeDataConnect || !Global.isStockTradeDataConnect) {
                rl_title.setBackgroundColor(getResources().getColor(R.color.network_warning_color));
            } else {
                rl_title.setBackgroundColor(getResources().getColor(R.color.base_actionbar));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; both branches decide from the login globals as they are now. Here
        // the mode toggles only if a login exists, and isFastOrderMode runs either way to re-apply
        // the views.
        if (requestCode == REQUESTCODE_TRADELOGIN) {
            if (Global.isLogin || Global.isStockLogin || Global.isChinaFuturesLogin) {
                Global.isFastOrderMode = !Global.isFastOrderMode;
            }
            isFastOrderMode();
        } else if (requestCode == REQUESTCODE_TRADELOGIN2) {
            //防止登陆取消的时候 跳转到持仓了
            if (Global.isLogin) {
                vpMarket.setCurrentItem(2);
            } else if (Global.isChinaFuturesLogin) {
                vpMarket.setCurrentItem(2);
            } else if (Global.isStockLogin) {
                vpMarket.setCurrentItem(2);
            } else {

                // The holdings radio button was checked by the tap even though the pager stayed
                // put, so the radio button for the last list page is checked directly. For
                // example, on page 1, tapping holdings and cancelling the login re-checks
                // rbMarketRight and keeps the pager at 1.
                if (Global.gLastShowFragmentIndex == 0) {
                    rbMychooseLeft.setChecked(true);
                } else if (Global.gLastShowFragmentIndex == 1) {
                    rbMarketRight.setChecked(true);
                }

                vpMarket.setCurrentItem(Global.gLastShowFragmentIndex);
            }
        }
    }

    //主账号注销的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtil.UnLoginEven event) {
        // When getAccountUnLogin() is false, the pager returns to the last list page recorded in
        // gLastShowFragmentIndex, and that page's radio button is checked directly.
        if (!event.getAccountUnLogin()) {
            //回到上次显示的页
            if (Global.gLastShowFragmentIndex == 0) {
                rbMychooseLeft.setChecked(true);
            } else if (Global.gLastShowFragmentIndex == 1) {
                rbMarketRight.setChecked(true);
            }
            vpMarket.setCurrentItem(Global.gLastShowFragmentIndex);
        }
    }
}
