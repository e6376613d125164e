/*
 * Hosts two fragment pages in a ViewPager, YingsunNotTriggerFragment at index 0 and
 * YingsunHasTriggerFragment at index 1. Two tab labels sit above the pages, and a CustomIndicator
 * follows the swipe. onCreate creates the fragments, puts them in the adapter and then attaches
 * the page listener. The tabs are kept in step from both sides: a swipe updates them through
 * onPageSelected, and a tab click moves the pager and updates them itself.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.MyFragmentPagerAdapter;
import com.drateren.newmtrader.customview.CustomChildViewPager;
import com.drateren.newmtrader.customview.CustomIndicator;
import com.drateren.newmtrader.fragment.zhiyingsun.YingsunHasTriggerFragment;
import com.drateren.newmtrader.fragment.zhiyingsun.YingsunNotTriggerFragment;

import java.util.ArrayList;
import java.util.List;

public class ZhiYingSunSetActivity extends BaseActivity{

    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.tv_indicator_tab_not_trigger)
    TextView tvIndicatorTabNotTrigger;
    @BindView(R.id.tv_indicator_tab_has_trigger)
    TextView tvIndicatorTabHasTrigger;
    @BindView(R.id.vp_yingsun)
    CustomChildViewPager vpYingsun;
    @BindView(R.id.indicator)
    CustomIndicator indicator;

    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private List<Fragment> fragmentList;
    private YingsunNotTriggerFragment yingsunNotTriggerFragment;
    private YingsunHasTriggerFragment yingsunHasTriggerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData adds the fragments that initView creates, and fragmentList
        // would still be null if initData ran first.
        initView();
        initData();
        viewListener();
    }

    private void initView() {
        ivActionbarLeft.setVisibility(View.VISIBLE);
        tvActionbarTitle.setText(getString(R.string.zhiyingsun_pagetitle));
        fragmentList = new ArrayList<>();
        yingsunNotTriggerFragment = YingsunNotTriggerFragment.newInstance();
        yingsunHasTriggerFragment = YingsunHasTriggerFragment.newInstance();
        vpYingsun.setOffscreenPageLimit(0);
        // onPageSelected does not fire for the page shown at start, so the first tab is marked
        // selected here by hand.
        reSetSelected();
        tvIndicatorTabNotTrigger.setSelected(true);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_zhiyingsun_set;
    }

    /**
     * List order fixes the page index: position 0 is the not-triggered fragment and 1 the
     * has-triggered one. The tab clicks and onPageSelected both rely on this.
     */
    private void initData() {
        fragmentList.add(yingsunNotTriggerFragment);
        fragmentList.add(yingsunHasTriggerFragment);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpYingsun.setAdapter(myFragmentPagerAdapter);
    }

    private void viewListener() {
        vpYingsun.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Passes the left-hand page index and the 0 to 1 fraction of the swipe, so the
                // indicator moves with the finger; for example, halfway from page 0 to page 1
                // gives scroll(0, 0.5f).
                indicator.scroll(i, v);
            }

            @Override
            public void onPageSelected(int i) {
                reSetSelected();

                // Any index other than 0 selects the has-triggered tab, which covers the only
                // other page.
                if (i == 0) {
                    tvIndicatorTabNotTrigger.setSelected(true);
                } else {
                    tvIndicatorTabHasTrigger.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.iv_actionbar_left, R.id.tv_indicator_tab_not_trigger, R.id.tv_indicator_tab_has_trigger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            // setCurrentItem fires onPageSelected only when the page actually changes, so the tab
            // is also set here to cover a click on the tab of the page already shown.
            case R.id.tv_indicator_tab_not_trigger:
                vpYingsun.setCurrentItem(0);
                reSetSelected();
                tvIndicatorTabNotTrigger.setSelected(true);
                break;
            case R.id.tv_indicator_tab_has_trigger:
                vpYingsun.setCurrentItem(1);
                reSetSelected();
                tvIndicatorTabHasTrigger.setSelected(true);
                break;
        }
    }

    private void setIndicatorTextViewColor(int position) {
        switch (position) {
            case 0:
                tvIndicatorTabNotTrigger.setTextColor(getResources().getColor(R.color.base_theme_color));
                break;
            case 1:
                tvIndicatorTabHasTrigger.setTextColor(getResources().getColor(R.color.base_theme_color));
                break;
        }
    }

    /**
     * Clears both tabs. Every caller then selects exactly one, so no more than one tab looks
     * selected at a time.
     */
    private void reSetSelected() {
        tvIndicatorTabNotTrigger.setSelected(false);
        tvIndicatorTabHasTrigger.setSelected(false);
    }
}
