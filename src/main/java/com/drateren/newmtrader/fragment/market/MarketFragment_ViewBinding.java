/*
 * Binds the market screen's views to the fragment's fields. The constructor looks up the view
 * pager, tab menu icon, tab layout and tab row in the given root, and sends icon clicks to
 * onViewClicked. unbind undoes this once, clearing each field and the click listener.
 */
package com.drateren.newmtrader.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.NoScrollViewPager;

public class MarketFragment_ViewBinding<T extends MarketFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the exact view that got the click listener, so unbind can detach it after the
     * fragment's own field is nulled.
     */
    private View ivTabmenuView;

    @UiThread
    public MarketFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.vpMarkets = Utils.findRequiredViewAsType(source, R.id.vp_markets, "field 'vpMarkets'", NoScrollViewPager.class);
        View view;
        // A required lookup fails with an exception naming the field when the id is absent from
        // source, so a layout without these ids breaks at bind time.
        view = Utils.findRequiredView(source, R.id.iv_tabmenu, "field 'ivTabmenu' and method 'onViewClicked'");
        target.ivTabmenu = Utils.castView(view, R.id.iv_tabmenu, "field 'ivTabmenu'", ImageView.class);
        ivTabmenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tlInfoType = Utils.findRequiredViewAsType(source, R.id.tl_info_type, "field 'tlInfoType'", TabLayout.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is an error rather than a no-op, because the first call ends by clearing
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpMarkets = null;
        target.ivTabmenu = null;
        target.tlInfoType = null;
        target.llTab = null;

        ivTabmenuView.setOnClickListener(null);
        ivTabmenuView = null;

        this.target = null;
    }
}
