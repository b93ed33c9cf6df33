/*
 * Assigns FaceCertificationActivity's four view fields from the layout by required id, and clears
 * them in unbind(). No listeners are installed, so unbind() only nulls fields. A second unbind()
 * throws because the target reference has already been cleared.
 */
package com.telvilio.youke.ui.home.identity_authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class FaceCertificationActivity_ViewBinding implements Unbinder {
  private FaceCertificationActivity target;

  @UiThread
  public FaceCertificationActivity_ViewBinding(FaceCertificationActivity target, View source) {
    this.target = target;

    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.ivFail = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'ivFail'", ImageView.class);
    target.tvTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'tvTipTwo'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceCertificationActivity target = this.target;
    // Throwing here makes a double unbind visible instead of silently nulling fields of a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab = null;
    target.ivFail = null;
    target.tvTipTwo = null;
    target.textView = null;
  }
}
