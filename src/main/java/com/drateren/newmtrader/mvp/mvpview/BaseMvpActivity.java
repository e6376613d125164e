/*
 * Ties a presenter's lifecycle to the activity's. onCreate builds the presenter and attaches the
 * activity as its view. Each later Android callback is forwarded, and onDestroy detaches and then
 * destroys the presenter.
 */
package com.drateren.newmtrader.mvp.mvpview;

import android.os.Bundle;

import com.drateren.newmtrader.activity.BaseActivity;
import com.drateren.newmtrader.mvp.mvppresenter.BasePresenter;

/**
 * BaseActivity that owns a presenter: created and attached after the layout is bound, told of
 * every lifecycle step, detached and destroyed with the activity. The subclass must implement
 * its presenter's view interface.
 */
@SuppressWarnings("unchecked")
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    /**
     * May be null when createPresenter returns null, which is why every forwarding call checks it
     * first.
     */
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // The cast throws ClassCastException at creation if the subclass does not implement
            // IBaseView.
            presenter.onMvpAttachView((IBaseView) this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onMvpStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onMvpResume();
        }
    }

    @Override
    protected void onPause() {
        // Pause and stop reach the presenter before super, while start and resume reach it after,
        // so the presenter only ever sees the activity in its active state.
        if (presenter != null) {
            presenter.onMvpPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onMvpStop();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onMvpSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detach comes before destroy, and the field is not cleared afterwards.
            presenter.onMvpDetachView(false);
            presenter.onMvpDestroy();
        }
        super.onDestroy();
    }
}
