package com.drateren.newmtrader.mvp.mvpview;

/**
 * Marker for views driven by a BasePresenter.
 */
public interface IBaseView {
}
