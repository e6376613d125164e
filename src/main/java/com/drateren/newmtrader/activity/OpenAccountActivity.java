/*
 * Lets the user switch between two account-opening fragments, ShiPanFragment on page 0 and
 * SimulationAccountOpenFragment on page 1, by tapping two radio buttons or swiping the ViewPager.
 * onCreate builds the fragment list, then attaches the adapter, then adds the page listener. A tap
 * moves the pager, and a page change checks the matching button, so the two controls stay in step.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.ViewPagerAdapter;
import com.drateren.newmtrader.fragment.ShiPanFragment;
import com.drateren.newmtrader.fragment.SimulationAccountOpenFragment;

import java.util.ArrayList;
import java.util.List;

public class OpenAccountActivity extends BaseActivity {
    @BindView(R.id.rg_toptab)
    RadioGroup rgToptab;
    @BindView(R.id.vp_open_account)
    ViewPager vpOpenAccount;
    @BindView(R.id.rb_futures_left)
    RadioButton rbFuturesLeft;
    @BindView(R.id.rb_stock_right)
    RadioButton rbStockRight;

    private ShiPanFragment shiPanFragment;
    private SimulationAccountOpenFragment simulationAccountOpenFragment;
    /**
     * List order defines the page index that the click and page-change handlers depend on.
     */
    private List<Fragment> fragmentList;
    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // The adapter takes fragmentList, so initView must fill it first.
        setPagerAdapter();
        viewListener();
    }

    private void setPagerAdapter() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpOpenAccount.setAdapter(pagerAdapter);
    }

    private void initView() {
        fragmentList = new ArrayList<>();
        simulationAccountOpenFragment = SimulationAccountOpenFragment.newInstance();
        shiPanFragment = ShiPanFragment.newInstance();
        fragmentList.add(shiPanFragment);
        fragmentList.add(simulationAccountOpenFragment);
    }

    @OnClick({R.id.iv_actionbar_left, R.id.rb_futures_left, R.id.rb_stock_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            // rb_futures_left selects page 0 (ShiPanFragment), and rb_stock_right selects page 1
            // (SimulationAccountOpenFragment).
            case R.id.rb_futures_left:
                vpOpenAccount.setCurrentItem(0);
                break;
            case R.id.rb_stock_right:
                vpOpenAccount.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private void viewListener() {
        vpOpenAccount.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checking the button for the selected page keeps the radio group in sync when the
                // user swipes; indices outside 0 and 1 change nothing.
                switch (i) {
                    case 0:
                        rbFuturesLeft.setChecked(true);
                        break;
                    case 1:
                        rbStockRight.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_oepn_account;
    }
}
