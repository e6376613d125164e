/*
 * Lets the user pick a China-futures company from a scrollable list whose rows come from
 * TradeIpDao. onCreate builds the views in initView and only then registers the tab listener.
 * After that, each tab change goes through updateDatas, which refills the one shared companyList
 * in place and tells the adapter and index bar to redraw. The adapter and the SuspensionDecoration
 * both hold that same list object, so it must be changed in place rather than replaced. The tab
 * strip and index bar are both hidden, so the list loaded for position 0 is what appears unless
 * the tabs are made visible.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.adapter.CompanyListAdapter;
import com.drateren.newmtrader.db.bean.TradeIpBean;
import com.drateren.newmtrader.db.beandao.TradeIpDao;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.languageUtil.AppLanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class CfSelCompanyActivity extends BaseActivity {

    @BindView(R.id.rv_company)
    RecyclerView rvCompany;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    private CompanyListAdapter adapter;
    /**
     * One list instance shared by the adapter, the header decoration and the index bar.
     * updateDatas clears and refills it, so assigning a new list to this field would leave those
     * views showing the old one.
     */
    private List<TradeIpBean> companyList;
    private TradeIpDao tradeIpDao;
    private TradeIpBean tradeIpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Registered after initView because adding the tabs selects the first one. A listener
        // already in place would then call updateDatas while companyList and the adapter were
        // still null.
        viewListener();
    }

    private void viewListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 loads the DAO list with false; any other position loads it with true.
                updateDatas(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initView() {
        //判断手机当前系统语言是否是中文
        if (!AppLanguageUtils.judgeCurrentSystemLanguageIsCN(this)) {
            // 12 is in scaled pixels and applies only when the system language is not Chinese;
            // otherwise the layout's size stays.
            tvActionbarTitle.setTextSize(12);
        }
        tvActionbarTitle.setText(getString(R.string.cf_selcompany_title));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.cf_selcompany_shipan));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.cf_selcompany_moni));
        tabLayout.setVisibility(View.GONE);

        ivActionbarLeft.setVisibility(View.VISIBLE);

        tradeIpDao = new TradeIpDao(this);

        companyList = new ArrayList<>();
        // Initial fill with the false list; the updateDatas call below clears and reloads it for
        // the selected tab anyway.
        companyList.addAll(tradeIpDao.getCFutureTradeIPList(false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCompany.setLayoutManager(layoutManager);
        rvCompany.setHasFixedSize(true);
        rvCompany.setItemAnimator(new DefaultItemAnimator());
        // The decoration draws sticky group headers from this same companyList reference, so later
        // in-place refills reach it too.
        SuspensionDecoration mDecoration = new SuspensionDecoration(this, companyList);
        rvCompany.addItemDecoration(mDecoration);
        // 添加分割线
        rvCompany.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager

        // Hidden, but updateDatas still feeds it the current source list each time.
        indexBar.setVisibility(View.GONE);

        //初始化数据源,adapter,
        adapter = new CompanyListAdapter(this, companyList);
        rvCompany.setAdapter(adapter);

        adapter.setDatas(companyList);

        // Must run after setAdapter, since updateDatas ends with adapter.notifyDataSetChanged. The
        // first tab added is selected, so the position passed here is 0.
        updateDatas(tabLayout.getSelectedTabPosition());

        mDecoration.setmDatas(companyList);
    }

    @OnClick({R.id.iv_actionbar_left, R.id.iv_actionbar_right})
    public void onViewClicked(View view) {
        // The right action-bar icon is routed here as well but has no branch, so clicking it does
        // nothing.
        if (view.getId() == R.id.iv_actionbar_left) {
            finish();
        }
    }

    public void updateDatas(int position) {
        // Cleared first, so a null or empty DAO result leaves the list empty instead of keeping
        // the previous tab's rows.
        companyList.clear();

        LogUtils.i("updateDatas..." + position);

        if (position == 0) {//实盘选择
            List<TradeIpBean> cFutureTradeIPList = tradeIpDao.getCFutureTradeIPList(false);

            if (cFutureTradeIPList != null && cFutureTradeIPList.size() > 0) {
                companyList.addAll(cFutureTradeIPList);
            }
        } else {//模拟选择
            List<TradeIpBean> cFutureTradeIPList = tradeIpDao.getCFutureTradeIPList(true);

            if (cFutureTradeIPList != null && cFutureTradeIPList.size() > 0) {
                companyList.addAll(cFutureTradeIPList);
            }
        }

        // indexBar is set to null when the view binding is unbound, and this guard skips it in
        // that case.
        if (indexBar != null) {
            indexBar.setmSourceDatas(companyList).invalidate();
        }

        // The adapter reads companyList directly, so a full refresh is enough after the in-place
        // change.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_cf_sel_company;
    }
}
