/*
 * Shows a row of six tabs over a view pager filled by MyChooseViewPagerAdapter, and keeps the
 * highlighted tab, the current page and the shared Global.searchSortFlag in step. Tapping a tab
 * row and swiping the pager both end in selected, which clears every tab and then marks one by
 * index. A tap also moves the pager, and a swipe reaches selected through the page change
 * listener. initViews runs from onViewCreated, needs the bound views, and starts on index 0 before
 * the adapter exists. Show and hide events are passed on to the page now in view.
 */
package com.drateren.newmtrader.fragment.market;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.MyChooseViewPagerAdapter;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.fragment.BaseFragment;

/**
 * 功能描述:我的自选.
 */

public class MyChooseFragment extends BaseFragment {

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.view_tabline_all)
    View viewTablineAll;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_futures)
    TextView tvFutures;
    @BindView(R.id.view_tabline_futures)
    View viewTablineFutures;
    @BindView(R.id.rl_futures)
    RelativeLayout rlFutures;
    @BindView(R.id.tv_us)
    TextView tvUs;
    @BindView(R.id.view_tabline_us)
    View viewTablineUs;
    @BindView(R.id.rl_us)
    RelativeLayout rlUs;
    @BindView(R.id.tv_hk)
    TextView tvHk;
    @BindView(R.id.view_tabline_hk)
    View viewTablineHk;
    @BindView(R.id.rl_hk)
    RelativeLayout rlHk;
    @BindView(R.id.tv_kr)
    TextView tvKr;
    @BindView(R.id.view_tabline_kr)
    View viewTablineKr;
    @BindView(R.id.rl_kr)
    RelativeLayout rlKr;
    @BindView(R.id.ll_tabparent)
    LinearLayout llTabparent;
    @BindView(R.id.vp_my_choose)
    ViewPager vpMyChoose;
    @BindView(R.id.tv_sg)
    TextView tvSg;
    @BindView(R.id.view_tabline_sg)
    View viewTablineSg;
    @BindView(R.id.rl_sg)
    RelativeLayout rlSg;
    /**
     * Stays null until initViews runs, and lazyLoad and onHide check for that before they forward
     * anything to a page.
     */
    public MyChooseViewPagerAdapter adapter;

    /**
     * 获取实例
     */
    public static MyChooseFragment newInstance() {
        MyChooseFragment fragment = new MyChooseFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * 初始化一些基本数据.
     */
    private void initViews() {
        // Marks the first tab and sets the flag to 0 up front, because the listener is added
        // afterwards and a pager reports no selection for its starting page.
        selected(0);
        adapter = new MyChooseViewPagerAdapter(getChildFragmentManager());
        vpMyChoose.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so its neighbours are not rebuilt
        // on each swipe.
        vpMyChoose.setOffscreenPageLimit(1);
        vpMyChoose.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tap that changes the page also lands here, so selected may run twice with the
                // same index. Because selected resets first, the repeat gives the same result.
                selected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpMyChoose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the finger moves, the parent is told not to intercept, so an enclosing
                // scrolling view cannot take the gesture. Returning false leaves the event to the
                // pager.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }


    @OnClick({R.id.rl_all, R.id.rl_futures, R.id.rl_us, R.id.rl_hk, R.id.rl_kr, R.id.rl_sg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
                jumpTo(0);
                break;
            case R.id.rl_futures:
                jumpTo(1);
                break;
            case R.id.rl_us:
                jumpTo(3);
                break;
            case R.id.rl_hk:
                jumpTo(2);
                break;
            case R.id.rl_kr:
                jumpTo(4);
                break;
            case R.id.rl_sg:
                jumpTo(5);
                break;
            default:
                break;
        }
    }

    /**
     * 直接跳转页面
     */
    private void jumpTo(int index) {
        selected(index);
        vpMyChoose.setCurrentItem(index);
    }

    /**
     * INVISIBLE keeps each underline's space, so the tab row does not shift when the highlight
     * moves.
     */
    private void resetSelected() {
        viewTablineAll.setVisibility(View.INVISIBLE);
        viewTablineFutures.setVisibility(View.INVISIBLE);
        viewTablineHk.setVisibility(View.INVISIBLE);
        viewTablineUs.setVisibility(View.INVISIBLE);
        viewTablineKr.setVisibility(View.INVISIBLE);
        viewTablineSg.setVisibility(View.INVISIBLE);


        tvAll.setSelected(false);
        tvFutures.setSelected(false);
        tvHk.setSelected(false);
        tvUs.setSelected(false);
        tvKr.setSelected(false);
        tvSg.setSelected(false);
    }

    /**
     * For indexes 0 to 5, exactly one tab ends up marked and Global.searchSortFlag takes that
     * index. Any other index leaves all tabs cleared and the flag unchanged. For example,
     * selected(3) marks tvUs, shows its underline and sets the flag to 3.
     */
    private void selected(int index) {
        resetSelected();
        switch (index) {
            case 0:
                tvAll.setSelected(true);
                viewTablineAll.setVisibility(View.VISIBLE);
                Global.searchSortFlag = 0;
                break;
            case 1:
                tvFutures.setSelected(true);
                viewTablineFutures.setVisibility(View.VISIBLE);
                Global.searchSortFlag = 1;
                break;
            case 2:
                tvHk.setSelected(true);
                viewTablineHk.setVisibility(View.VISIBLE);
                Global.searchSortFlag = 2;
                break;
            case 3:
                tvUs.setSelected(true);
                viewTablineUs.setVisibility(View.VISIBLE);
                Global.searchSortFlag = 3;
                break;
            case 4:
                tvKr.setSelected(true);
                viewTablineKr.setVisibility(View.VISIBLE);
                Global.searchSortFlag = 4;
                break;
            case 5:
                tvSg.setSelected(true);
                viewTablineSg.setVisibility(View.VISIBLE);
                Global.searchSortFlag = 5;
                break;
            default:
                break;
        }
    }


    @Override
    protected boolean lazyLoad() {
        // Forwards onShow only when the base class reports true and the adapter exists. The page
        // is fetched by the pager's current item and cast to BaseFragment, so each adapter item
        // must be one.
        boolean ret = super.lazyLoad();
        if (ret && adapter != null)
            ((BaseFragment) adapter.getItem(vpMyChoose.getCurrentItem())).onShow();
        return ret;

    }

    @Override
    public void onHide() {
        super.onHide();
        // The current page is hidden as well, unless isPause is set.
        if (!isPause && adapter != null)
            ((BaseFragment) adapter.getItem(vpMyChoose.getCurrentItem())).onHide();

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    public int getCurrentPageItem() {
        // Falls back to 0 when the pager is not bound, for example after its binding is cleared.
        return vpMyChoose != null ? vpMyChoose.getCurrentItem() : 0;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_choose;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
