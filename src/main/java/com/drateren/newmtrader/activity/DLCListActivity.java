/*
 * Shows a paged list of DLC rows for "SGXQ" read from TurbineDao and rendered by DLCViewUtils.
 * initView sets the title with a no-permission marker when needed, loads the first page, wraps the
 * list in DLCViewUtils and starts binding. Each pull-up moves the offset on by 50 and appends the
 * next page through afterLoadMore. Binding is stopped in onDestroy.
 */
package com.drateren.newmtrader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.drateren.newmtrader.R;
import com.drateren.newmtrader.beans.ContractInfo;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.db.beandao.TurbineDao;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.PermissionUtils;
import com.drateren.newmtrader.utils.turbine.DLCViewUtils;

import java.util.List;

public class DLCListActivity extends BaseActivity {

    @BindView(R.id.marketlistview)
    MarketListView marketlistview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_actionbar_left)
    ImageView ivActionbarLeft;
    @BindView(R.id.tv_actionbar_title)
    TextView tvActionbarTitle;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;

    private DLCViewUtils dlcViewUtils;
    private TurbineDao turbineDao;
    /**
     * Same list instance handed to DLCViewUtils. Later pages are appended to it.
     */
    private List<ContractInfo> dlcInfoList;

    /**
     * Page offsets run 0, 50, 100 as stockMaxRows is added on each pull-up.
     */
    private long stockStartRows = 0;//查询开始行
    private long stockMaxRows = 50;//每次查询最大行

    @Override
    protected int layoutId() {
        return R.layout.activity_dlclist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        viewListener();
    }

    private void initView() {
        String title = getString(R.string.tab1fragment_stock_sg_dlc2);
        // Permission is checked once at creation, and the title is not refreshed afterwards.
        boolean bHavePermission = PermissionUtils.havePermission("SGXQ",false);
        if (!bHavePermission){
            title = title + getString(R.string.text_wuquanxian);
        }
        tvActionbarTitle.setText(title);

        ivActionbarLeft.setVisibility(View.VISIBLE);

        smartRefreshLayout.setEnableRefresh(false);//禁用下拉刷新
        smartRefreshLayout.setEnableLoadmore(true);//启用上拉加载

        if (turbineDao == null) {
            turbineDao = new TurbineDao(this);
        }
        // The first page covers rows 0–49.
        dlcInfoList = turbineDao.getDLCList("SGXQ", stockStartRows, stockMaxRows);//新币
        dlcViewUtils = new DLCViewUtils(marketlistview, dlcInfoList);
        // Binding starts here and stops in onDestroy, so it spans the whole activity, not just
        // while visible.
        dlcViewUtils.startBind();
    }

    private void viewListener(){
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.i("onLoadmore...");
                // The offset is advanced before querying, so the first pull-up asks for offset 50.
                stockStartRows += stockMaxRows;

                afterLoadMore();
            }
        });
    }

    private void afterLoadMore(){
        List<ContractInfo> baseList = turbineDao.getDLCList("SGXQ", stockStartRows, stockMaxRows);//新币
        // A non-empty page is appended and the whole list pushed to DLCViewUtils, then the footer
        // closes as successful after 2000 ms. A null or empty page closes it after the same delay
        // without touching the list.
        if (baseList!=null&&baseList.size()>0){
            dlcInfoList.addAll(baseList);
            dlcViewUtils.updateData(dlcInfoList);
            smartRefreshLayout.finishLoadmore(2000,true);
        }else {
            smartRefreshLayout.finishLoadmore(2000);
        }
    }

    @OnClick(R.id.iv_actionbar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the binding started in initView.
        dlcViewUtils.stopBind();
    }
}
