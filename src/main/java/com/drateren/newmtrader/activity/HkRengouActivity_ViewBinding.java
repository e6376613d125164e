/*
 * Binds HkRengouActivity's WebView, title bar and container views from the inflated layout, and
 * sends taps on the back arrow and the close text to the activity's onViewClicked. Each lookup
 * throws if the id is missing or the view has the wrong type. The two clickable views are also
 * kept here so unbind can detach their listeners. unbind then nulls every bound field and target,
 * after which a second call throws IllegalStateException.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class HkRengouActivity_ViewBinding<T extends HkRengouActivity> implements Unbinder {
  protected T target;

  private View ivActionbarLeftView;

  private View tvCloseView;

  @UiThread
  public HkRengouActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wvRengou = Utils.findRequiredViewAsType(source, R.id.wv_rengou, "field 'wvRengou'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    ivActionbarLeftView = view;
    // Both listeners call the same onViewClicked, which switches on the view id to choose between
    // going back and finishing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvRengou = null;
    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.flWeb = null;
    target.tvClose = null;

    // Listeners are cleared through these saved views because the matching target fields were
    // nulled just above.
    ivActionbarLeftView.setOnClickListener(null);
    ivActionbarLeftView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    this.target = null;
  }
}
