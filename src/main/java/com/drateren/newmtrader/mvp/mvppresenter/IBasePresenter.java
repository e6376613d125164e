/*
 * Declares the lifecycle callbacks a presenter gets from BaseMvpActivity, which calls them in the
 * activity's own order.
 */
package com.drateren.newmtrader.mvp.mvppresenter;

import android.os.Bundle;

import com.drateren.newmtrader.mvp.mvpview.IBaseView;

/**
 * Lifecycle a presenter receives from its BaseMvpActivity.
 */
public interface IBasePresenter<V extends IBaseView> {

    void onMvpAttachView(V view, Bundle savedInstanceState);

    void onMvpStart();

    void onMvpResume();

    void onMvpPause();

    void onMvpStop();

    void onMvpSaveInstanceState(Bundle outState);

    /**
     * BaseMvpActivity always passes false, immediately before onMvpDestroy.
     */
    void onMvpDetachView(boolean retainInstance);

    void onMvpDestroy();
}
