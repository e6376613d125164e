/*
 * Connects the Singapore market fragment's fields to its layout through ButterKnife. The
 * constructor looks up each required view by id, casts it into the fragment field, and wires three
 * clickable views (the plate header, the hot header and the DLC row) to onViewClicked with
 * debounced listeners. Those three views are also held in this object's fields so unbind can
 * remove their listeners. unbind nulls every fragment field and this binding's own references, and
 * it throws if called a second time.
 */
package com.drateren.newmtrader.fragment.market.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.customview.MarketAllStockView;
import com.drateren.newmtrader.customview.MarketListView;

public class MarketSGSockFragment_ViewBinding<T extends MarketSGSockFragment> implements Unbinder {
  protected T target;

  private View view2131296928;

  private View view2131296929;

  private View view2131296681;

  @UiThread
  public MarketSGSockFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has the wrong
    // type, so a mismatched layout fails at bind time.
    target.ivPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'ivPlate'", ImageView.class);
    // One lookup serves both the field and the click listener; onViewClicked then dispatches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.rl_kr_bankuai, "field 'rlKrBankuai' and method 'onViewClicked'");
    target.rlKrBankuai = Utils.castView(view, R.id.rl_kr_bankuai, "field 'rlKrBankuai'", RelativeLayout.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPlate = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'rvPlate'", RecyclerView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_kr_remen, "field 'rlKrRemen' and method 'onViewClicked'");
    target.rlKrRemen = Utils.castView(view, R.id.rl_kr_remen, "field 'rlKrRemen'", RelativeLayout.class);
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.marketListView = Utils.findRequiredViewAsType(source, R.id.marketListView, "field 'marketListView'", MarketListView.class);
    target.marketAllStockView = Utils.findRequiredViewAsType(source, R.id.market_allstockview, "field 'marketAllStockView'", MarketAllStockView.class);
    // The DLC row is bound last, but it goes to the same onViewClicked handler as the two header
    // rows.
    view = Utils.findRequiredView(source, R.id.ll_dlc, "field 'llDlc' and method 'onViewClicked'");
    target.llDlc = Utils.castView(view, R.id.ll_dlc, "field 'llDlc'", LinearLayout.class);
    view2131296681 = view;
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
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPlate = null;
    target.rlKrBankuai = null;
    target.rvPlate = null;
    target.ivHot = null;
    target.rlKrRemen = null;
    target.marketListView = null;
    target.marketAllStockView = null;
    target.llDlc = null;

    // Setting each listener to null releases the anonymous listener's hold on the fragment before
    // the view references are dropped.
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;

    this.target = null;
  }
}
