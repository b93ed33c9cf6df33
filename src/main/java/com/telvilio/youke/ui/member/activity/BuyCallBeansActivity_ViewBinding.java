/*
 * Connects BuyCallBeansActivity's annotated view fields to the views in its layout and wires the
 * pay button to onClickView; unbind undoes both. The constructor looks up each required view by id
 * and fails if a view is absent or of the wrong type. It keeps the pay view so unbind can clear
 * that listener later.
 */
package com.telvilio.youke.ui.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;

public class BuyCallBeansActivity_ViewBinding implements Unbinder {
  private BuyCallBeansActivity target;

  /**
   * Kept separately because unbind nulls the target's fields before removing the click listener.
   */
  private View topayTvView;

  @UiThread
  public BuyCallBeansActivity_ViewBinding(final BuyCallBeansActivity target, View source) {
    this.target = target;

    View view;
    target.xabBuycall = Utils.findRequiredViewAsType(source, R.id.xab_buycall, "field 'xabBuycall'", XActionBar.class);
    target.companynameTv = Utils.findRequiredViewAsType(source, R.id.companyname_tv, "field 'companynameTv'", TextView.class);
    target.picselectTv = Utils.findRequiredViewAsType(source, R.id.picselect_tv, "field 'picselectTv'", TextView.class);
    target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'rvBuy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topay_tv, "field 'topayTv' and method 'onClickView'");
    target.topayTv = Utils.castView(view, R.id.topay_tv, "field 'topayTv'", CustumBgTextView.class);
    topayTvView = view;
    // DebouncingOnClickListener drops rapid repeat taps before it forwards the click to
    // onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCallBeansActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xabBuycall = null;
    target.companynameTv = null;
    target.picselectTv = null;
    target.rvBuy = null;
    target.topayTv = null;

    topayTvView.setOnClickListener(null);
    topayTvView = null;
  }
}
