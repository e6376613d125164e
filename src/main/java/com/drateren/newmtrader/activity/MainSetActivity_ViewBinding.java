/*
 * Connects the views of MainSetActivity's layout to the activity's fields and click handler
 * through ButterKnife, and later undoes those links. The constructor finds each view by resource
 * id under source, casts it to the field's type and writes it into the target. For each clickable
 * view it also keeps the view in a field here and attaches a debouncing listener that forwards the
 * click to the target's onViewClicked. unbind reverses all of this: it nulls the target's view
 * fields, detaches the listeners it attached and drops the target. A second unbind on the same
 * binding throws.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * Generic over T so the same binding also serves subclasses of MainSetActivity; the target's view
 * fields are assigned directly, so they must be visible from this package.
 */
public class MainSetActivity_ViewBinding<T extends MainSetActivity> implements Unbinder {
    /**
     * Activity being bound; it becomes null once unbind has run, which is how a second unbind is
     * detected.
     */
    protected T target;
    /**
     * Each ...ClickView field holds a view that received a listener, so unbind can still remove it
     * after the target's own field has been nulled; checkIpClickView has no matching field on the
     * target at all.
     */
    private View ivActionbarLeftClickView;
    private View tvSetClickView;
    private View tvMychooseClickView;
    private View tvWarnClickView;
    private View tvUplogClickView;
    private View tvLoginFuturesClickView;
    private View tvLoginChinaFuturesClickView;
    private View tvLoginStockClickView;
    private View tvModifypwClickView;
    private View tvAccountanalyseClickView;
    private View tvOpenaccountClickView;
    private View tvAboutClickView;
    private View llYingsunClickView;
    private View llCloudorderClickView;
    private View llNewsClickView;
    private View tvQuitappClickView;
    private View tvOnlinebusinessFutureClickView;
    private View tvOnlinebusinessStockClickView;
    private View checkIpClickView;

    /**
     * Every lookup runs here at once, so a layout missing any of these ids fails during binding
     * with an IllegalStateException that names the field or method. Without that, it would fail
     * later with a NullPointerException at first use.
     */
    @UiThread
    public MainSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view to carry the lookup result through the cast, the save
        // into a ...ClickView field and the listener setup.
        View view;
        // findRequiredView is used here instead of findRequiredViewAsType because the uncast View
        // is needed again for the listener; the description names both the field and the method,
        // so the error says which binding failed.
        view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view with this id is not an ImageView, for
        // example if the layout turns it into a TextView.
        target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
        ivActionbarLeftClickView = view;
        // The debouncing listener passes a click on to doClick only when no earlier debounced
        // click is still pending on the main thread, so a fast double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same onViewClicked with the tapped
                // view, so the activity must tell the sources apart by view.getId().
                target.onViewClicked(p0);
            }
        });
        // Display-only views use findRequiredViewAsType, which does the lookup and cast in one
        // call and keeps no reference here, so unbind only has to null the target field.
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
        target.ivActionbarRight = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
        target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
        target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
        target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
        tvSetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMychoose = Utils.findRequiredViewAsType(source, R.id.iv_mychoose, "field 'ivMychoose'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_mychoose, "field 'tvMychoose' and method 'onViewClicked'");
        target.tvMychoose = Utils.castView(view, R.id.tv_mychoose, "field 'tvMychoose'", TextView.class);
        tvMychooseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_warn, "field 'tvWarn' and method 'onViewClicked'");
        target.tvWarn = Utils.castView(view, R.id.tv_warn, "field 'tvWarn'", TextView.class);
        tvWarnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These icon and label views get no listener of their own; the click handlers for these
        // entries are attached to the ll_yingsun, ll_cloudorder and ll_news containers further
        // down.
        target.ivYingsun = Utils.findRequiredViewAsType(source, R.id.iv_yingsun, "field 'ivYingsun'", ImageView.class);
        target.tvYingsun = Utils.findRequiredViewAsType(source, R.id.tv_yingsun, "field 'tvYingsun'", TextView.class);
        target.ivCloudorder = Utils.findRequiredViewAsType(source, R.id.iv_cloudorder, "field 'ivCloudorder'", ImageView.class);
        target.tvCloudorder = Utils.findRequiredViewAsType(source, R.id.tv_cloudorder, "field 'tvCloudorder'", TextView.class);
        target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
        target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
        target.ivUplog = Utils.findRequiredViewAsType(source, R.id.iv_uplog, "field 'ivUplog'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_uplog, "field 'tvUplog' and method 'onViewClicked'");
        target.tvUplog = Utils.castView(view, R.id.tv_uplog, "field 'tvUplog'", TextView.class);
        tvUplogClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLoginFutures = Utils.findRequiredViewAsType(source, R.id.iv_login_futures, "field 'ivLoginFutures'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_futures, "field 'tvLoginFutures' and method 'onViewClicked'");
        target.tvLoginFutures = Utils.castView(view, R.id.tv_login_futures, "field 'tvLoginFutures'", TextView.class);
        tvLoginFuturesClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLoginChinaFutures = Utils.findRequiredViewAsType(source, R.id.iv_login_chinafutures, "field 'ivLoginChinaFutures'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_chinafutures, "field 'tvLoginChinaFutures' and method 'onViewClicked'");
        target.tvLoginChinaFutures = Utils.castView(view, R.id.tv_login_chinafutures, "field 'tvLoginChinaFutures'", TextView.class);
        tvLoginChinaFuturesClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llLoginStock is bound as a plain LinearLayout with no listener, unlike the
        // ll_yingsun-style containers; only tv_login_stock receives clicks for this entry.
        target.llLoginStock = Utils.findRequiredViewAsType(source, R.id.ll_login_stock, "field 'llLoginStock'", LinearLayout.class);
        target.ivLoginStock = Utils.findRequiredViewAsType(source, R.id.iv_login_stock, "field 'ivLoginStock'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_stock, "field 'tvLoginStock' and method 'onViewClicked'");
        target.tvLoginStock = Utils.castView(view, R.id.tv_login_stock, "field 'tvLoginStock'", TextView.class);
        tvLoginStockClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivModifypw = Utils.findRequiredViewAsType(source, R.id.iv_modifypw, "field 'ivModifypw'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_modifypw, "field 'tvModifypw' and method 'onViewClicked'");
        target.tvModifypw = Utils.castView(view, R.id.tv_modifypw, "field 'tvModifypw'", TextView.class);
        tvModifypwClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAccountanalyse = Utils.findRequiredViewAsType(source, R.id.iv_accountanalyse, "field 'ivAccountanalyse'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_accountanalyse, "field 'tvAccountanalyse' and method 'onViewClicked'");
        target.tvAccountanalyse = Utils.castView(view, R.id.tv_accountanalyse, "field 'tvAccountanalyse'", TextView.class);
        tvAccountanalyseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivOpenaccount = Utils.findRequiredViewAsType(source, R.id.iv_openaccount, "field 'ivOpenaccount'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_openaccount, "field 'tvOpenaccount' and method 'onViewClicked'");
        target.tvOpenaccount = Utils.castView(view, R.id.tv_openaccount, "field 'tvOpenaccount'", TextView.class);
        tvOpenaccountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
        target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
        tvAboutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llRootView and the ...Count text views are bound for the activity to read or update and
        // take no clicks.
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'llRootView'", LinearLayout.class);
        target.tvYingsunCount = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_count, "field 'tvYingsunCount'", TextView.class);
        // Here the whole LinearLayout container is the click source, so the view passed to
        // onViewClicked has the id ll_yingsun, not tv_yingsun.
        view = Utils.findRequiredView(source, R.id.ll_yingsun, "field 'llYingsun' and method 'onViewClicked'");
        target.llYingsun = Utils.castView(view, R.id.ll_yingsun, "field 'llYingsun'", LinearLayout.class);
        llYingsunClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCloudorderCount = Utils.findRequiredViewAsType(source, R.id.tv_cloudorder_count, "field 'tvCloudorderCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cloudorder, "field 'llCloudorder' and method 'onViewClicked'");
        target.llCloudorder = Utils.castView(view, R.id.ll_cloudorder, "field 'llCloudorder'", LinearLayout.class);
        llCloudorderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'tvNewsCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_news, "field 'llNews' and method 'onViewClicked'");
        target.llNews = Utils.castView(view, R.id.ll_news, "field 'llNews'", LinearLayout.class);
        llNewsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quitapp, "field 'tvQuitapp' and method 'onViewClicked'");
        target.tvQuitapp = Utils.castView(view, R.id.tv_quitapp, "field 'tvQuitapp'", TextView.class);
        tvQuitappClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three network warning label and container pairs are bound without listeners, so they
        // only show what the activity sets on them.
        target.tvNetworkWarning1 = Utils.findRequiredViewAsType(source, R.id.tv_network_warning1, "field 'tvNetworkWarning1'", TextView.class);
        target.llNetworkWarn1 = Utils.findRequiredViewAsType(source, R.id.ll_network_warn1, "field 'llNetworkWarn1'", LinearLayout.class);
        target.tvNetworkWarning2 = Utils.findRequiredViewAsType(source, R.id.tv_network_warning2, "field 'tvNetworkWarning2'", TextView.class);
        target.llNetworkWarn2 = Utils.findRequiredViewAsType(source, R.id.ll_network_warn2, "field 'llNetworkWarn2'", LinearLayout.class);
        target.tvNetworkWarning3 = Utils.findRequiredViewAsType(source, R.id.tv_network_warning3, "field 'tvNetworkWarning3'", TextView.class);
        target.llNetworkWarn3 = Utils.findRequiredViewAsType(source, R.id.ll_network_warn3, "field 'llNetworkWarn3'", LinearLayout.class);
        target.ivOnlinebusinessFuture = Utils.findRequiredViewAsType(source, R.id.iv_onlinebusiness_future, "field 'ivOnlinebusinessFuture'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_onlinebusiness_future, "field 'tvOnlinebusinessFuture' and method 'onViewClicked'");
        target.tvOnlinebusinessFuture = Utils.castView(view, R.id.tv_onlinebusiness_future, "field 'tvOnlinebusinessFuture'", TextView.class);
        tvOnlinebusinessFutureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivOnlinebusinessStock = Utils.findRequiredViewAsType(source, R.id.iv_onlinebusiness_stock, "field 'ivOnlinebusinessStock'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_onlinebusiness_stock, "field 'tvOnlinebusinessStock' and method 'onViewClicked'");
        target.tvOnlinebusinessStock = Utils.castView(view, R.id.tv_onlinebusiness_stock, "field 'tvOnlinebusinessStock'", TextView.class);
        tvOnlinebusinessStockClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These containers are bound for the activity's own use and get no listeners.
        target.llCfutures = Utils.findRequiredViewAsType(source, R.id.ll_cfutures, "field 'llCfutures'", LinearLayout.class);
        target.llOnlineFutures = Utils.findRequiredViewAsType(source, R.id.ll_onlinebusiness_future, "field 'llOnlineFutures'", LinearLayout.class);
        target.llOnlineStock = Utils.findRequiredViewAsType(source, R.id.ll_onlinebusiness_stock, "field 'llOnlineStock'", LinearLayout.class);
        target.llOpenAccount = Utils.findRequiredViewAsType(source, R.id.ll_openaccount, "field 'llOpenAccount'", LinearLayout.class);
        // tv_check_ip is bound only for its click: the description names just the method, no
        // target field is assigned, and checkIpClickView is the only reference kept, which unbind
        // needs to detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_check_ip, "method 'onViewClicked'");
        checkIpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy shadows the field, so the null check and every assignment below use one
        // value; this.target must be written explicitly at the end to clear the field itself.
        T target = this.target;
        // A second unbind on the same binding lands here, because the last step of the first call
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields lets the views be garbage-collected while the activity
        // object can still be alive; any later use of these fields in the activity then throws a
        // NullPointerException.
        target.ivActionbarLeft = null;
        target.tvActionbarTitle = null;
        target.ivActionbarRight = null;
        target.rlActionbar = null;
        target.ivSet = null;
        target.tvSet = null;
        target.ivMychoose = null;
        target.tvMychoose = null;
        target.ivWarn = null;
        target.tvWarn = null;
        target.ivYingsun = null;
        target.tvYingsun = null;
        target.ivCloudorder = null;
        target.tvCloudorder = null;
        target.ivNews = null;
        target.tvNews = null;
        target.ivUplog = null;
        target.tvUplog = null;
        target.ivLoginFutures = null;
        target.tvLoginFutures = null;
        target.ivLoginChinaFutures = null;
        target.tvLoginChinaFutures = null;
        target.llLoginStock = null;
        target.ivLoginStock = null;
        target.tvLoginStock = null;
        target.ivModifypw = null;
        target.tvModifypw = null;
        target.ivAccountanalyse = null;
        target.tvAccountanalyse = null;
        target.ivOpenaccount = null;
        target.tvOpenaccount = null;
        target.ivAbout = null;
        target.tvAbout = null;
        target.llRootView = null;
        target.tvYingsunCount = null;
        target.llYingsun = null;
        target.tvCloudorderCount = null;
        target.llCloudorder = null;
        target.tvNewsCount = null;
        target.llNews = null;
        target.tvQuitapp = null;
        target.tvNetworkWarning1 = null;
        target.llNetworkWarn1 = null;
        target.tvNetworkWarning2 = null;
        target.llNetworkWarn2 = null;
        target.tvNetworkWarning3 = null;
        target.llNetworkWarn3 = null;
        target.ivOnlinebusinessFuture = null;
        target.tvOnlinebusinessFuture = null;
        target.ivOnlinebusinessStock = null;
        target.tvOnlinebusinessStock = null;
        target.llCfutures = null;
        target.llOnlineFutures = null;
        target.llOnlineStock = null;
        target.llOpenAccount = null;

        // Each anonymous listener captured target, so it is removed before its view reference is
        // dropped; otherwise a view still held elsewhere would keep the activity reachable through
        // its listener.
        ivActionbarLeftClickView.setOnClickListener(null);
        ivActionbarLeftClickView = null;
        tvSetClickView.setOnClickListener(null);
        tvSetClickView = null;
        tvMychooseClickView.setOnClickListener(null);
        tvMychooseClickView = null;
        tvWarnClickView.setOnClickListener(null);
        tvWarnClickView = null;
        tvUplogClickView.setOnClickListener(null);
        tvUplogClickView = null;
        tvLoginFuturesClickView.setOnClickListener(null);
        tvLoginFuturesClickView = null;
        tvLoginChinaFuturesClickView.setOnClickListener(null);
        tvLoginChinaFuturesClickView = null;
        tvLoginStockClickView.setOnClickListener(null);
        tvLoginStockClickView = null;
        tvModifypwClickView.setOnClickListener(null);
        tvModifypwClickView = null;
        tvAccountanalyseClickView.setOnClickListener(null);
        tvAccountanalyseClickView = null;
        tvOpenaccountClickView.setOnClickListener(null);
        tvOpenaccountClickView = null;
        tvAboutClickView.setOnClickListener(null);
        tvAboutClickView = null;
        llYingsunClickView.setOnClickListener(null);
        llYingsunClickView = null;
        llCloudorderClickView.setOnClickListener(null);
        llCloudorderClickView = null;
        llNewsClickView.setOnClickListener(null);
        llNewsClickView = null;
        tvQuitappClickView.setOnClickListener(null);
        tvQuitappClickView = null;
        tvOnlinebusinessFutureClickView.setOnClickListener(null);
        tvOnlinebusinessFutureClickView = null;
        tvOnlinebusinessStockClickView.setOnClickListener(null);
        tvOnlinebusinessStockClickView = null;
        // checkIp's listener is cleared here even though no target field was nulled for it above.
        checkIpClickView.setOnClickListener(null);
        checkIpClickView = null;

        // Done last, so if any step above throws, target is still set and the binding is not
        // marked as cleared.
        this.target = null;
    }
}
