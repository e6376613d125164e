/*
 * Shows the screen for creating or editing a cloud order. It has a price-condition page and, when
 * the system dictionary allows time conditions, a time-condition page. The pageType extra picks
 * the mode: 0 creates, and any other value edits, which changes the title, reads the order from
 * the modifyInfo extra and locks paging. With pageType 1 the screen opens on the tab matching the
 * order's trigger type and refuses to switch. In create mode a tab change moves the pager and
 * tells that page's fragment to refresh from contract info.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.beans.ConditionResponseInfo;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.MyFragmentPagerAdapter;
import com.drateren.newmtrader.customview.NoScrollViewPager;
import com.drateren.newmtrader.db.beandao.SysDictDao;
import com.drateren.newmtrader.fragment.cloudorder.CloudOrderPriceFragment;
import com.drateren.newmtrader.fragment.cloudorder.CloudOrderTimeFragment;
import com.drateren.newmtrader.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudOrderAddActivity extends BaseActivity {
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.tab_cloudorder_add)
    TabLayout tabCloudorderAdd;
    @BindView(R.id.vp_cloudorder_add)
    NoScrollViewPager vpCloudorderAdd;

    private CloudOrderPriceFragment priceFragment;
    private CloudOrderTimeFragment timeFragment;

    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Read once from the intent in initView; it is 0 when the extra is absent, which gives the
     * create path.
     */
    private int pageType;
    /**
     * Set only on the edit path and stays null when pageType is 0; returned by setModifyInfo.
     */
    private ConditionResponseInfo modifyInfo;

    @Override
    protected int layoutId() {
        return R.layout.activity_cloud_order_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        pageType = getIntent().getIntExtra("pageType", 0);

        if (pageType == 0) {
            tvActionbarTitle.setText(getString(R.string.conditionorder_name));

            // Create mode allows swiping between pages; edit mode turns it off so the user stays
            // on the order's own page.
            vpCloudorderAdd.setCanScroll(true);
        } else {
            tvActionbarTitle.setText(getString(R.string.conditionorder_show3));
            modifyInfo = (ConditionResponseInfo) getIntent().getSerializableExtra("modifyInfo");
            vpCloudorderAdd.setCanScroll(false);
        }
        ivActionbarLeft.setVisibility(View.VISIBLE);

        tabCloudorderAdd.addTab(tabCloudorderAdd.newTab().setText(getString(R.string.conditionorder_show4)));
        tabCloudorderAdd.addTab(tabCloudorderAdd.newTab().setText(getString(R.string.conditionorder_show5)));

        fragmentList = new ArrayList<>();
        // Both fragments get the same pageType as the screen.
        priceFragment = CloudOrderPriceFragment.newInstance(pageType);
        timeFragment = CloudOrderTimeFragment.newInstance(pageType);
        fragmentList.add(priceFragment);
        // The time page is added only when the dictionary flag is on. With a single page the tab
        // strip is hidden, so only the price page can be reached.
        if (new SysDictDao(this).getIsTimeCloudSupport()) {
            fragmentList.add(timeFragment);
            tabCloudorderAdd.setVisibility(View.VISIBLE);
        } else {
            tabCloudorderAdd.setVisibility(View.GONE);
        }

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, fragmentList);

        vpCloudorderAdd.setAdapter(pagerAdapter);

        //修改单在这里判断，并跳到对应的tab
        if (pageType == 1) {
            if (modifyInfo.tjTriggerCondition.equals("1")) {  //条件单
                vpCloudorderAdd.setCurrentItem(0);
                tabCloudorderAdd.getTabAt(0).select();
            } else {
                vpCloudorderAdd.setCurrentItem(1);
                tabCloudorderAdd.getTabAt(1).select();
            }
        }

        tabCloudorderAdd.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // In edit mode a tap on any tab shows a notice and reselects the tab matching the
                // order's trigger type, undoing the user's choice.
                if (pageType == 1) {
                    ToastUtil.showShort(getString(R.string.conditionorder_check5));

                    if (modifyInfo.tjTriggerCondition.equals("1")) {  //条件单
                        tabCloudorderAdd.getTabAt(0).select();
                    } else {
                        tabCloudorderAdd.getTabAt(1).select();
                    }
                } else {
                    vpCloudorderAdd.setCurrentItem(tab.getPosition(), true);

                    // Position 0 is the price fragment because it is added first; position 1 is
                    // the time fragment.
                    if (tab.getPosition() == 0) {
                        priceFragment.afterGetContractInfo();
                    } else {
                        timeFragment.afterGetContractInfo();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpCloudorderAdd.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabCloudorderAdd));
    }

    /**
     * Returns the order being edited, or null in create mode.
     */
    public ConditionResponseInfo setModifyInfo() {
        return modifyInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_actionbar_left})
    public void onViewClicked() {
        finish();
    }
}
