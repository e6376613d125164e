/*
 * Shows a ViewPager whose pages 0 and 1 are handled as optional and early-warning management
 * fragments, with two radio buttons kept in step with the page and a delete-all action sent to
 * whichever page is showing. A swipe and a radio tap both end in switchSelected, which moves the
 * pager and checks the matching button. An intent extra opens the screen on page 1.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.ManagementViewPagerAdapter;
import com.drateren.newmtrader.fragment.management.EarlyWarningManagementFragment;
import com.drateren.newmtrader.fragment.management.OptionalManagementFragment;

public class ManagementActivity extends BaseActivity {

    @BindView(R.id.ll_market_info_back)
    LinearLayout llMarketInfoBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.rb_mychoose_left)
    RadioButton rbMychooseLeft;
    @BindView(R.id.rb_market_right)
    RadioButton rbMarketRight;
    @BindView(R.id.rg_toptab)
    RadioGroup rgToptab;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    /**
     * Read from the "showYuJin" intent extra, false when the extra is absent, and used only in
     * onCreate to choose the starting page.
     */
    private boolean isShowYuJin;
    ManagementViewPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ManagementViewPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapter); //给ViewPager设置适配器
        // The listener is attached before the starting page is chosen below, so setCurrentItem(1)
        // already fires onPageSelected(1), which checks rbMarketRight.
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // switchSelected calls setCurrentItem on the page that is already selected;
                // ViewPager does not fire onPageSelected again for that, so the callback loop
                // stops there.
                switchSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        isShowYuJin = getIntent().getBooleanExtra("showYuJin", false);

        // Without the extra, switchSelected is not called here, so the radio state for page 0
        // comes from the layout.
        if (isShowYuJin) {
            //显示预警管理
            vpPager.setCurrentItem(1);
        }

    }

    /**
     * Positions other than 0 and 1 still move the pager but leave both radio buttons unchanged.
     */
    private void switchSelected(int position) {
        vpPager.setCurrentItem(position);
        switch (position) {
            case 0:
                rbMychooseLeft.setChecked(true);
                break;
            case 1:
                rbMarketRight.setChecked(true);
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_management;
    }

    @OnClick({R.id.ll_market_info_back, R.id.rb_mychoose_left, R.id.rb_market_right, R.id.tv_delete_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_market_info_back:
                finish();
                break;

            case R.id.rb_mychoose_left:
                switchSelected(0);
                break;
            case R.id.rb_market_right:
                switchSelected(1);
                break;
            case R.id.tv_delete_all:
                // The fragment is chosen by the page now showing, not by the checked radio; the
                // casts require getItem(0) and getItem(1) to return those fragment types, or a
                // ClassCastException is thrown.
                if (vpPager.getCurrentItem() == 0) {
                    //删除全部自选
                    ((OptionalManagementFragment)adapter.getItem(0)).deleteAll();

                } else {
                    //删除全部预警
                    ((EarlyWarningManagementFragment) adapter.getItem(1)).deleteAll();
                }
                break;
        }
    }


}
