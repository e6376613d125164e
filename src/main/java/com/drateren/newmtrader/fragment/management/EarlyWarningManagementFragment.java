/*
 * Shows early-warning (remind) entries in a MarketListView through a ManagementUtils helper of the
 * EarlyWarning type. onCreateView lets the base class build the view, then initData creates the
 * helper and loads RemindUtils.getAll(). Each later RemindEvent reloads the same list on the main
 * thread, and deleteAll is passed straight to the helper.
 */
package com.drateren.newmtrader.fragment.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.event.RemindEvent;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.utils.management.ManagementUtils;
import com.drateren.newmtrader.utils.remind.RemindUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EarlyWarningManagementFragment extends BaseFragment {

    ManagementUtils mManagementUtils;
    @BindView(R.id.marketListView)
    MarketListView marketListView;

    public EarlyWarningManagementFragment() {

    }

    public static EarlyWarningManagementFragment newInstance() {
        return new EarlyWarningManagementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after super.onCreateView so that marketListView is already bound when it is handed
        // to ManagementUtils.
        initData();

        return view;
    }

    private void initData() {

        mManagementUtils = ManagementUtils.getInstance(marketListView, ManagementUtils.ManagementType.EarlyWarning);

        //初始化数据 根据真实情况 更新不同数据
        mManagementUtils.updateData(RemindUtils.getAll());
    }

    /**
     * Works only after onCreateView, because mManagementUtils is first set in initData.
     */
    public void deleteAll() {
        mManagementUtils.deleteAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needUpdate(RemindEvent event) {
        // Events that arrive before initData has created the helper are ignored.
        if (mManagementUtils != null) {
            mManagementUtils.updateData(RemindUtils.getAll());
        }

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_early_warning_management;
    }
}
