/*
 * Connects CfSelCompanyActivity's annotated fields to views in the inflated layout and sends
 * clicks on its two action-bar icons to onViewClicked. The constructor looks up each required view
 * by id and fails with the field's description if one is missing or has the wrong type. It keeps
 * the two clickable views so unbind can detach their listeners later. unbind undoes all of this
 * and may succeed only once per binding.
 */
package com.drateren.newmtrader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.drateren.newmtrader.R;

public class CfSelCompanyActivity_ViewBinding<T extends CfSelCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the matching target field is nulled
   * separately.
   */
  private View viewActionbarLeft;

  private View viewActionbarRight;

  @UiThread
  public CfSelCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft' and method 'onViewClicked'");
    target.ivActionbarLeft = Utils.castView(view, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    viewActionbarLeft = view;
    // The debouncing listener passes the clicked view along, which lets onViewClicked tell the two
    // icons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvActionbarTitle'", TextView.class);
    // This lookup's description names both the field and the method, so a failure message covers
    // both uses of the view.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_right, "field 'ivActionbarRight' and method 'onViewClicked'");
    target.ivActionbarRight = Utils.castView(view, R.id.iv_actionbar_right, "field 'ivActionbarRight'", ImageView.class);
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, since the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCompany = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.ivActionbarLeft = null;
    target.tvActionbarTitle = null;
    target.ivActionbarRight = null;
    target.rlActionbar = null;
    target.tabLayout = null;

    // Listeners are removed so the views no longer point back at the activity after unbinding.
    viewActionbarLeft.setOnClickListener(null);
    viewActionbarLeft = null;
    viewActionbarRight.setOnClickListener(null);
    viewActionbarRight = null;

    this.target = null;
  }
}
