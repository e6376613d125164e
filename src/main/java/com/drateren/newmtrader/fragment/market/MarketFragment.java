/*
 * Hosts five market pages (futures, HK, US, KR and SG fragments) in a NoScrollViewPager under a
 * TabLayout. fragmentSort sets the page order: with no saved "fragment_sort" preference a fixed
 * order is used, otherwise the comma-separated saved order is written into the shared
 * Global.fragmentSortMap and gives the index for each page and its tab title. The menu icon opens
 * MarketTabSortActivity, and on RESULT_OK the order is read again, the adapter refreshed and the
 * labels reset. Show and hide from the base class are passed on to the current page.
 */
package com.drateren.newmtrader.fragment.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MarketTabSortActivity;
import com.drateren.newmtrader.adapter.MarketsViewPagerAdapter;
import com.drateren.newmtrader.appbase.Constant;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.NoScrollViewPager;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketFuturesFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketHKStockFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketKRSockFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketSGSockFragment;
import com.drateren.newmtrader.fragment.market.markets.MarketUSSockFragment;
import com.drateren.newmtrader.utils.CommonUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MarketFragment extends BaseFragment {


    /**
     * Request code that onActivityResult matches to recognise the return from the tab sort screen.
     */
    private final int MARKET_TABSORT_CODE = 1;
    @BindView(R.id.iv_tabmenu)
    ImageView ivTabmenu;
    @BindView(R.id.vp_markets)
    NoScrollViewPager vpMarkets;
    @BindView(R.id.tl_info_type)
    TabLayout tlInfoType;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Tab titles indexed by page position, filled by fragmentSort in step with the pages.
     */
    private String[] tabNameArr = new String[5];
    private List<BaseFragment> fragmentList;
    /**
     * Scratch array for a saved order: each page is written at its stored index and the array is
     * then copied into fragmentList.
     */
    private BaseFragment[] fragmentArray = new BaseFragment[5];
    MarketsViewPagerAdapter adapter;

    public MarketFragment() {

    }

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the bound layout, so the views used by initViews
        // are set.
        initViews();
    }

    private void initViews() {
        fragmentList = new ArrayList<>();
        // Must come before the adapter is built, because the adapter gets fragmentList and
        // tabNameArr is read further down.
        fragmentSort();
        vpMarkets.setAdapter(adapter = new MarketsViewPagerAdapter(getChildFragmentManager(), fragmentList));
        // Keeps one page on each side of the current one alive.
        vpMarkets.setOffscreenPageLimit(1);
        vpMarkets.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first tab is added as the selected one.
        tlInfoType.addTab(tlInfoType.newTab(), true);
        tlInfoType.addTab(tlInfoType.newTab());
        tlInfoType.addTab(tlInfoType.newTab());
        tlInfoType.addTab(tlInfoType.newTab());
        tlInfoType.addTab(tlInfoType.newTab());

        // setupWithViewPager rebuilds the tabs from the adapter, so titles are set afterwards by
        // index; requireNonNull throws if fewer than five tabs exist.
        tlInfoType.setupWithViewPager(vpMarkets);
        Objects.requireNonNull(tlInfoType.getTabAt(0)).setText(tabNameArr[0]);
        Objects.requireNonNull(tlInfoType.getTabAt(1)).setText(tabNameArr[1]);
        Objects.requireNonNull(tlInfoType.getTabAt(2)).setText(tabNameArr[2]);
        Objects.requireNonNull(tlInfoType.getTabAt(3)).setText(tabNameArr[3]);
        Objects.requireNonNull(tlInfoType.getTabAt(4)).setText(tabNameArr[4]);
        // Swiping is turned on here and turned off again below, together with hiding llTab, when
        // Constant.FLAVOR_JINSHANG equals "jinshang".
        vpMarkets.setCanScroll(true);
        //这个版本 要去掉 头部的tabLauout
        if ("jinshang".equals(Constant.FLAVOR_JINSHANG)) {
            llTab.setVisibility(View.GONE);
            vpMarkets.setCanScroll(false);
        }
    }

    @OnClick({R.id.iv_tabmenu})
    public void onViewClicked(View view) {
        // Only the tab menu icon is handled; the sort screen reports back through onActivityResult
        // with MARKET_TABSORT_CODE.
        if (view.getId() == R.id.iv_tabmenu) {
            Intent intent = new Intent(getActivity(), MarketTabSortActivity.class);
            startActivityForResult(intent, MARKET_TABSORT_CODE);
        }
    }

    @Override
    protected boolean lazyLoad() {
        boolean isLazyLoad = super.lazyLoad();

        // When the base lazy load returns true, the visible child page is told it is shown as
        // well; adapter stays null until initViews has run.
        if (isLazyLoad && adapter != null) {
            ((BaseFragment) adapter.getItem(vpMarkets.getCurrentItem())).onShow();
        }

        return isLazyLoad;
    }

    @Override
    public void onHide() {
        super.onHide();

        // The hide reaches the current child page only when the base class's isPause flag is
        // false.
        if (!isPause && adapter != null) {
            ((BaseFragment) adapter.getItem(vpMarkets.getCurrentItem())).onHide();
        }

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    public int getCurrentPageItem() {
        if (vpMarkets != null) {
            // Gives a 1-based page number, e.g. 1 for the first page; 0 means the pager is not
            // bound.
            return vpMarkets.getCurrentItem() + 1;
        }

        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 界面排序
     */
    private void fragmentSort() {

        // An empty string is the default when no order has been saved.
        String str = (String) SharePrefUtil.get(null, "fragment_sort", "");

        // Cleared first because fragmentSort runs again after a re-sort and the same list backs
        // the adapter.
        fragmentList.clear();

        if (CommonUtils.isEmpty(str)) {
            fragmentList.add(MarketFuturesFragment.newInstance());
            fragmentList.add(MarketHKStockFragment.newInstance());
            fragmentList.add(MarketUSSockFragment.newInstance());
            fragmentList.add(MarketKRSockFragment.newInstance());
            fragmentList.add(MarketSGSockFragment.newInstance());

            tabNameArr[0] = getString(R.string.text_qihuo);
            tabNameArr[1] = getString(R.string.text_ganggu);
            tabNameArr[2] = getString(R.string.text_meigu);
            tabNameArr[3] = getString(R.string.text_hangu);
            tabNameArr[4] = getString(R.string.text_xingu);
        } else {

            String[] spiltStr = str.split(",");
            for (int i = 0; i < spiltStr.length; i++) {
                // Records each key's position; e.g. if the saved string begins with the value of
                // Constant.FRAGMENT_HK, the HK page and its title go to index 0. Entries from
                // earlier calls stay in the shared map unless a new position overwrites them.
                Global.fragmentSortMap.put(spiltStr[i], i);
            }

            // Each of the five FRAGMENT_* keys must be in the map, since a missing key would unbox
            // null and throw; indexes must lie from 0 to 4.
            fragmentArray[Global.fragmentSortMap.get(Constant.FRAGMENT_FUTURE)] = MarketFuturesFragment.newInstance();
            fragmentArray[Global.fragmentSortMap.get(Constant.FRAGMENT_HK)] = MarketHKStockFragment.newInstance();
            fragmentArray[Global.fragmentSortMap.get(Constant.FRAGMENT_US)] = MarketUSSockFragment.newInstance();
            fragmentArray[Global.fragmentSortMap.get(Constant.FRAGMENT_KR)] = MarketKRSockFragment.newInstance();
            fragmentArray[Global.fragmentSortMap.get(Constant.FRAGMENT_SG)] = MarketSGSockFragment.newInstance();

            // New instances are built on every call, so a re-sort replaces all pages rather than
            // moving existing ones.
            fragmentList.addAll(Arrays.asList(fragmentArray));

            tabNameArr[Global.fragmentSortMap.get(Constant.FRAGMENT_FUTURE)] = getString(R.string.text_qihuo);
            tabNameArr[Global.fragmentSortMap.get(Constant.FRAGMENT_HK)] = getString(R.string.text_ganggu);
            tabNameArr[Global.fragmentSortMap.get(Constant.FRAGMENT_US)] = getString(R.string.text_meigu);
            tabNameArr[Global.fragmentSortMap.get(Constant.FRAGMENT_KR)] = getString(R.string.text_hangu);
            tabNameArr[Global.fragmentSortMap.get(Constant.FRAGMENT_SG)] = getString(R.string.text_xingu);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the sort screen triggers a reload; any other result leaves the pages
        // as they are.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case MARKET_TABSORT_CODE:
                        fragmentSort();
                        // Tells the pager that the list changed; the labels are then rewritten
                        // because tabNameArr was refilled in the new order.
                        adapter.notifyDataSetChanged();
                        tlInfoType.getTabAt(0).setText(tabNameArr[0]);
                        tlInfoType.getTabAt(1).setText(tabNameArr[1]);
                        tlInfoType.getTabAt(2).setText(tabNameArr[2]);
                        tlInfoType.getTabAt(3).setText(tabNameArr[3]);
                        tlInfoType.getTabAt(4).setText(tabNameArr[4]);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_market;
    }

}
