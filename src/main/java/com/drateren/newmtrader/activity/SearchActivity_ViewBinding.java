/*
 * Connects SearchActivity's four view fields to the views in source by id, and routes clicks on
 * the clear icon and the quit text to onViewClicked. Each lookup is required, so a missing id
 * fails when the binding is built. unbind clears the fields and the two click listeners and may be
 * called only once.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The clear icon view, kept so unbind can detach its listener.
   */
  private View view2131296550;

  /**
   * The quit text view, kept so unbind can detach its listener.
   */
  private View view2131297580;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131296550 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks before passing one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onViewClicked'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearchlist = Utils.findRequiredViewAsType(source, R.id.rv_searchlist, "field 'rvSearchlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, which enforces the once-only rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivClear = null;
    target.tvQuit = null;
    target.rvSearchlist = null;

    // Removing the listeners drops their captured references to target, so the activity cannot be
    // reached through these views.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;

    this.target = null;
  }
}
