/*
 * Binds YingsunNotTriggerFragment's header LinearLayout, its nine title TextViews and its
 * RecyclerView by resource id. unbind sets all eleven fields back to null. The binding holds the
 * fragment in target until unbind, which can succeed only once.
 */
package com.drateren.newmtrader.fragment.zhiyingsun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;

/**
 * T lets a subclass of the fragment reuse this binding. The fragment's fields are assigned
 * directly, so they must be reachable from this package.
 */
public class YingsunNotTriggerFragment_ViewBinding<T extends YingsunNotTriggerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YingsunNotTriggerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has the wrong class. The
    // quoted field name is used only in that message.
    target.tvYingsunNotTriggerTitleContract = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_contract, "field 'tvYingsunNotTriggerTitleContract'", TextView.class);
    target.tvYingsunNotTriggerTitleDeal = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_deal, "field 'tvYingsunNotTriggerTitleDeal'", TextView.class);
    target.tvYingsunNotTriggerTitleType = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_type, "field 'tvYingsunNotTriggerTitleType'", TextView.class);
    target.tvYingsunNotTriggerTitleOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_ordernum, "field 'tvYingsunNotTriggerTitleOrdernum'", TextView.class);
    target.tvYingsunNotTriggerTitleZhisunTriggerprice = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_zhisun_triggerprice, "field 'tvYingsunNotTriggerTitleZhisunTriggerprice'", TextView.class);
    target.tvYingsunNotTriggerTitleZhisunDot = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_zhisun_dot, "field 'tvYingsunNotTriggerTitleZhisunDot'", TextView.class);
    target.tvYingsunNotTriggerTitleZhiyingTriggerprice = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_zhiying_triggerprice, "field 'tvYingsunNotTriggerTitleZhiyingTriggerprice'", TextView.class);
    target.tvYingsunNotTriggerTitleZhiyingDot = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_zhiying_dot, "field 'tvYingsunNotTriggerTitleZhiyingDot'", TextView.class);
    // This validity-date id lacks the trigger segment that the triggered page's binding uses, and
    // it must match the fragment's layout exactly or this lookup throws.
    target.tvYingsunNotTriggerTitleValiddate = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_not_trigger_title_validdate, "field 'tvYingsunNotTriggerTitleValiddate'", TextView.class);
    target.llayoutYingsunNotTriggerTitle = Utils.findRequiredViewAsType(source, R.id.llayout_yingsun_not_trigger_title, "field 'llayoutYingsunNotTriggerTitle'", LinearLayout.class);
    // The RecyclerView is bound last, but nothing here depends on the order of the lookups.
    target.rvYingsunNotTrigger = Utils.findRequiredViewAsType(source, R.id.rv_yingsun_not_trigger, "field 'rvYingsunNotTrigger'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after a successful unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvYingsunNotTriggerTitleContract = null;
    target.tvYingsunNotTriggerTitleDeal = null;
    target.tvYingsunNotTriggerTitleType = null;
    target.tvYingsunNotTriggerTitleOrdernum = null;
    target.tvYingsunNotTriggerTitleZhisunTriggerprice = null;
    target.tvYingsunNotTriggerTitleZhisunDot = null;
    target.tvYingsunNotTriggerTitleZhiyingTriggerprice = null;
    target.tvYingsunNotTriggerTitleZhiyingDot = null;
    target.tvYingsunNotTriggerTitleValiddate = null;
    target.llayoutYingsunNotTriggerTitle = null;
    target.rvYingsunNotTrigger = null;

    // Clearing the reference frees the fragment for collection and makes any later unbind hit the
    // check above.
    this.target = null;
  }
}
