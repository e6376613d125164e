/*
 * Builds the cloud-order list screen, with two tabs over a pager that holds a not-triggered order
 * list and a triggered order list. A pull-to-refresh wrapper asks the trade data feed to resend
 * the condition list for the current account. Tab taps move the pager, and page swipes move the
 * tab selection, so the two stay in step. Both setup methods read the bound view fields, so they
 * run only after super.onCreate.
 */
package com.drateren.newmtrader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.MyFragmentPagerAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.cloudorder.CloudOrderNotTouchFragment;
import com.drateren.newmtrader.fragment.cloudorder.CloudOrderTouchedFragment;
import com.drateren.newmtrader.socketserver.trader.future.interfuture.TraderDataFeedFactory;
import com.drateren.newmtrader.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudOrderActivity extends BaseActivity {
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.vp_cloudorder)
    ViewPager vpCloudorder;
    @BindView(R.id.tab_cloudorder)
    TabLayout tabCloudorder;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * These fields are used only to build fragmentList: position 0 is the not-triggered list and
     * position 1 the triggered list, matching the tab order added in initView.
     */
    private CloudOrderNotTouchFragment notTouchFragment;
    private CloudOrderTouchedFragment touchedFragment;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private MyFragmentPagerAdapter pagerAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_cloud_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView fills the tabs and the pager, and viewListener then configures the refresh
        // wrapper; neither uses the other's result.
        initView();
        viewListener();
    }

    private void initView() {
        tvActionbarTitle.setText(getString(R.string.conditionorder_name));
        ivActionbarLeft.setVisibility(View.VISIBLE);
        ivActionbarRight.setVisibility(View.VISIBLE);
        ivActionbarRight.setImageResource(R.mipmap.icon_cloudorder_add);

        // Tabs are added in the same order as the fragments below, so tab index N and pager page N
        // name the same list.
        tabCloudorder.addTab(tabCloudorder.newTab().setText(getString(R.string.conditionorder_show1)));
        tabCloudorder.addTab(tabCloudorder.newTab().setText(getString(R.string.conditionorder_show2)));

        fragmentList = new ArrayList<>();
        notTouchFragment = CloudOrderNotTouchFragment.newInstance();
        touchedFragment = CloudOrderTouchedFragment.newInstance();
        fragmentList.add(notTouchFragment);
        fragmentList.add(touchedFragment);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, fragmentList);

        vpCloudorder.setAdapter(pagerAdapter);

        // A tap on a tab scrolls the pager to that index with animation; unselect and reselect
        // need no action.
        tabCloudorder.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpCloudorder.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This is the reverse link: swiping pages updates the selected tab, so the two controls
        // never disagree.
        vpCloudorder.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCloudorder));
    }

    private void viewListener() {
        // Only pull-down refresh is offered; pulling up does nothing.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(false);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after a fixed 2000 ms delay and is reported as successful,
                // independently of the list request below.
                smartRefreshLayout.finishRefresh(2000, true);

                // Requests the condition list for Global.userAccount; no result of the call is
                // used here.
                TraderDataFeedFactory.getInstances(CloudOrderActivity.this).sendGetConditionList(Global.userAccount);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both action bar icons route here. The left one closes the screen, and the right one opens
     * the add screen with pageType 0, which CloudOrderAddActivity treats as the create path with
     * page swiping allowed.
     */
    @OnClick({R.id.iv_actionbar_left, R.id.iv_actionbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.iv_actionbar_right:
                Intent intent = new Intent(this, CloudOrderAddActivity.class);
                intent.putExtra("pageType", 0);
                ActivityUtils.navigateTo(intent);
                break;
            default:
                break;
        }
    }
}
