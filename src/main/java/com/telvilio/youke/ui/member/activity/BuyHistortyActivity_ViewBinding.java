/*
 * Looks up the five annotated views of BuyHistortyActivity in the given root view and assigns them
 * to the activity's fields. unbind clears those fields and this object's reference to the
 * activity, and a second call to unbind throws IllegalStateException.
 */
package com.telvilio.youke.ui.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XPopupButton;

public class BuyHistortyActivity_ViewBinding implements Unbinder {
  private BuyHistortyActivity target;

  @UiThread
  public BuyHistortyActivity_ViewBinding(BuyHistortyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the ID is missing or the view
    // has a different type, so the layout must provide all five views.
    target.xabMessage = Utils.findRequiredViewAsType(source, R.id.xab_message, "field 'xabMessage'", XActionBar.class);
    target.xpbBuyhis = Utils.findRequiredViewAsType(source, R.id.xpb_buyhis, "field 'xpbBuyhis'", XPopupButton.class);
    target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'rvBuy'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", RefreshView.class);
    target.tv_select_date = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyHistortyActivity target = this.target;
    // The target reference is cleared before the fields, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xabMessage = null;
    target.xpbBuyhis = null;
    target.rvBuy = null;
    target.refreshView = null;
    target.tv_select_date = null;
  }
}
