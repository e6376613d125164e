/*
 * Base MVP presenter that holds its view only through a WeakReference, so the presenter does not
 * keep the view alive. onMvpAttachView wraps the view and onMvpDetachView clears the reference.
 * The other lifecycle hooks are empty so subclasses can override them selectively. getView
 * requires an attached view, because the reference field is null before attach and after detach.
 */
package com.drateren.newmtrader.mvp.mvppresenter;

import android.os.Bundle;

import com.drateren.newmtrader.mvp.mvpview.IBaseView;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    /**
     * Null until onMvpAttachView and again after onMvpDetachView. get() also returns null once the
     * view has been garbage collected.
     */
    private WeakReference<V> mvpView;


    /**
     * 得到view
     */
    protected V getView() {
        return mvpView.get();
    }

    /**
     * view是否和presenter已绑定
     */
    protected boolean isViewAttached() {
        // Both checks are needed: the reference field may be null, or the reference may exist but
        // its view may already be collected.
        boolean result = (mvpView != null && mvpView.get() != null);
        return result;
    }


    /**
     * 绑定view
     *
     * @param mvpView           view
     */
    private void attachView(V mvpView, Bundle savedInstanceState) {
        this.mvpView = new WeakReference<>(mvpView);
    }


    /**
     * 解绑view
     */
    private void detachView(boolean retainInstance) {
        // The guard makes a repeated detach, or a detach without an attach, do nothing.
        if (mvpView != null) {
            mvpView.clear();
            mvpView = null;
        }
    }


    @Override
    public void onMvpAttachView(V mvpView, Bundle savedInstanceState) {
        attachView(mvpView, savedInstanceState);
    }

    @Override
    public void onMvpStart() {
    }

    @Override
    public void onMvpResume() {
    }

    @Override
    public void onMvpPause() {
    }

    @Override
    public void onMvpStop() {
    }

    @Override
    public void onMvpDestroy() {
    }

    @Override
    public void onMvpSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onMvpDetachView(boolean retainInstance) {
        detachView(retainInstance);
    }



}
