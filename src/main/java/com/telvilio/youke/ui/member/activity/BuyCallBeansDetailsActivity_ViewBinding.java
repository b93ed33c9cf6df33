/*
 * Looks up BuyCallBeansDetailsActivity's five bound views by id when it is constructed, failing at
 * once if any is missing or of the wrong type. unbind sets those fields back to null.
 */
package com.telvilio.youke.ui.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class BuyCallBeansDetailsActivity_ViewBinding implements Unbinder {
  private BuyCallBeansDetailsActivity target;

  @UiThread
  public BuyCallBeansDetailsActivity_ViewBinding(BuyCallBeansDetailsActivity target,
      View source) {
    // The target is stored so unbind can clear its fields later.
    this.target = target;

    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.buyPicTv = Utils.findRequiredViewAsType(source, R.id.buy_pic_tv, "field 'buyPicTv'", TextView.class);
    target.buyResultTv = Utils.findRequiredViewAsType(source, R.id.buy_result_tv, "field 'buyResultTv'", TextView.class);
    target.oridInfoNameTv = Utils.findRequiredViewAsType(source, R.id.orid_info_name_tv, "field 'oridInfoNameTv'", TextView.class);
    target.oridInfoContentTv = Utils.findRequiredViewAsType(source, R.id.orid_info_content_tv, "field 'oridInfoContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCallBeansDetailsActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.buyPicTv = null;
    target.buyResultTv = null;
    target.oridInfoNameTv = null;
    target.oridInfoContentTv = null;
  }
}
