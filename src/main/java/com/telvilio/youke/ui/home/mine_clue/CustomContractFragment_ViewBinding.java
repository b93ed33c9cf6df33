/*
 * Binds CustomContractFragment's mRv to the RecyclerView with id rv_contract under the given root
 * view, and clears it in unbind.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;

public class CustomContractFragment_ViewBinding implements Unbinder {
  private CustomContractFragment target;

  @UiThread
  public CustomContractFragment_ViewBinding(CustomContractFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_contract, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomContractFragment target = this.target;
    // target is cleared before the field reset, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
