/*
 * Connects Tab3Fragment to its inflated layout and routes its clicks. The constructor looks up
 * each view by id in source, casts it into the fragment's field, and gives the clickable ones a
 * listener that forwards to onViewClicked. It keeps references to those clickable views so that
 * unbind can detach the listeners later. unbind reverses the work by nulling the fragment's
 * fields, removing each listener and dropping the stored views. A second unbind throws, because
 * target is already null by then. The back row gets a listener but no fragment field.
 */
package com.drateren.newmtrader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drateren.newmtrader.R;

public class Tab3Fragment_ViewBinding<T extends Tab3Fragment> implements Unbinder {
  /**
   * The bound fragment. It is set to null at the end of unbind, which also marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so that unbind can
   * remove that listener.
   */
  private View tvLoginView;

  private View tvRegisterView;

  private View ivLoginHeadView;

  private View llOnlineView;

  private View llAdviceView;

  private View llSystemsetView;

  private View llEditMychooseView;

  private View llYujinListView;

  private View llResetpwView;

  private View btnQuitloginView;

  private View llAboutView;

  private View llOpenAccountView;

  private View llBackView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from source,
   * ButterKnife's Utils throws, and the quoted text names the field or method in the error
   * message.
   */
  @UiThread
  public Tab3Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Display-only views are fetched and cast in one step; they get no listener and no stored
    // reference.
    target.ivUnloginHead = Utils.findRequiredViewAsType(source, R.id.iv_unlogin_head, "field 'ivUnloginHead'", ImageView.class);
    // Clickable views are fetched once as a plain View, cast for the fragment field, then kept and
    // given a listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener ignores any click that comes before its posted re-enable runs.
    // That flag is shared by all such listeners, so two quick taps on any of these views start
    // only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the single onViewClicked, which switches on the view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_head, "field 'ivLoginHead' and method 'onViewClicked'");
    target.ivLoginHead = Utils.castView(view, R.id.iv_login_head, "field 'ivLoginHead'", SimpleDraweeView.class);
    ivLoginHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The name, level and money texts are filled by the fragment's setShowView and take no clicks.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tvAsset'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline' and method 'onViewClicked'");
    target.llOnline = Utils.castView(view, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    llOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advice, "field 'llAdvice' and method 'onViewClicked'");
    target.llAdvice = Utils.castView(view, R.id.ll_advice, "field 'llAdvice'", LinearLayout.class);
    llAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_systemset, "field 'llSystemset' and method 'onViewClicked'");
    target.llSystemset = Utils.castView(view, R.id.ll_systemset, "field 'llSystemset'", LinearLayout.class);
    llSystemsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_editmychoose, "field 'llEditMychoose' and method 'onViewClicked'");
    target.llEditMychoose = Utils.castView(view, R.id.ll_editmychoose, "field 'llEditMychoose'", LinearLayout.class);
    llEditMychooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yujinlist, "field 'llYujinList' and method 'onViewClicked'");
    target.llYujinList = Utils.castView(view, R.id.ll_yujinlist, "field 'llYujinList'", LinearLayout.class);
    llYujinListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_resetpw, "field 'llResetpw' and method 'onViewClicked'");
    target.llResetpw = Utils.castView(view, R.id.ll_resetpw, "field 'llResetpw'", LinearLayout.class);
    llResetpwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quitlogin, "field 'btnQuitlogin' and method 'onViewClicked'");
    target.btnQuitlogin = Utils.castView(view, R.id.btn_quitlogin, "field 'btnQuitlogin'", Button.class);
    btnQuitloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers only change visibility and are not clickable.
    target.llLoginRegister = Utils.findRequiredViewAsType(source, R.id.ll_login_register, "field 'llLoginRegister'", LinearLayout.class);
    target.llUnlogin = Utils.findRequiredViewAsType(source, R.id.ll_unlogin, "field 'llUnlogin'", LinearLayout.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_accpunt, "field 'llOpenAccount' and method 'onViewClicked'");
    target.llOpenAccount = Utils.castView(view, R.id.ll_open_accpunt, "field 'llOpenAccount'", LinearLayout.class);
    llOpenAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_back has no field in the fragment, so only its listener is set, and the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    // A second call fails here instead of running on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field the constructor filled, so the fragment no longer references the
    // layout.
    target.ivUnloginHead = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.ivLoginHead = null;
    target.tvNickname = null;
    target.tvLevel = null;
    target.tvAsset = null;
    target.llOnline = null;
    target.llAdvice = null;
    target.llSystemset = null;
    target.llEditMychoose = null;
    target.llYujinList = null;
    target.llResetpw = null;
    target.btnQuitlogin = null;
    target.llLoginRegister = null;
    target.llUnlogin = null;
    target.rlLogin = null;
    target.llAbout = null;
    target.llOpenAccount = null;

    // Each listener captures target, so it is removed from its view before the reference is
    // dropped; otherwise the view would keep the fragment reachable.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ivLoginHeadView.setOnClickListener(null);
    ivLoginHeadView = null;
    llOnlineView.setOnClickListener(null);
    llOnlineView = null;
    llAdviceView.setOnClickListener(null);
    llAdviceView = null;
    llSystemsetView.setOnClickListener(null);
    llSystemsetView = null;
    llEditMychooseView.setOnClickListener(null);
    llEditMychooseView = null;
    llYujinListView.setOnClickListener(null);
    llYujinListView = null;
    llResetpwView.setOnClickListener(null);
    llResetpwView = null;
    btnQuitloginView.setOnClickListener(null);
    btnQuitloginView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llOpenAccountView.setOnClickListener(null);
    llOpenAccountView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    // Cleared last; this is what makes a later unbind throw.
    this.target = null;
  }
}
