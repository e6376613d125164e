package com.drateren.newmtrader.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drateren.newmtrader.activity.BaseActivity;
import com.drateren.newmtrader.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every page fragment. It inflates layoutId() and binds it with ButterKnife, registers the
 * fragment with EventBus when it declares @Subscribe methods, and tells the subclass when the page
 * becomes visible to the user (lazyLoad + onShow) or stops being visible (onHide). Visibility
 * follows the pager hint, show/hide transactions, the parent page and the resume/pause cycle.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Holds the runtime subclass name, not "BaseFragment".
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Assigned by subclasses; its pending messages are dropped in onDestroy.
     */
    protected Handler baseHandler;
    /**
     * True between onPause and onResume. A parent page then leaves its children alone, because
     * each child gets its own pause and resume.
     */
    protected boolean isPause;
    /**
     * True after onShow and false after onHide, whoever called them.
     */
    protected boolean isShowing;

    private Unbinder unbinder;
    private CompositeDisposable mCompositeDisposable;
    private boolean isViewCreated;
    /**
     * What this class last reported from its own lifecycle, so a state is reported only once.
     */
    private boolean isVisibleReported;

    protected abstract int layoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment, so events also reach it while its view
        // is gone; subscribers check their bound views for null.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    /**
     * Called each time the page becomes visible, before onShow. Returns whether the page is
     * loaded, that is its view exists and the user can see it; subclasses start their visible
     * work (and forward it to their own visible child page) only then.
     */
    protected boolean lazyLoad() {
        return isViewCreated && isVisibleToUser();
    }

    /**
     * The page became visible to the user.
     */
    public void onShow() {
        isShowing = true;
        LogUtils.d(TAG, "onShow");
    }

    /**
     * The page stopped being visible to the user.
     */
    public void onHide() {
        isShowing = false;
        LogUtils.d(TAG, "onHide");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the pager only prepares the page; onResume reports it.
        if (isResumed()) {
            dispatchVisible(isVisibleToUser());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        dispatchVisible(isVisibleToUser());
    }

    @Override
    public void onPause() {
        // Set first, so an onHide override sees that the pause is the reason.
        isPause = true;
        dispatchVisible(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        // Pending callbacks are removed so they cannot run against a destroyed fragment.
        if (baseHandler != null) {
            baseHandler.removeCallbacksAndMessages(null);
            baseHandler = null;
        }
    }

    /**
     * The host activity; every screen of the app is a BaseActivity. Falls back to the most
     * recently shown one while the fragment is detached.
     */
    protected BaseActivity getBaseActvity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return BaseActivity.getBaseActivity();
    }

    /**
     * Kept until onDestroy, where it is disposed.
     */
    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isVisibleReported) {
            return;
        }
        isVisibleReported = visible;
        if (visible) {
            if (lazyLoad()) {
                onShow();
            }
        } else {
            onHide();
        }
    }

    /**
     * Visible means: the pager hint is set, the fragment is not hidden, and neither is any parent
     * fragment.
     */
    private boolean isVisibleToUser() {
        if (!isAdded() || !getUserVisibleHint() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (!parent.getUserVisibleHint() || parent.isHidden()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

    /**
     * EventBus refuses a subscriber class without @Subscribe methods, so only fragments that
     * declare one are registered.
     */
    private boolean hasSubscriber() {
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
