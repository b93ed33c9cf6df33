/*
 * Binds the single action bar view of MessagaeSettingActivity by id, throwing if the layout lacks
 * it, and unbind clears that field.
 */
package com.telvilio.youke.ui.home.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvilio.youke.R;
import com.syvinor.widget.XActionBar;

public class MessagaeSettingActivity_ViewBinding implements Unbinder {
  private MessagaeSettingActivity target;

  @UiThread
  public MessagaeSettingActivity_ViewBinding(MessagaeSettingActivity target, View source) {
    this.target = target;

    target.xab_add_contract = Utils.findRequiredViewAsType(source, R.id.xab_add_contract, "field 'xab_add_contract'", XActionBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MessagaeSettingActivity target = this.target;
    // unbind may be called only once per binding; target is nulled before the field, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xab_add_contract = null;
  }
}
