/*
 * Binds YingsunHasTriggerFragment's header LinearLayout, its ten title TextViews and its
 * RecyclerView by resource id. unbind sets all twelve fields back to null. The fragment stays
 * referenced from construction until unbind, which can succeed only once.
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
 * T lets a subclass of the fragment reuse this binding. The fields it writes must be reachable
 * from this package.
 */
public class YingsunHasTriggerFragment_ViewBinding<T extends YingsunHasTriggerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YingsunHasTriggerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the found view is not a TextView. The quoted
    // name appears only in that error.
    target.tvYingsunHasTriggerTitleContract = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_contract, "field 'tvYingsunHasTriggerTitleContract'", TextView.class);
    target.tvYingsunHasTriggerTitleDeal = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_deal, "field 'tvYingsunHasTriggerTitleDeal'", TextView.class);
    target.tvYingsunHasTriggerTitleType = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_type, "field 'tvYingsunHasTriggerTitleType'", TextView.class);
    target.tvYingsunHasTriggerTitleOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_ordernum, "field 'tvYingsunHasTriggerTitleOrdernum'", TextView.class);
    target.tvYingsunHasTriggerTitleZhisunTriggerprice = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_zhisun_triggerprice, "field 'tvYingsunHasTriggerTitleZhisunTriggerprice'", TextView.class);
    target.tvYingsunHasTriggerTitleZhisunDot = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_zhisun_dot, "field 'tvYingsunHasTriggerTitleZhisunDot'", TextView.class);
    target.tvYingsunHasTriggerTitleZhiyingTriggerprice = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_zhiying_triggerprice, "field 'tvYingsunHasTriggerTitleZhiyingTriggerprice'", TextView.class);
    target.tvYingsunHasTriggerTitleZhiyingDot = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_zhiying_dot, "field 'tvYingsunHasTriggerTitleZhiyingDot'", TextView.class);
    target.tvYingsunHasTriggerTitleTriggerValiddate = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_trigger_validdate, "field 'tvYingsunHasTriggerTitleTriggerValiddate'", TextView.class);
    target.tvYingsunHasTriggerTitleTriggerStatus = Utils.findRequiredViewAsType(source, R.id.tv_yingsun_has_trigger_title_trigger_status, "field 'tvYingsunHasTriggerTitleTriggerStatus'", TextView.class);
    // The header layout is looked up after its TextViews, and the order is harmless because each
    // lookup searches source on its own.
    target.llayoutYingsunHasTriggerTitle = Utils.findRequiredViewAsType(source, R.id.llayout_yingsun_has_trigger_title, "field 'llayoutYingsunHasTriggerTitle'", LinearLayout.class);
    // Once this field is set, the fragment's setUserVisibleHint can run its reload, since that
    // reload checks this RecyclerView for null.
    target.rvYingsunHasTrigger = Utils.findRequiredViewAsType(source, R.id.rv_yingsun_has_trigger, "field 'rvYingsunHasTrigger'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvYingsunHasTriggerTitleContract = null;
    target.tvYingsunHasTriggerTitleDeal = null;
    target.tvYingsunHasTriggerTitleType = null;
    target.tvYingsunHasTriggerTitleOrdernum = null;
    target.tvYingsunHasTriggerTitleZhisunTriggerprice = null;
    target.tvYingsunHasTriggerTitleZhisunDot = null;
    target.tvYingsunHasTriggerTitleZhiyingTriggerprice = null;
    target.tvYingsunHasTriggerTitleZhiyingDot = null;
    target.tvYingsunHasTriggerTitleTriggerValiddate = null;
    target.tvYingsunHasTriggerTitleTriggerStatus = null;
    target.llayoutYingsunHasTriggerTitle = null;
    // Nulling this turns the fragment's visibility-driven reload back into a no-op.
    target.rvYingsunHasTrigger = null;

    // Releasing target lets the fragment be collected and arms the check above.
    this.target = null;
  }
}
