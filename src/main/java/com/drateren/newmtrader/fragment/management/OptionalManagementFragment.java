/*
 * Shows the user's chosen instruments in a MarketListView through a ManagementUtils helper of the
 * Optional type, loaded from ChooseUtils.getAllChoose() once the view exists. deleteAll is passed
 * to the same helper. Whenever the fragment stops and the user is logged in, the current sort IDs
 * are sent through AppLoginUtil.upLoadMyChoooseSortID.
 */
package com.drateren.newmtrader.fragment.management;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.customview.MarketListView;
import com.drateren.newmtrader.fragment.BaseFragment;
import com.drateren.newmtrader.utils.AppLoginUtil;
import com.drateren.newmtrader.utils.management.ManagementUtils;
import com.drateren.newmtrader.utils.mychoose.ChooseUtils;

public class OptionalManagementFragment extends BaseFragment {

    ManagementUtils mManagementUtils;
    @BindView(R.id.marketListView)
    MarketListView marketListView;

    public OptionalManagementFragment() {

    }

    public static OptionalManagementFragment newInstance() {
        return new OptionalManagementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Must follow super.onCreateView, which has bound marketListView by the time it is passed
        // to the helper.
        initData();

        return view;
    }

    private void initData() {
        mManagementUtils = ManagementUtils.getInstance(marketListView, ManagementUtils.ManagementType.Optional);

        //初始化数据 根据真实情况 更新不同数据
        mManagementUtils.updateData(ChooseUtils.getAllChoose());
    }

    /**
     * Valid only once onCreateView has created mManagementUtils.
     */
    public void deleteAll() {
        mManagementUtils.deleteAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logged-out users skip the upload; otherwise it runs on every stop, not just after a
        // change.
        if (Global.APP_ISLOGIN) {
            AppLoginUtil.upLoadMyChoooseSortID();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_optional_management;
    }
}
